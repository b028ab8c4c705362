/*
 * Room DAO for stored scans and for config rows of scanner parameters, which
 * ScanUtils.configScanner replays into the scanner with each key and value.
 */
package com.ixletra.scan4710.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.ixletra.scan4710.bean.Config
import com.ixletra.scan4710.bean.KeyValue
import com.ixletra.scan4710.bean.ScannerData

@Dao
interface BarCodeDao {
    @Insert
    fun insertData(data: ScannerData)

    // Number of stored scans
    @Query("SELECT COUNT(*) FROM ScannerData")
    fun selectDataCount(): Long

    // Newest scan first
    @Query("SELECT * FROM ScannerData ORDER BY id DESC")
    fun selectAllData(): List<ScannerData>

    @Query("SELECT * FROM config")
    fun selectAllConfig(): List<Config>

    @Insert
    fun insert2Config(config: Config)

    /**
     * Matches rows by the primary key id; a Config whose id has no row changes nothing.
     */
    @Update
    fun update2Config(config: Config)

    /**
     * Empties the whole config table, so no stored parameter is left for configScanner to apply.
     */
    @Query("DELETE FROM config")
    fun deleteAllConfig()

    // Rows print as "key=value," for the symbology export
    @Query("SELECT `key`, `value` FROM config")
    fun exportAllConfig(): List<KeyValue>
}
