package com.ixletra.scan4710.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored scanner parameter: key is the parameter number, value its setting.
 */
@Entity(tableName = "config")
class Config(@PrimaryKey(autoGenerate = true) var id: Long, var key: Int, var value: Int)
