/*
 * Robolectric tests that call each overload of InstantKt$$ExternalSyntheticApiModelOutline0 with
 * real Material and platform views, then check what those views, or the returned values, report
 * afterwards.
 */
package com.squareup.wire

import android.view.ContextThemeWrapper
import android.view.autofill.AutofillId
import android.view.contentcapture.ViewNode.ViewStructureImpl
import android.widget.FrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExternalSyntheticApiModelOutline0Test {
    private val shims = `InstantKt$$ExternalSyntheticApiModelOutline0`
    /**
     * Material widgets such as Snackbar and TextInputLayout throw unless their context carries a
     * MaterialComponents or AppCompat theme, so the application is wrapped in one.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light,
    )

    @Test
    fun `each wrapper reaches its platform API`() {
        assertTrue(shims.m().providers.isEmpty())

        // An empty FrameLayout is enough of a parent for Snackbar.make; its view is a
        // SnackbarLayout, which the cast relies on.
        val snackbarLayout = Snackbar.make(FrameLayout(context), "", Snackbar.LENGTH_SHORT).view
        assertNull(shims.m(snackbarLayout as Snackbar.SnackbarLayout))

        val loader = javaClass.classLoader!!
        // Only the returned value's parent is compared, against the test class's own loader.
        assertSame(loader, shims.m("missing.jar", loader).parent)

        // Both calls pass each flag's non-default value (keyboard navigation cluster is off by
        // default, focus highlight is on), so the reads after them can't pass on defaults alone.
        val appBar = AppBarLayout(context)
        shims.m(appBar, true)
        assertTrue(appBar.isKeyboardNavigationCluster)

        val itemView = BottomNavigationItemView(context)
        shims.m(itemView, false)
        assertFalse(itemView.defaultFocusHighlightEnabled)

        // Robolectric's default graphics keep no shadow colours to read back: these only run.
        val bottomAppBar = BottomAppBar(context)
        shims.m(bottomAppBar, 0xFF00FF00.toInt())
        shims.`m$1`(bottomAppBar, 0xFF0000FF.toInt())
    }

    @Test
    fun `text input autofill wrappers fill the regular and the virtual structure`() {
        val textInputLayout = TextInputLayout(context)
        assertEquals(textInputLayout.autofillId, shims.m(textInputLayout))

        // Both structures get identical arguments, so the only difference between the two checks
        // is the overload used.
        val regular = ViewStructureImpl(AutofillId(1), 7, 0)
        shims.m(textInputLayout, regular, 0)
        // TextInputLayout extends LinearLayout, hence the expected class name.
        assertEquals("android.widget.LinearLayout", regular.node.className)

        // The virtual variant leaves the regular fields to the other overload.
        val virtual = ViewStructureImpl(AutofillId(1), 7, 0)
        shims.`m$1`(textInputLayout, virtual, 0)
        assertNull(virtual.node.className)
    }
}
