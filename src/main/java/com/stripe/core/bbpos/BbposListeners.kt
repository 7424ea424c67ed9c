package com.stripe.core.bbpos

import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener
import com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController.BBDeviceOTAControllerListener
import javax.inject.Inject

/** Receives the device controller's callbacks during transactions. */
class BbposTransactionListener @Inject constructor() : BBDeviceControllerListener

/** Receives the payment collection device controller's callbacks. */
class BbposPaymentCollectionListener @Inject constructor() : BBDeviceControllerListener

/** Receives the device controller's callbacks while managing the reader. */
class BbposManagementListener @Inject constructor() : BBDeviceControllerListener

/** Receives the OTA controller's callbacks. */
class BbposOtaListener @Inject constructor() : BBDeviceOTAControllerListener
