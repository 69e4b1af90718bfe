/*
 * Two database helpers that ignore every argument; neither one reads or writes the
 * SupportSQLiteDatabase it is given.
 */
package app.core

import androidx.sqlite.db.SupportSQLiteDatabase

object SqliteUtils {

    // Always unsupported.
    fun execute(database: SupportSQLiteDatabase?, sql: String, os: Array<Any?>?) {
        throw UnsupportedOperationException()
    }

    // Always reports false.
    fun isInTransaction(database: SupportSQLiteDatabase?): Boolean {
        return false
    }
}
