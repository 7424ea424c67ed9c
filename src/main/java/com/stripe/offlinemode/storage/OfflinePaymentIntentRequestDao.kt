/*
 * Stores encrypted request blobs with offline_id, account_id, payment_intent_id and a soft_deleted
 * flag in clear, so queries can filter without decrypting; updates, deletes and soft deletes all
 * match on offline_id.
 */
package com.stripe.offlinemode.storage

import android.content.ContentValues
import javax.inject.Inject

/**
 * Stored payment intent requests, keyed by their offline id. A soft-deleted request stays stored
 * but is no longer read as one to sync.
 */
class OfflinePaymentIntentRequestDao @Inject constructor(val database: OfflineDatabase) {

    /**
     * offline_id is UNIQUE, so a second insert of the same id throws.
     */
    fun insert(offlineId: String, accountId: String, paymentIntentId: String, data: ByteArray): Long =
        database.writableDatabase.insertOrThrow(
            TABLE,
            null,
            ContentValues().apply {
                put("offline_id", offlineId)
                put("account_id", accountId)
                put("payment_intent_id", paymentIntentId)
                put("data", data)
            },
        )

    /** Requests not soft-deleted, oldest first. */
    fun getToSync(accountId: String): List<ByteArray> =
        database.blobs(
            "SELECT data FROM $TABLE WHERE account_id = ? AND soft_deleted = 0 ORDER BY id",
            accountId,
        )

    /**
     * Filters by neither account nor soft_deleted.
     */
    fun getByPaymentIntent(paymentIntentId: String): List<ByteArray> =
        database.blobs("SELECT data FROM $TABLE WHERE payment_intent_id = ? ORDER BY id", paymentIntentId)

    /**
     * Also rewrites payment_intent_id so the row is found under the new id; returns the number of
     * rows changed, which is 0 for an unknown offline id.
     */
    fun update(offlineId: String, paymentIntentId: String, data: ByteArray): Int =
        database.writableDatabase.update(
            TABLE,
            ContentValues().apply {
                put("payment_intent_id", paymentIntentId)
                put("data", data)
            },
            "offline_id = ?",
            arrayOf(offlineId),
        )

    /**
     * Returns the rows removed: 1 or 0.
     */
    fun delete(offlineId: String): Int =
        database.writableDatabase.delete(TABLE, "offline_id = ?", arrayOf(offlineId))

    /**
     * Sets only the flag; data and the other columns stay as they were.
     */
    fun softDelete(offlineId: String): Int =
        database.writableDatabase.update(
            TABLE,
            ContentValues().apply { put("soft_deleted", 1) },
            "offline_id = ?",
            arrayOf(offlineId),
        )

    private companion object {
        const val TABLE = "offline_payment_intent_request"
    }
}
