/*
 * Dagger module that wires reader management. It creates a singleton BBDeviceController that
 * reports to BbposManagementListener and wraps it in BbposDeviceControllerImpl. It also attaches
 * that same controller to an OTA controller that reports to BbposOtaListener. The remaining
 * providers expose Bbpos implementations under the core update, configuration-update and
 * management interfaces, and fetch a CustServiceManager from the application context. Each
 * singleton is created once per component, so the wrapper and the OTA controller share one
 * BBDeviceController.
 */
package com.stripe.core.bbpos.dagger

import android.content.Context
import android.stripe.bbpos.CustServiceManager
import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController
import com.stripe.core.bbpos.BbposDeviceController
import com.stripe.core.bbpos.BbposDeviceControllerImpl
import com.stripe.core.bbpos.BbposManagementListener
import com.stripe.core.bbpos.BbposOtaListener
import com.stripe.core.bbpos.BbposReaderConfigurationUpdateController
import com.stripe.core.bbpos.BbposReaderManagementController
import com.stripe.core.bbpos.BbposReaderUpdateController
import com.stripe.core.dagger.ForApplication
import com.stripe.core.hardware.ReaderManagementController
import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController
import com.stripe.core.hardware.updates.ReaderUpdateController
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class BbposManagementModule {

  @Provides
  @Singleton
  fun provideBBDeviceManagementController(
    @ForApplication context: Context,
    bbposManagementListener: BbposManagementListener
  ): BBDeviceController {
    // Events from this controller go to BbposManagementListener.
    return BBDeviceController.getInstance(context, bbposManagementListener)
  }

  @Provides
  @Singleton
  fun provideBbposDeviceController(
    bbDeviceController: BBDeviceController,
  ): BbposDeviceController {
    return BbposDeviceControllerImpl(bbDeviceController)
  }

  @Provides
  @Singleton
  fun provideUpdateController(
    bbposReaderUpdateController: BbposReaderUpdateController
  ): ReaderUpdateController = bbposReaderUpdateController

  @Provides
  @Singleton
  fun provideConfigurationUpdateController(
    bbposReaderConfigurationUpdateController: BbposReaderConfigurationUpdateController
  ): ReaderConfigurationUpdateController = bbposReaderConfigurationUpdateController

  @Provides
  @Singleton
  fun provideBBDeviceOTAController(
    @ForApplication context: Context,
    bbposOtaListener: BbposOtaListener,
    bbDeviceController: BBDeviceController,
  ): BBDeviceOTAController {
    return BBDeviceOTAController.getInstance(context, bbposOtaListener).apply {
      // OTA work runs over the graph's single BBDeviceController, and the server address is set
      // before the instance is handed out.
      setBBDeviceController(bbDeviceController)
      setOTAServerURL(EMMS_URL)
    }
  }

  @Provides
  @Singleton
  fun provideManagementController(
    bbposReaderManagementController: BbposReaderManagementController
  ): ReaderManagementController {
    return bbposReaderManagementController
  }

  @Provides
  @Singleton
  fun provideCustServiceManager(@ForApplication context: Context): CustServiceManager {
    // The service is looked up by name; the cast throws if the service is absent or of another
    // type.
    return context.getSystemService("custservice") as CustServiceManager
  }

  companion object {
    /**
     * Server address given to the OTA controller; BbposModule holds the same value.
     */
    private const val EMMS_URL = "https://api.emms.bbpos.com/"
  }
}
