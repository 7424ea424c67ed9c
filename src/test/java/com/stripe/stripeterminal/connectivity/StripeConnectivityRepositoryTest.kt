/*
 * Tests how the connectivity repository reports network status through a coroutine flow and an Rx
 * flowable. Each starts with the current status, follows health-check results and registers an
 * OfflineListener that cancel or dispose removes again. The private listener list is read by
 * reflection to check that cleanup. Health checks move the status from its unknown start to a
 * stable state.
 */
package com.stripe.stripeterminal.connectivity

import com.stripe.stripeterminal.external.callable.OfflineListener
import com.stripe.stripeterminal.external.models.NetworkStatus.OFFLINE
import com.stripe.stripeterminal.external.models.NetworkStatus.ONLINE
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric's Android classes: coroutines look for android.os.Build, which the bare jar can't load.
@RunWith(RobolectricTestRunner::class)
class StripeConnectivityRepositoryTest {
    private val repository = StripeConnectivityRepository()

    /**
     * Reads the private listener list so the tests can see each subscription add its listener and
     * later remove it.
     */
    @Suppress("UNCHECKED_CAST")
    private val listeners
        get() = repository.javaClass.getDeclaredField("listeners")
            .apply { isAccessible = true }.get(repository) as List<OfflineListener>

    @Test
    fun `the flow gives the current status, then each change, until cancelled`() = runBlocking {
        val statuses = mutableListOf<Any>()
        // Unconfined runs the collector at once on this thread, so the first status is recorded
        // before the health result is sent.
        val job = launch(Dispatchers.Unconfined) { repository.getOnlineStatusFlow().collect { statuses += it } }
        repository.onHealthCheckResult(StripeHealthCheckerData(reachable = true))
        // A new repository reports OFFLINE first, and one reachable result turns it ONLINE.
        assertEquals(listOf(OFFLINE, ONLINE), statuses)
        job.cancelAndJoin()
        assertTrue(listeners.isEmpty())
    }

    @Test
    fun `the flowable gives the current status, then each change without repeats, until disposed`() {
        // test() subscribes and records emissions, and the subscription registers exactly one
        // listener.
        val statuses = repository.getOnlineStatusFlowable().test()
        // Sending the current OFFLINE again through the listener emits nothing, so repeats are
        // dropped.
        listeners.single().onNetworkStatusChange(OFFLINE)
        repository.onHealthCheckResult(StripeHealthCheckerData(reachable = true))
        statuses.assertValues(OFFLINE, ONLINE)
        statuses.dispose()
        assertTrue(listeners.isEmpty())
    }

    @Test
    fun `the health checker leaves UNKNOWN for the stable state the first result says`() {
        // A single reachable first result is enough to be online.
        repository.onHealthCheckResult(StripeHealthCheckerData(reachable = true))
        assertTrue(repository.isOnline())

        // Unreachable first: OFFLINE_STABLE, which a later result doesn't leave.
        val offline = StripeConnectivityRepository()
        offline.onHealthCheckResult(StripeHealthCheckerData(reachable = false))
        offline.onHealthCheckResult(StripeHealthCheckerData(reachable = true))
        assertFalse(offline.isOnline())
    }
}
