/*
 * Writes and reads encrypted connection blobs in the offline_connection table, keyed by row id,
 * with account_id kept in clear for filtering.
 */
package com.stripe.offlinemode.storage

import android.content.ContentValues
import javax.inject.Inject

/** Stored connections, each found again by the id that saving it returned. */
class OfflineConnectionDao @Inject constructor(val database: OfflineDatabase) {

    /**
     * insertOrThrow throws on failure instead of returning -1.
     */
    fun insert(accountId: String, data: ByteArray): Long =
        database.writableDatabase.insertOrThrow(
            "offline_connection",
            null,
            ContentValues().apply {
                put("account_id", accountId)
                put("data", data)
            },
        )

    /**
     * ORDER BY id yields insertion order.
     */
    fun getAll(accountId: String): List<ByteArray> =
        database.blobs(
            "SELECT data FROM offline_connection WHERE account_id = ? ORDER BY id",
            accountId,
        )

    /**
     * Null when no row has that id.
     */
    fun get(id: Long): ByteArray? =
        database.blobs("SELECT data FROM offline_connection WHERE id = ?", id.toString())
            .firstOrNull()
}
