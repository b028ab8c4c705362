/*
 * This content provider exposes the config table. A URI matcher sorts each request into a
 * whole-table form or a single-row form, and every operation goes straight to the Room database
 * held on MyApplication. Insert runs in a transaction and notifies observers of the request URI.
 * For single-row URIs, delete, update and query match the row id in the last path segment. If the
 * database is absent, delete and update return -1 and query returns null.
 */
package com.ixletra.scan4710.providers

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

import androidx.sqlite.db.SupportSQLiteQueryBuilder

import com.ixletra.scan4710.MyApplication

class SettingsProvider : ContentProvider() {
    private val table = "config"
    private val item = 1
    private val item_id = 2
    private val AUTHORITY = "com.ixletra.scan4710"
    private val contentURI = Uri.parse("content://$AUTHORITY/$table")
    private val matcher = UriMatcher(UriMatcher.NO_MATCH)
    private val content_type = "vnd.android.cursor.dir/$table"
    private val content_item_type = "vnd.android.cursor.item/$table"

    /**
     * "*" matches any single segment, so anything after config/ is used as the id without
     * checking.
     */
    init {
        matcher.addURI(AUTHORITY, table, item)
        matcher.addURI(AUTHORITY, "$table/*", item_id)
    }

    override fun onCreate(): Boolean {
        return true
    }

    /**
     * Unknown URIs get a null type.
     */
    override fun getType(uri: Uri): String? {
        return when (matcher.match(uri)) {
            item -> return content_type
            item_id -> return content_item_type
            else -> null
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        var newUri: Uri? = null
        try {
            // If the database is null or cannot be opened, the outer catch logs the error and
            // insert returns null.
            MyApplication.database!!.openHelper.writableDatabase.apply {
                beginTransaction()
                try {
                    // Null values throw here; the inner catch logs it, the transaction ends
                    // without being marked successful, and null is returned.
                    val longId = insert(table, SQLiteDatabase.CONFLICT_NONE, values!!)
                    // Only a positive row id counts as an insert and triggers the change
                    // notification.
                    if (longId > 0) {
                        newUri = ContentUris.withAppendedId(contentURI, longId)
                        MyApplication.instance.applicationContext.contentResolver.notifyChange(uri, null)
                    }
                    setTransactionSuccessful()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    endTransaction()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return newUri
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        // A single-item URI deletes the row of its id alone
        val byId = matcher.match(uri) == item_id
        // -1 means the database was unavailable, which differs from 0 rows deleted.
        return MyApplication.database?.openHelper?.writableDatabase?.delete(
            table, if (byId) "id=?" else selection, if (byId) arrayOf(uri.lastPathSegment) else selectionArgs
        ) ?: -1
    }

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // Whole-table queries use the caller's selection. Single-row queries replace it with an id
        // match but keep the projection and sort order.
        return when (matcher.match(uri)) {
            item -> MyApplication.database?.query(
                SupportSQLiteQueryBuilder.builder(table).selection(selection, selectionArgs).columns(projection)
                    .orderBy(sortOrder).create()
            )
            item_id -> MyApplication.database?.query(
                SupportSQLiteQueryBuilder.builder(table).selection("id=?", arrayOf(uri.lastPathSegment))
                    .columns(projection).orderBy(sortOrder).create()
            )
            else -> null
        }
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?
    ): Int {
        // A single-item URI updates the row of its id alone
        val byId = matcher.match(uri) == item_id
        // Null values throw here, with no catch, and the result is the number of changed rows or
        // -1 when there is no database.
        return MyApplication.database?.openHelper?.writableDatabase?.update(
            table, SQLiteDatabase.CONFLICT_NONE, values!!, if (byId) "id=?" else selection, if (byId) arrayOf(uri.lastPathSegment) else selectionArgs
        ) ?: -1
    }
}
