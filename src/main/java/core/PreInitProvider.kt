/*
 * Gives subclasses a hook, preInitialize, that runs when the system creates the provider, which on
 * Android happens before Application.onCreate.
 */
package core

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * Empty [ContentProvider]. Its [onCreate] passes the context to [preInitialize].
 *
 * All data methods are stubs.
 */
abstract class PreInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // A null context skips preInitialize, yet onCreate still reports success.
        context?.let(::preInitialize)
        return true
    }

    /**
     * Called on the main thread during startup, so slow work here delays launch.
     */
    abstract fun preInitialize(context: Context)

    /**
     * Queries yield no cursor, and updates and deletes report zero rows.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(
        uri: Uri,
        values: ContentValues?,
    ): Uri? = null

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0
}
