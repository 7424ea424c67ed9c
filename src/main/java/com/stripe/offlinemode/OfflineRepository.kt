package com.stripe.offlinemode

import com.stripe.offlinemode.models.ForwardOfflinePaymentRequest
import com.stripe.proto.model.offline_mode.OfflineConnection
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest
import com.stripe.proto.model.offline_mode.OfflineReader
import com.stripe.proto.model.rest.PaymentIntent
import com.stripe.proto.terminal.terminal.pub.message.config.OfflineConfigPb
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.flow.Flow

internal interface OfflineRepository {

    /**
     * Add an [OfflineConnection] to the database
     */
    @Throws(TerminalException::class)
    fun saveOfflineConnection(offlineConnection: OfflineConnection): Long

    /**
     * Add an [OfflineReader] to the database
     */
    @Throws(TerminalException::class)
    fun saveOfflineReader(offlineReader: OfflineReader): Long

    /**
     * Add an [OfflineReader] and [OfflineConnection] to the database
     */
    @Throws(TerminalException::class)
    fun saveOfflineReaderAndConnection(offlineReader: OfflineReader, offlineConnection: OfflineConnection): Long

    /**
     * Fetch all [OfflineConnection] in the database for the account
     */
    @Throws(TerminalException::class)
    fun getOfflineConnections(accountId: String): Flow<List<OfflineConnection>>

    /**
     * Fetch all [OfflineReader] in the database for the account
     */
    @Throws(TerminalException::class)
    fun getOfflineReaders(accountId: String): Flow<List<OfflineReader>>

    /**
     * Fetch the next series of [ForwardOfflinePaymentRequest] to forward
     */
    @Throws(TerminalException::class)
    suspend fun fetchNextToForward(accountId: String): Flow<ForwardOfflinePaymentRequest>

    /**
     * Add a [OfflinePaymentIntentRequest] to the database
     */
    @Throws(TerminalException::class)
    fun saveOfflinePaymentIntentRequest(offlinePaymentIntentRequest: OfflinePaymentIntentRequest): Unit

    /**
     * Get all [OfflinePaymentIntentRequest] that have yet to be synced with the backend
     */
    @Throws(TerminalException::class)
    fun getOfflinePaymentRequestsToSync(accountId: String): Flow<List<OfflinePaymentIntentRequest>>

    /**
     * Update a [PaymentIntent] and delete an [OfflinePaymentIntentRequest]
     */
    @Throws(TerminalException::class)
    suspend fun updateAndDelete(updatedPaymentIntent: PaymentIntent, toDelete: OfflinePaymentIntentRequest)

    /**
     * Delete an [OfflinePaymentIntentRequest] from the local database
     */
    @Throws(TerminalException::class)
    suspend fun delete(toDelete: OfflinePaymentIntentRequest)

    /**
     * Soft delete an [OfflinePaymentIntentRequest] from the local database
     */
    @Throws(TerminalException::class)
    suspend fun softDelete(toSoftDelete: OfflinePaymentIntentRequest)

    /**
     * Updates an [OfflineReader] with [OfflineConfigPb.ReaderOfflineConfigPb]
     */
    @Throws(TerminalException::class)
    suspend fun updateOfflineReaderWithConfig(
        readerSerial: String,
        accountId: String,
        config: OfflineConfigPb.ReaderOfflineConfigPb
    )
}
