package com.stripe.offlinemode.helpers

import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest
import javax.inject.Inject

/** Picks which stored requests are forwarded next. */
class OfflineRequestHelper @Inject constructor() {
    /**
     * The next series to forward, from [pending] oldest first: the oldest request of each payment
     * intent, as a later one waits until the one before it is forwarded and its payment intent
     * updated.
     */
    fun nextToForward(pending: List<OfflinePaymentIntentRequest>): List<OfflinePaymentIntentRequest> =
        pending.distinctBy { it.payment_intent?.id }
}
