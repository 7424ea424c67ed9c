/*
 * Dagger module that wires reader discovery, connection and payment. It provides the Bluetooth
 * adapter and LE scanner, the USB manager, and two BBDeviceController singletons. The unqualified
 * controller reports to BbposTransactionListener; the one marked PaymentCollection reports to
 * BbposPaymentCollectionListener. Both set the SDK's debug logging from the constructor flag. The
 * unqualified controller is wrapped in BbposDeviceControllerImpl and attached to the OTA
 * controller. The rest bind Bbpos implementations to the core discovery, reader, update,
 * configuration-update and kernel interfaces.
 */
package com.stripe.core.bbpos.dagger

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context
import android.hardware.usb.UsbManager
import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController
import com.stripe.core.bbpos.BbposDeviceController
import com.stripe.core.bbpos.BbposDeviceControllerImpl
import com.stripe.core.bbpos.BbposOtaListener
import com.stripe.core.bbpos.BbposPaymentCollectionListener
import com.stripe.core.bbpos.BbposProxyDiscoveryController
import com.stripe.core.bbpos.BbposReaderConfigurationUpdateController
import com.stripe.core.bbpos.BbposReaderController
import com.stripe.core.bbpos.BbposReaderUpdateController
import com.stripe.core.bbpos.BbposTransactionListener
import com.stripe.core.dagger.ForApplication
import com.stripe.core.dagger.PaymentCollection
import com.stripe.core.hardware.DiscoveryController
import com.stripe.core.hardware.ReaderController
import com.stripe.core.hardware.emv.KernelController
import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController
import com.stripe.core.hardware.updates.ReaderUpdateController
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * enableBbposLogging defaults to false and is applied to the SDK's static debug logging each time
 * a controller is created.
 */
@Module
internal open class BbposModule(private val enableBbposLogging: Boolean = false) {

  @Provides
  @Singleton
  fun provideBluetoothAdapter(): BluetoothAdapter? {
    return BluetoothAdapter.getDefaultAdapter()
  }

  /**
   * Unscoped, so it is evaluated again on each injection; it is null when there is no adapter or
   * Bluetooth is off.
   */
  @Provides
  fun provideBluetoothLeScanner(adapter: BluetoothAdapter?): BluetoothLeScanner? =
    adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner

  @Provides
  @Singleton
  fun provideBBDeviceController(
    @ForApplication context: Context,
    bbposTransactionListener: BbposTransactionListener
  ): BBDeviceController {
    // Logging is set through a static call before the instance is obtained; the payment-collection
    // provider repeats this with the same flag.
    BBDeviceController.setDebugLogEnabled(enableBbposLogging)
    return BBDeviceController.getInstance(context, bbposTransactionListener)
  }

  @Provides
  @Singleton
  fun provideBbposDeviceController(
    bbDeviceController: BBDeviceController,
  ): BbposDeviceController {
    return BbposDeviceControllerImpl(bbDeviceController)
  }

  /**
   * The PaymentCollection qualifier keeps this controller apart from the unqualified one, and its
   * events go to BbposPaymentCollectionListener instead of BbposTransactionListener.
   */
  @PaymentCollection
  @Provides
  @Singleton
  fun provideBBDeviceControllerPaymentCollection(
    @ForApplication context: Context,
    bbposPaymentCollectionListener: BbposPaymentCollectionListener
  ): BBDeviceController {
    BBDeviceController.setDebugLogEnabled(enableBbposLogging)
    return BBDeviceController.getInstance(context, bbposPaymentCollectionListener)
  }

  @Provides
  @Singleton
  fun provideBBDeviceOTAController(
    @ForApplication context: Context,
    bbposOtaListener: BbposOtaListener,
    bbDeviceController: BBDeviceController,
  ): BBDeviceOTAController {
    // The OTA controller is bound to the unqualified, transaction-listener controller, not the
    // PaymentCollection one.
    return BBDeviceOTAController.getInstance(context, bbposOtaListener).apply {
      setBBDeviceController(bbDeviceController)
      setOTAServerURL(EMMS_URL)
      // This is a static call on the class; placing it inside apply only affects its order
      // relative to the instance setup.
      BBDeviceOTAController.setDebugLogEnabled(enableBbposLogging)
    }
  }

  @Provides
  @Singleton
  fun provideDiscoveryController(
    proxyDiscoveryController: BbposProxyDiscoveryController
  ): DiscoveryController = proxyDiscoveryController

  @Provides
  @Singleton
  fun provideReaderController(
    bbposReaderController: BbposReaderController
  ): ReaderController = bbposReaderController

  @Provides
  @Singleton
  fun provideUpdateController(
    bbposReaderUpdateController: BbposReaderUpdateController
  ): ReaderUpdateController = bbposReaderUpdateController

  @Provides
  @Singleton
  fun provideUsbManager(
    @ForApplication context: Context,
  ): UsbManager {
    // Requires the USB system service; the cast throws if it is missing.
    return context.getSystemService(Context.USB_SERVICE) as UsbManager
  }

  @Provides
  @Singleton
  fun provideConfigurationUpdateController(
    bbposReaderConfigurationUpdateController: BbposReaderConfigurationUpdateController
  ): ReaderConfigurationUpdateController = bbposReaderConfigurationUpdateController

  @Provides
  @Singleton
  fun provideKernelController(
    bbposKernelController: com.stripe.core.bbpos.emv.KernelController
  ): KernelController {
    return bbposKernelController
  }

  companion object {
    /**
     * Same OTA server address as in BbposManagementModule.
     */
    private const val EMMS_URL = "https://api.emms.bbpos.com/"
  }
}
