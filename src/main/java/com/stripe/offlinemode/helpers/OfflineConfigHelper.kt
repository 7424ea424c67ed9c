package com.stripe.offlinemode.helpers

import javax.inject.Inject

/** Helps the offline event handler with the readers' offline configuration. */
class OfflineConfigHelper @Inject constructor()
