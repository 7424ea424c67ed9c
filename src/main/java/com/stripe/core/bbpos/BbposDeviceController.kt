package com.stripe.core.bbpos

import com.stripe.bbpos.bbdevice.BBDeviceController

/** The device controller as the rest of the SDK sees it. */
interface BbposDeviceController

internal class BbposDeviceControllerImpl(
  private val bbDeviceController: BBDeviceController
) : BbposDeviceController
