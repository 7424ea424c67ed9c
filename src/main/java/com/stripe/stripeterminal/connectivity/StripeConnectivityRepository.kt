/*
 * Listeners are called on whichever thread delivers the health-check result.
 */
package com.stripe.stripeterminal.connectivity

import com.stripe.core.statemachine.StateMachine
import com.stripe.stripeterminal.external.callable.OfflineListener
import com.stripe.stripeterminal.external.models.NetworkStatus
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Runs the health checker's state machine on each health-check result and tells its listeners the
 * new [NetworkStatus] when the state moves between online and offline.
 */
@Singleton
class StripeConnectivityRepository @Inject constructor() {
    /**
     * Iteration runs over a snapshot, so adding or removing a listener during a notification
     * doesn't throw; adding the same listener twice notifies it twice.
     */
    private val listeners = CopyOnWriteArrayList<OfflineListener>()

    /**
     * Only UNKNOWN has a handler, so an update in any other state changes nothing.
     */
    private val healthChecker = StateMachine(
        StripeHealthCheckerState.UNKNOWN,
        StripeHealthCheckerData(reachable = false),
        mapOf(StripeHealthCheckerState.UNKNOWN to UnknownHandler()),
    )

    fun addOfflineListener(listener: OfflineListener) {
        listeners.add(listener)
    }

    fun removeOfflineListener(listener: OfflineListener) {
        listeners.remove(listener)
    }

    fun isOnline(): Boolean = healthChecker.state == StripeHealthCheckerState.ONLINE_STABLE

    fun onHealthCheckResult(data: StripeHealthCheckerData) {
        val wasOnline = isOnline()
        healthChecker.update(data)
        val online = isOnline()
        // Notifies only on a change: UNKNOWN to OFFLINE_STABLE sends nothing, since neither is
        // ONLINE_STABLE, while UNKNOWN to ONLINE_STABLE sends ONLINE.
        if (online != wasOnline) {
            val status = if (online) NetworkStatus.ONLINE else NetworkStatus.OFFLINE
            listeners.forEach { it.onNetworkStatusChange(status) }
        }
    }
}
