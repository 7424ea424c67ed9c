/*
 * Robolectric test that launching MainActivity leaves its bridge's web view loaded at the bridge's
 * local URL.
 */
package com.garvidor.crave

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun `the app starts and its bridge loads the web app`() {
        // setup() drives the activity through create, start and resume.
        val bridge = Robolectric.buildActivity(MainActivity::class.java).setup().get().bridge
        println("Bridge loaded ${shadowOf(bridge.webView).lastLoadedUrl}")
        assertEquals("http://localhost", bridge.localUrl)
        // The shadow records the last URL handed to the WebView.
        assertEquals("http://localhost", shadowOf(bridge.webView).lastLoadedUrl)
    }
}
