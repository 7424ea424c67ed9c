/*
 * Robolectric tests of Dagger factories: the unscoped ones must read every provider on each get
 * and return a new object each time, while the no-argument health metric factory is a single
 * shared instance.
 */
package com.stripe.core

import android.net.wifi.WifiManager
import com.stripe.core.connectivity.WifiConfigurationStore
import com.stripe.core.connectivity.dagger.`ConnectivityModule_ProvidesWifiConnectionRepository$connectivity_releaseFactory`
import com.stripe.core.logging.dagger.HealthMetricLoggerModule_ProvideHealthMetricListenersProviderFactory
import com.stripe.core.paymentcollection.CollectionFallbackHandler_Factory
import com.stripe.core.paymentcollection.manualentry.ConfirmDetailsHandler
import com.stripe.core.paymentcollection.manualentry.EmptyHandler
import com.stripe.core.paymentcollection.manualentry.ManualEntryStateMachine_Factory
import com.stripe.core.paymentcollection.manualentry.ZipCodeHandler
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DaggerFactoriesTest {
    /**
     * Holds provider names in the order they are read; JUnit makes a new instance per test, so
     * this starts empty in each test.
     */
    private val reads = mutableListOf<String>()

    /**
     * Each get records its name and returns the same value, so only the factories' reads and
     * constructions vary.
     */
    private fun <T> provider(name: String, value: T) = Provider { reads += name; value }

    @Test
    fun `each factory builds a new object from its providers on every get`() {
        val fallback = CollectionFallbackHandler_Factory.create(provider("scope", CoroutineScope(Dispatchers.Unconfined)))
        // Two gets give two different handlers and two reads of the scope provider.
        assertNotSame(fallback.get(), fallback.get())

        val manualEntry = ManualEntryStateMachine_Factory.create(
            provider("empty", EmptyHandler()),
            provider("zip", ZipCodeHandler()),
            provider("confirm", ConfirmDetailsHandler()),
        )
        assertNotSame(manualEntry.get(), manualEntry.get())

        val context = RuntimeEnvironment.getApplication()
        val wifi = `ConnectivityModule_ProvidesWifiConnectionRepository$connectivity_releaseFactory`.create(
            provider("context", context),
            provider("wifi", context.getSystemService(WifiManager::class.java)),
            provider("store", WifiConfigurationStore()),
            provider("dispatcher", Dispatchers.IO),
        )
        assertNotSame(wifi.get(), wifi.get())

        // Each factory reads its providers once per get, in constructor parameter order, so two
        // gets give each group twice: scope, scope, then empty, zip, confirm, empty, zip, confirm,
        // and so on.
        assertEquals(
            listOf("scope", "scope") + listOf("empty", "zip", "confirm").let { it + it } +
                listOf("context", "wifi", "store", "dispatcher").let { it + it },
            reads,
        )
    }

    @Test
    fun `the health metric factory is one instance returning the module's provider`() {
        val factory = HealthMetricLoggerModule_ProvideHealthMetricListenersProviderFactory.create()
        // create() hands back the same instance each time.
        assertSame(factory, HealthMetricLoggerModule_ProvideHealthMetricListenersProviderFactory.create())
        // get() returns a provider built by the module.
        assertNotNull(factory.get())
    }
}
