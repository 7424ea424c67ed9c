/*
 * Each save encrypts a protobuf message with its cipher and passes the bytes to a DAO, together
 * with the plain columns that queries filter on; each read decrypts the rows back into messages.
 * The get methods return cold flows that read once per collection on dispatcher, suspend methods
 * switch to dispatcher, and plain saves run on the caller's thread. Writes that touch several rows
 * go through OfflineDatabase.transaction.
 */
package com.stripe.offlinemode

import com.stripe.offlinemode.cipher.OfflineConnectionCipher
import com.stripe.offlinemode.cipher.OfflinePaymentIntentRequestCipher
import com.stripe.offlinemode.cipher.OfflineReaderCipher
import com.stripe.offlinemode.helpers.OfflineRequestHelper
import com.stripe.offlinemode.models.ForwardOfflinePaymentRequest
import com.stripe.offlinemode.storage.OfflineConnectionDao
import com.stripe.offlinemode.storage.OfflinePaymentIntentRequestDao
import com.stripe.offlinemode.storage.OfflineReaderDao
import com.stripe.proto.model.offline_mode.OfflineConnection
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest
import com.stripe.proto.model.offline_mode.OfflineReader
import com.stripe.proto.model.rest.PaymentIntent
import com.stripe.proto.terminal.terminal.pub.message.config.OfflineConfigPb
import com.stripe.stripeterminal.external.models.TerminalException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * Keeps offline readers, connections and payment intent requests encrypted in the device's
 * database. Storage and cipher failures surface as [TerminalException].
 */
internal class DefaultOfflineRepository @Inject constructor(
    private val offlineReaderDao: OfflineReaderDao,
    private val offlineConnectionDao: OfflineConnectionDao,
    private val offlinePaymentIntentRequestDao: OfflinePaymentIntentRequestDao,
    private val offlineReaderCipher: OfflineReaderCipher,
    private val offlineConnectionCipher: OfflineConnectionCipher,
    private val offlinePaymentIntentRequestCipher: OfflinePaymentIntentRequestCipher,
    private val offlineRequestHelper: OfflineRequestHelper,
    private val dispatcher: CoroutineDispatcher,
) : OfflineRepository {

    /**
     * Returns the new row id, which fetchNextToForward later looks connections up by; every call
     * adds a row.
     */
    override fun saveOfflineConnection(offlineConnection: OfflineConnection): Long = terminal {
        offlineConnectionDao.insert(
            offlineConnection.account_id,
            offlineConnectionCipher.encrypt(offlineConnection),
        )
    }

    /**
     * A row with the same account and serial number is replaced, and the replacement gets a new
     * row id.
     */
    override fun saveOfflineReader(offlineReader: OfflineReader): Long = terminal {
        offlineReaderDao.insert(
            offlineReader.account_id,
            offlineReader.serial_number,
            offlineReaderCipher.encrypt(offlineReader),
        )
    }

    /** Saves both in one transaction and returns the connection's id. */
    override fun saveOfflineReaderAndConnection(
        offlineReader: OfflineReader,
        offlineConnection: OfflineConnection,
    ): Long = terminal {
        // The block returns saveOfflineConnection's id because that call comes last; if either
        // insert throws, both roll back. The inner terminal calls rethrow TerminalException
        // unchanged, so nothing is wrapped twice.
        offlineReaderDao.database.transaction {
            saveOfflineReader(offlineReader)
            saveOfflineConnection(offlineConnection)
        }
    }

    /**
     * Each collection reads once and emits one list in save order, which is empty for an unknown
     * account; a single row that fails to decrypt fails the whole list.
     */
    override fun getOfflineConnections(accountId: String): Flow<List<OfflineConnection>> =
        flow {
            emit(terminal { offlineConnectionDao.getAll(accountId).map(offlineConnectionCipher::decrypt) })
        }.flowOn(dispatcher)

    override fun getOfflineReaders(accountId: String): Flow<List<OfflineReader>> =
        flow {
            emit(terminal { offlineReaderDao.getAll(accountId).map(offlineReaderCipher::decrypt) })
        }.flowOn(dispatcher)

    /**
     * The database work runs when this is called, inside withContext, not on collection; asFlow
     * only replays the finished list.
     */
    override suspend fun fetchNextToForward(accountId: String): Flow<ForwardOfflinePaymentRequest> =
        withContext(dispatcher) {
            terminal {
                // Example: oldest-first A and B on pi_1 and C on pi_2 give A and C. Requests
                // without a payment intent share the null key, so only the oldest of them goes. A
                // request whose connection row is gone is paired with null.
                offlineRequestHelper.nextToForward(requestsToSync(accountId)).map { request ->
                    ForwardOfflinePaymentRequest(
                        request,
                        offlineConnectionDao.get(request.offline_connection_id)
                            ?.let(offlineConnectionCipher::decrypt),
                    )
                }
            }
        }.asFlow()

    /**
     * offline_id is UNIQUE, so saving a request twice throws and surfaces as TerminalException. A
     * missing payment intent is stored as an empty id, the same key updateAndDelete looks it up
     * by.
     */
    override fun saveOfflinePaymentIntentRequest(
        offlinePaymentIntentRequest: OfflinePaymentIntentRequest
    ): Unit = terminal {
        offlinePaymentIntentRequestDao.insert(
            offlinePaymentIntentRequest.offline_id,
            offlinePaymentIntentRequest.account_id,
            offlinePaymentIntentRequest.payment_intent?.id.orEmpty(),
            offlinePaymentIntentRequestCipher.encrypt(offlinePaymentIntentRequest),
        )
    }

    /**
     * Returns every request not soft-deleted, oldest first, including several per payment intent,
     * where fetchNextToForward keeps one each.
     */
    override fun getOfflinePaymentRequestsToSync(
        accountId: String
    ): Flow<List<OfflinePaymentIntentRequest>> =
        flow { emit(terminal { requestsToSync(accountId) }) }.flowOn(dispatcher)

    /**
     * The other stored requests of [toDelete]'s payment intent take [updatedPaymentIntent] in its
     * place, and [toDelete] is removed, in one transaction.
     */
    override suspend fun updateAndDelete(
        updatedPaymentIntent: PaymentIntent,
        toDelete: OfflinePaymentIntentRequest,
    ) = withContext(dispatcher) {
        terminal {
            offlinePaymentIntentRequestDao.database.transaction {
                // Deleting first keeps the lookup below from returning toDelete. That lookup
                // ignores soft_deleted, so soft-deleted siblings are rewritten too. Example: A, B
                // and C are stored under pi_1, toDelete is A and the updated intent is pi_2;
                // afterwards B and C carry pi_2 in both data and column, so later lookups find
                // them under pi_2.
                offlinePaymentIntentRequestDao.delete(toDelete.offline_id)
                offlinePaymentIntentRequestDao
                    .getByPaymentIntent(toDelete.payment_intent?.id.orEmpty())
                    .map(offlinePaymentIntentRequestCipher::decrypt)
                    .forEach { request ->
                        offlinePaymentIntentRequestDao.update(
                            request.offline_id,
                            updatedPaymentIntent.id,
                            offlinePaymentIntentRequestCipher.encrypt(
                                request.copy(payment_intent = updatedPaymentIntent)
                            ),
                        )
                    }
            }
        }
    }

    override suspend fun delete(toDelete: OfflinePaymentIntentRequest) {
        withContext(dispatcher) { terminal { offlinePaymentIntentRequestDao.delete(toDelete.offline_id) } }
    }

    /**
     * The row stays, but getToSync skips it, so neither sync read returns it; updateAndDelete
     * still rewrites it.
     */
    override suspend fun softDelete(toSoftDelete: OfflinePaymentIntentRequest) {
        withContext(dispatcher) {
            terminal { offlinePaymentIntentRequestDao.softDelete(toSoftDelete.offline_id) }
        }
    }

    /** A reader that isn't stored for the account is left alone: there is nothing to update. */
    override suspend fun updateOfflineReaderWithConfig(
        readerSerial: String,
        accountId: String,
        config: OfflineConfigPb.ReaderOfflineConfigPb,
    ) {
        withContext(dispatcher) {
            terminal {
                // Decrypts the stored reader, swaps in the new config and saves it through
                // saveOfflineReader, which replaces the row under a new id.
                offlineReaderDao.get(accountId, readerSerial)?.let { stored ->
                    saveOfflineReader(offlineReaderCipher.decrypt(stored).copy(offline_config = config))
                }
            }
        }
    }

    private fun requestsToSync(accountId: String): List<OfflinePaymentIntentRequest> =
        offlinePaymentIntentRequestDao.getToSync(accountId).map(offlinePaymentIntentRequestCipher::decrypt)

    /**
     * TerminalException passes through unchanged, so nested calls aren't wrapped twice. Any other
     * Exception becomes a TerminalException that carries it as its cause, while Errors pass
     * through.
     */
    private inline fun <T> terminal(block: () -> T): T =
        try {
            block()
        } catch (e: TerminalException) {
            throw e
        } catch (e: Exception) {
            throw TerminalException("Offline storage failed: ${e.message}", e)
        }
}
