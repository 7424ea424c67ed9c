/*
 * Binds each hardware controller interface, plus the update and configuration-update ones, to a
 * BBPOS-named class with an empty @Inject constructor and no body, so Dagger can build all five
 * with no dependencies.
 */
package com.stripe.core.bbpos

import com.stripe.core.hardware.DiscoveryController
import com.stripe.core.hardware.ReaderController
import com.stripe.core.hardware.ReaderManagementController
import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController
import com.stripe.core.hardware.updates.ReaderUpdateController
import javax.inject.Inject

class BbposProxyDiscoveryController @Inject constructor() : DiscoveryController

class BbposReaderController @Inject constructor() : ReaderController

class BbposReaderUpdateController @Inject constructor() : ReaderUpdateController

class BbposReaderConfigurationUpdateController @Inject constructor() :
  ReaderConfigurationUpdateController

class BbposReaderManagementController @Inject constructor() : ReaderManagementController
