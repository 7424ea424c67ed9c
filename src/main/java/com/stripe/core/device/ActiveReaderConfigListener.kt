package com.stripe.core.device

/** Told of the active reader's configuration. */
interface ActiveReaderConfigListener
