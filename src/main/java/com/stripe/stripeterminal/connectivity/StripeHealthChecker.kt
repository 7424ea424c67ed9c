package com.stripe.stripeterminal.connectivity

/** Where the health checker stands on reaching the backend. */
enum class StripeHealthCheckerState {
    UNKNOWN,
    ONLINE_STABLE,
    OFFLINE_STABLE,
}

/** One health-check result. */
data class StripeHealthCheckerData(val reachable: Boolean)
