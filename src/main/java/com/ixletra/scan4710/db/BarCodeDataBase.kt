package com.ixletra.scan4710.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class BarCodeDataBase : RoomDatabase() {
    companion object {
        @Volatile
        var INSTANCE: BarCodeDataBase? = null
        fun create(context: Context): BarCodeDataBase {
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) INSTANCE = buildDatabase(context)
                }
            }
            return INSTANCE!!
        }

        private fun buildDatabase(context: Context): BarCodeDataBase {
            return Room.databaseBuilder(context.applicationContext, BarCodeDataBase::class.java, "data.db")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build()
        }
    }

    abstract fun barcodeDao(): BarCodeDao
}
