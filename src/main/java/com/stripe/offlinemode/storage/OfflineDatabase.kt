package com.stripe.offlinemode.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.stripe.core.dagger.ForApplication
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The device's SQLite database for offline mode: one table per DAO, each row holding what the
 * matching cipher produced plus the columns the queries select on.
 */
@Singleton
class OfflineDatabase @Inject constructor(@ForApplication context: Context) :
    SQLiteOpenHelper(context, "offline_mode.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE offline_reader (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "account_id TEXT NOT NULL, serial_number TEXT NOT NULL, data BLOB NOT NULL, " +
                "UNIQUE (account_id, serial_number) ON CONFLICT REPLACE)"
        )
        db.execSQL(
            "CREATE TABLE offline_connection (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "account_id TEXT NOT NULL, data BLOB NOT NULL)"
        )
        db.execSQL(
            "CREATE TABLE offline_payment_intent_request (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "offline_id TEXT NOT NULL UNIQUE, account_id TEXT NOT NULL, " +
                "payment_intent_id TEXT NOT NULL, soft_deleted INTEGER NOT NULL DEFAULT 0, " +
                "data BLOB NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** Runs [block] in one transaction: all of its writes land, or none. */
    fun <T> transaction(block: () -> T): T {
        val db = writableDatabase
        db.beginTransaction()
        try {
            return block().also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }

    internal fun blobs(sql: String, vararg args: String): List<ByteArray> =
        readableDatabase.rawQuery(sql, args).use { cursor ->
            buildList { while (cursor.moveToNext()) add(cursor.getBlob(0)) }
        }
}
