package com.stripe.offlinemode.models

import com.stripe.proto.model.offline_mode.OfflineConnection
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest

/** A stored request to forward, with the connection it was made on (null if that is gone). */
data class ForwardOfflinePaymentRequest(
    val offlinePaymentIntentRequest: OfflinePaymentIntentRequest,
    val offlineConnection: OfflineConnection?,
)
