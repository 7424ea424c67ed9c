package com.stripe.core.hardware.updates

/** Installs reader software updates. */
interface ReaderUpdateController

/** Installs reader configuration updates. */
interface ReaderConfigurationUpdateController
