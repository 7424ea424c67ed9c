package com.stripe.stripeterminal.external.models

enum class NetworkStatus {
    ONLINE,
    OFFLINE,
}

/** A payment intent as the SDK's users see it. */
class PaymentIntent

/** A failure the SDK reports to its users. */
class TerminalException(message: String?, cause: Throwable? = null) : Exception(message, cause)
