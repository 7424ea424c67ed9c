/*
 * Stores encrypted reader blobs in offline_reader with account_id and serial_number in clear, and
 * looks them up by account or by that pair.
 */
package com.stripe.offlinemode.storage

import android.content.ContentValues
import javax.inject.Inject

/** Stored readers; saving a reader again under the same account replaces it. */
class OfflineReaderDao @Inject constructor(val database: OfflineDatabase) {

    /**
     * The table's ON CONFLICT REPLACE applies here, so a duplicate pair deletes the old row rather
     * than throwing, and the returned id is the new row's.
     */
    fun insert(accountId: String, serialNumber: String, data: ByteArray): Long =
        database.writableDatabase.insertOrThrow(
            "offline_reader",
            null,
            ContentValues().apply {
                put("account_id", accountId)
                put("serial_number", serialNumber)
                put("data", data)
            },
        )

    fun getAll(accountId: String): List<ByteArray> =
        database.blobs("SELECT data FROM offline_reader WHERE account_id = ? ORDER BY id", accountId)

    fun get(accountId: String, serialNumber: String): ByteArray? =
        database.blobs(
            "SELECT data FROM offline_reader WHERE account_id = ? AND serial_number = ?",
            accountId,
            serialNumber,
        ).firstOrNull()
}
