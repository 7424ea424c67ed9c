/*
 * Moves the health checker out of its unknown state on each data update: after the base handler's
 * update runs, reachable data leads to ONLINE_STABLE and anything else to OFFLINE_STABLE.
 */
package com.stripe.stripeterminal.connectivity

import com.stripe.core.statemachine.StateHandler
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class UnknownHandler @Inject constructor() : StateHandler<StripeHealthCheckerState, StripeHealthCheckerData>() {

    override fun onUpdate(
        new: StripeHealthCheckerData,
        old: StripeHealthCheckerData
    ) {
        super.onUpdate(new, old)
        if (new.reachable) {
            transitionTo(StripeHealthCheckerState.ONLINE_STABLE)
        } else {
            transitionTo(StripeHealthCheckerState.OFFLINE_STABLE)
        }
    }
}
