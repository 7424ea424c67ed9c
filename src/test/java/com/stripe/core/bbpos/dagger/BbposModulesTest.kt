/*
 * Runs the two dependency modules under Robolectric and checks what each provider returns for the
 * shadow application context. BbposModule supplies the Bluetooth adapter and its LE scanner, the
 * shared device controller, an OTA controller wired to it, pass-through bindings and the USB
 * manager; BbposManagementModule supplies the management controller, its OTA controller, its
 * bindings and the custservice system service. The OTA controller has setters only, so its fields
 * are read by reflection.
 */
package com.stripe.core.bbpos.dagger

import android.stripe.bbpos.CustServiceManager
import com.stripe.core.bbpos.BbposManagementListener
import com.stripe.core.bbpos.BbposOtaListener
import com.stripe.core.bbpos.BbposPaymentCollectionListener
import com.stripe.core.bbpos.BbposProxyDiscoveryController
import com.stripe.core.bbpos.BbposReaderConfigurationUpdateController
import com.stripe.core.bbpos.BbposReaderController
import com.stripe.core.bbpos.BbposReaderManagementController
import com.stripe.core.bbpos.BbposReaderUpdateController
import com.stripe.core.bbpos.BbposTransactionListener
import com.stripe.core.bbpos.emv.KernelController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BbposModulesTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Reads a private field by reflection to see what a provider set on an object that exposes no
     * getter.
     */
    private fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    @Test
    fun `BbposModule provides Bluetooth, the device and OTA controllers, the bound controllers and USB`() {
        // The logging flag passed here is expected to show up as the OTA controller's debug flag
        // checked below.
        val module = BbposModule(enableBbposLogging = true)
        val adapter = module.provideBluetoothAdapter()!!
        // With the adapter disabled the scanner provider returns null, just as for a missing
        // adapter; re-enabling it yields a scanner.
        adapter.disable()
        assertNull(module.provideBluetoothLeScanner(adapter))
        assertNull(module.provideBluetoothLeScanner(null))
        adapter.enable()
        assertNotNull(module.provideBluetoothLeScanner(adapter))

        // One device controller per process, whichever listener asks.
        val controller = module.provideBBDeviceController(context, BbposTransactionListener())
        assertSame(controller, module.provideBBDeviceControllerPaymentCollection(context, BbposPaymentCollectionListener()))
        assertNotNull(module.provideBbposDeviceController(controller))

        // The OTA controller must receive the shared device controller, the server URL and the
        // module's logging flag.
        val ota = module.provideBBDeviceOTAController(context, BbposOtaListener(), controller)
        assertEquals(
            listOf(controller, "https://api.emms.bbpos.com/", true),
            listOf(ota.field("controller"), ota.field("otaServerUrl"), ota.field("debugLogEnabled")),
        )

        val discovery = BbposProxyDiscoveryController()
        val reader = BbposReaderController()
        val update = BbposReaderUpdateController()
        val configurationUpdate = BbposReaderConfigurationUpdateController()
        val kernel = KernelController()
        // These providers return their argument as is, so comparing against the inputs shows
        // nothing is wrapped or replaced.
        assertEquals(
            listOf(discovery, reader, update, configurationUpdate, kernel),
            listOf(
                module.provideDiscoveryController(discovery),
                module.provideReaderController(reader),
                module.provideUpdateController(update),
                module.provideConfigurationUpdateController(configurationUpdate),
                module.provideKernelController(kernel),
            ),
        )
        // The shadow context offers a USB service, so the provider returns one.
        assertNotNull(module.provideUsbManager(context))
    }

    @Test
    fun `BbposManagementModule wires the management controllers and the reader's system service`() {
        val module = BbposManagementModule()
        val controller = module.provideBBDeviceManagementController(context, BbposManagementListener())
        assertNotNull(module.provideBbposDeviceController(controller))
        assertNotNull(module.provideBBDeviceOTAController(context, BbposOtaListener(), controller))
        val management = BbposReaderManagementController()
        assertSame(management, module.provideManagementController(management))
        val update = BbposReaderUpdateController()
        assertSame(update, module.provideUpdateController(update))
        val configurationUpdate = BbposReaderConfigurationUpdateController()
        assertSame(configurationUpdate, module.provideConfigurationUpdateController(configurationUpdate))

        // Only a reader's own build registers "custservice".
        assertThrows(NullPointerException::class.java) { module.provideCustServiceManager(context) }
        val service = CustServiceManager()
        // Registering an object on the shadow context makes the provider return that same
        // instance.
        shadowOf(context).setSystemService("custservice", service)
        assertSame(service, module.provideCustServiceManager(context))
    }
}
