/*
 * Tests the offline repository against a real SQLite database on Robolectric, built through its
 * generated factory from DAOs, AES-keyed ciphers, a request helper and the IO dispatcher. Readers,
 * connections and payment-intent requests are saved, then read back per account through flows
 * whose first emission is the current contents. The tests cover the order in which requests are
 * forwarded, hard and soft deletion, applying reader config, and storage or decryption failures
 * surfacing as TerminalException.
 */
package com.stripe.offlinemode

import android.database.DatabaseUtils
import com.stripe.core.device.ActiveReaderConfigListener
import com.stripe.core.time.Clock
import com.stripe.offlinemode.cipher.OfflineConnectionCipher
import com.stripe.offlinemode.cipher.OfflinePaymentIntentRequestCipher
import com.stripe.offlinemode.cipher.OfflineReaderCipher
import com.stripe.offlinemode.helpers.OfflineConfigHelper
import com.stripe.offlinemode.helpers.OfflineRequestHelper
import com.stripe.offlinemode.models.ForwardOfflinePaymentRequest
import com.stripe.offlinemode.storage.OfflineConnectionDao
import com.stripe.offlinemode.storage.OfflineDatabase
import com.stripe.offlinemode.storage.OfflinePaymentIntentRequestDao
import com.stripe.offlinemode.storage.OfflineReaderDao
import com.stripe.proto.model.offline_mode.OfflineConnection
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest
import com.stripe.proto.model.offline_mode.OfflineReader
import com.stripe.proto.model.rest.PaymentIntent
import com.stripe.proto.terminal.terminal.pub.message.config.OfflineConfigPb
import com.stripe.stripeterminal.external.models.TerminalException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DefaultOfflineRepositoryTest {
    private val database = OfflineDatabase(RuntimeEnvironment.getApplication())
    /**
     * A new AES key per test instance; a repository over the same database with a different key
     * cannot decrypt these rows.
     */
    private val repository = repository(KeyGenerator.getInstance("AES").generateKey())

    /**
     * Gives the generated factory one lambda provider per dependency, and get() builds the
     * repository from them.
     */
    private fun repository(key: SecretKey): OfflineRepository = DefaultOfflineRepository_Factory.create(
        { OfflineReaderDao(database) },
        { OfflineConnectionDao(database) },
        { OfflinePaymentIntentRequestDao(database) },
        { OfflineReaderCipher(key) },
        { OfflineConnectionCipher(key) },
        { OfflinePaymentIntentRequestCipher(key) },
        { OfflineRequestHelper() },
        { Dispatchers.IO },
    ).get()

    private fun request(offlineId: String, connectionId: Long, paymentIntentId: String, accountId: String = "acct_1") =
        OfflinePaymentIntentRequest(offlineId, accountId, connectionId, PaymentIntent(paymentIntentId))

    /**
     * first() takes the flow's current emission, a snapshot of the requests still to sync for that
     * account.
     */
    private fun toSync(accountId: String = "acct_1") =
        runBlocking { repository.getOfflinePaymentRequestsToSync(accountId).first() }

    /**
     * The forward flow completes, so toList collects every request that is due now.
     */
    private fun toForward() = runBlocking { repository.fetchNextToForward("acct_1").toList() }

    @Test
    fun `readers, connections and requests are saved and read back per account`() = runBlocking {
        val reader = OfflineReader("acct_1", "WPC-1")
        val connection = OfflineConnection("acct_1")
        // Saving a reader and connection together returns the connection's id, which the request
        // then refers to.
        val connectionId = repository.saveOfflineReaderAndConnection(reader, connection)
        repository.saveOfflineReader(OfflineReader("acct_2", "WPC-2"))
        repository.saveOfflineConnection(OfflineConnection("acct_2"))
        val saved = request("off_1", connectionId, "pi_1")
        repository.saveOfflinePaymentIntentRequest(saved)
        repository.saveOfflinePaymentIntentRequest(request("off_2", 0, "pi_2", accountId = "acct_2"))

        assertEquals(listOf(reader), repository.getOfflineReaders("acct_1").first())
        assertEquals(listOf(connection), repository.getOfflineConnections("acct_1").first())
        assertEquals(listOf(saved), toSync())
        // Forwarding pairs each request with the connection its id points at.
        assertEquals(listOf(ForwardOfflinePaymentRequest(saved, connection)), toForward())

        // delete removes only this request; the acct_2 request is still waiting to sync.
        repository.delete(saved)
        assertEquals(emptyList<Any>(), toSync())
        assertEquals(1, toSync("acct_2").size)
    }

    @Test
    fun `the oldest request of each payment intent is forwarded first, then the next takes the updated intent`() = runBlocking {
        val connectionId = repository.saveOfflineConnection(OfflineConnection("acct_1"))
        val create = request("off_1", connectionId, "pi_offline")
        val capture = request("off_2", connectionId, "pi_offline")
        val other = request("off_3", connectionId, "pi_other")
        listOf(create, capture, other).forEach(repository::saveOfflinePaymentIntentRequest)
        // Of the two requests on pi_offline only the older one, off_1, is due, alongside the
        // request on the other intent.
        assertEquals(listOf(create, other), toForward().map { it.offlinePaymentIntentRequest })

        // updateAndDelete removes the forwarded request and rewrites the next request on that
        // intent to the returned intent, here pi_123, which makes it due.
        repository.updateAndDelete(PaymentIntent("pi_123"), create)
        val updated = capture.copy(payment_intent = PaymentIntent("pi_123"))
        assertEquals(listOf(updated, other), toForward().map { it.offlinePaymentIntentRequest })
    }

    @Test
    fun `a soft-deleted request is no longer synced or forwarded but stays stored`() = runBlocking {
        val soft = request("off_1", 1, "pi_1")
        repository.saveOfflinePaymentIntentRequest(soft)
        // softDelete hides the request from the sync and forward queries, while the row count
        // below shows it is still in the table.
        repository.softDelete(soft)
        assertEquals(emptyList<Any>(), toSync())
        assertEquals(emptyList<Any>(), toForward())
        assertEquals(1L, DatabaseUtils.queryNumEntries(database.readableDatabase, "offline_payment_intent_request"))
    }

    @Test
    fun `the offline config lands on its reader, and a reader not stored is left alone`() = runBlocking {
        repository.saveOfflineReader(OfflineReader("acct_1", "WPC-1"))
        // Readers are keyed by account and serial: WPC-1 exists under both accounts, and only
        // acct_1's reader gets the config.
        repository.saveOfflineReader(OfflineReader("acct_1", "WPC-2"))
        repository.saveOfflineReader(OfflineReader("acct_2", "WPC-1"))
        val config = OfflineConfigPb.ReaderOfflineConfigPb()
        repository.updateOfflineReaderWithConfig("WPC-1", "acct_1", config)
        // An update for a serial that isn't stored changes nothing and creates no reader.
        repository.updateOfflineReaderWithConfig("WPC-9", "acct_1", config)

        // List equality is order-sensitive, and the updated WPC-1 reads back after WPC-2.
        assertEquals(
            listOf(OfflineReader("acct_1", "WPC-2"), OfflineReader("acct_1", "WPC-1", config)),
            repository.getOfflineReaders("acct_1").first(),
        )
        assertEquals(listOf(OfflineReader("acct_2", "WPC-1")), repository.getOfflineReaders("acct_2").first())
    }

    @Test
    fun `storage and cipher failures surface as TerminalException`() {
        repository.saveOfflinePaymentIntentRequest(request("off_1", 1, "pi_1"))
        // Saving the same offline id twice fails in storage and is rethrown as TerminalException.
        assertThrows(TerminalException::class.java) { repository.saveOfflinePaymentIntentRequest(request("off_1", 1, "pi_1")) }

        // A repository over the same database with a new key cannot decrypt the stored row, so
        // reading it fails with TerminalException.
        val otherKey = repository(KeyGenerator.getInstance("AES").generateKey())
        assertThrows(TerminalException::class.java) {
            runBlocking { otherKey.getOfflinePaymentRequestsToSync("acct_1").first() }
        }
    }

    @Test
    fun `the event handler factory builds a handler from its six providers`() {
        // The generated factory takes one provider per dependency, and an empty listener object is
        // enough for construction.
        val factory = DefaultOfflineEventHandler_Factory.create(
            { Clock() },
            { repository },
            { OfflineIdGenerator() },
            { Dispatchers.IO },
            { object : ActiveReaderConfigListener {} },
            { OfflineConfigHelper() },
        )
        assertNotNull(factory.get())
    }
}
