/*
 * A Room database with scanned-data and config tables, reached through one lazily built shared
 * instance that hands out the barcode DAO.
 */
package com.ixletra.scan4710.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ixletra.scan4710.bean.Config
import com.ixletra.scan4710.bean.ScannerData

@Database(entities = [ScannerData::class, Config::class], version = 1, exportSchema = false)
abstract class BarCodeDataBase : RoomDatabase() {
    companion object {
        @Volatile
        var INSTANCE: BarCodeDataBase? = null
        /**
         * Double-checked locking: the volatile field lets later calls skip the lock, and the
         * second check inside it stops two threads from each building a database. The context
         * matters only on the first call.
         */
        fun create(context: Context): BarCodeDataBase {
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) INSTANCE = buildDatabase(context)
                }
            }
            return INSTANCE!!
        }

        private fun buildDatabase(context: Context): BarCodeDataBase {
            // Queries may run on the main thread, and a schema version change drops and recreates
            // the tables instead of migrating them.
            return Room.databaseBuilder(context.applicationContext, BarCodeDataBase::class.java, "data.db")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build()
        }
    }

    abstract fun barcodeDao(): BarCodeDao
}
