package com.ixletra.scan4710

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: runs the app under Robolectric, scans each barcode given in
 * -Dbarcodes=A,B,... with the left scan key and prints what the main screen then shows. Settings may
 * be sent first, as another app does, by the settings broadcast: -Dsettings=prefix=<,suffix=>.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        val host = AppHost()
        System.getProperty("settings")?.let { host.send(Intent(ScanService.ACTION_CHANGE_SCAN_SETTING).putExtra("settings", it)) }
        System.getProperty("barcodes").orEmpty().split(",").filter { it.isNotEmpty() }.forEach { host.scan(it) }
        println("=== main screen ===")
        print(host.screenText())
        println("===================")
        host.stop()
    }
}
