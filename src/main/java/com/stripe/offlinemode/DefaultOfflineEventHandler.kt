package com.stripe.offlinemode

import com.stripe.core.device.ActiveReaderConfigListener
import com.stripe.core.time.Clock
import com.stripe.offlinemode.helpers.OfflineConfigHelper
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Generates the ids of offline payments. */
class OfflineIdGenerator @Inject constructor()

/** Handles offline-mode events, storing them through [offlineRepository]. */
internal class DefaultOfflineEventHandler @Inject constructor(
    private val clock: Clock,
    private val offlineRepository: OfflineRepository,
    private val offlineIdGenerator: OfflineIdGenerator,
    private val dispatcher: CoroutineDispatcher,
    private val activeReaderConfigListener: ActiveReaderConfigListener,
    private val offlineConfigHelper: OfflineConfigHelper,
)
