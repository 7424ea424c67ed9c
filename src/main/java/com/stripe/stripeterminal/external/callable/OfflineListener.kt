package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.NetworkStatus
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException

/** Told of network status changes and of payments forwarded while offline. */
interface OfflineListener {
    fun onNetworkStatusChange(networkStatus: NetworkStatus)

    fun onForwardingFailure(e: TerminalException)

    fun onPaymentIntentForwarded(paymentIntent: PaymentIntent, e: TerminalException?)
}
