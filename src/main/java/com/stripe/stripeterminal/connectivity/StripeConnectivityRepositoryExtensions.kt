@file:JvmName("StripeConnectivityRepositoryExtensions")

package com.stripe.stripeterminal.connectivity

import com.stripe.stripeterminal.external.callable.OfflineListener
import com.stripe.stripeterminal.external.models.NetworkStatus
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Returns flow of network status changes.
 *
 * Emits the current state of the online status right after collection.
 *
 * @return Flow of [NetworkStatus]
 */
public fun StripeConnectivityRepository.getOnlineStatusFlow(): Flow<NetworkStatus> =
    callbackFlow {
        val listener = object : OfflineListener {
            override fun onNetworkStatusChange(networkStatus: NetworkStatus) {
                // The callback cannot suspend, so trySend is used, and a value the channel cannot
                // take is dropped.
                trySend(networkStatus)
            }

            override fun onForwardingFailure(e: TerminalException) {
                // Not used for network status changes
            }

            override fun onPaymentIntentForwarded(paymentIntent: PaymentIntent, e: TerminalException?) {
                // Not used for network status changes
            }
        }

        // Registered before the current status is read, so a change in between is not lost, though
        // it may reach the collector before the initial value.
        addOfflineListener(listener)

        send(if (isOnline()) NetworkStatus.ONLINE else NetworkStatus.OFFLINE)

        // Keeps the flow open until the collector cancels, then unregisters; callbackFlow fails if
        // its block returns without this.
        awaitClose {
            removeOfflineListener(listener)
        }
    }

/**
 * Returns flowable of network status changes.
 *
 * Emits the current state of the online status right after subscription.
 *
 * @return Flowable of [NetworkStatus]
 */
public fun StripeConnectivityRepository.getOnlineStatusFlowable(): Flowable<NetworkStatus> =
    Flowable.create({ emitter: FlowableEmitter<NetworkStatus> ->
        val listener = object : OfflineListener {
            override fun onNetworkStatusChange(networkStatus: NetworkStatus) {
                emitter.onNext(networkStatus)
            }

            override fun onForwardingFailure(e: TerminalException) {
                // Not used for network status changes
            }

            override fun onPaymentIntentForwarded(paymentIntent: PaymentIntent, e: TerminalException?) {
                // Not used for network status changes
            }
        }

        addOfflineListener(listener)

        emitter.setCancellable {
            removeOfflineListener(listener)
        }

        // distinctUntilChanged drops repeats, so an initial ONLINE followed by a listener ONLINE
        // is emitted once.
        emitter.onNext(if (isOnline()) NetworkStatus.ONLINE else NetworkStatus.OFFLINE)
    }, BackpressureStrategy.LATEST).distinctUntilChanged()
