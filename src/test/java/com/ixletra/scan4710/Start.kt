package com.ixletra.scan4710

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: runs the app under Robolectric, scans each barcode given in
 * -Dbarcodes=A,B,... with the left scan key and prints what the main screen then shows.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        val host = AppHost()
        System.getProperty("barcodes").orEmpty().split(",").filter { it.isNotEmpty() }.forEach { host.scan(it) }
        println("=== main screen ===")
        print(host.screenText())
        println("===================")
        host.stop()
    }
}
