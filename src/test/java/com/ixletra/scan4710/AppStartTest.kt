/*
 * Starts the app through AppHost and checks what a launch leaves in place, then checks that scans
 * reach both the screen and the database. Each test builds its own host, and tearDown stops it,
 * which also clears the process-wide state that the next test would otherwise inherit.
 */
package com.ixletra.scan4710

import com.ixletra.scan4710.configs.scanButtons
import com.ixletra.lib4710.Scanner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var host: AppHost

    @After
    fun tearDown() = host.stop()

    @Test
    fun appStartsWithMainScreenAndService() {
        host = AppHost()
        assertTrue(MyApplication.get() === host.app)
        assertEquals(7, MyApplication.dao.selectAllConfig().size) // the default symbology params
        assertEquals(3, scanButtons!!.size)
        assertTrue(Scanner.isAvailable()) // the service opened the engine
        assertEquals("", host.screenText())
    }

    @Test
    fun presentedBarcodeReachesMainScreen() {
        host = AppHost()
        host.scan("ABC-123")
        host.scan("4006381333931")
        // Each scan appends its text and a newline, oldest first, so two scans give two lines and
        // two stored rows.
        assertEquals("ABC-123\n4006381333931\n", host.screenText())
        assertEquals(2L, MyApplication.dao.selectDataCount())
    }
}
