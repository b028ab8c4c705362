/*
 * Exercises MainActivity through the host: result formatting and retention on screen, the enable
 * switch, the toolbar menu, the reset dialog, and the data screen opened from the menu. Config
 * values are set as plain properties between scans, and each one shows up in the results of the
 * scans that follow. The helpers drive a menu item, read the next started activity, or toggle the
 * switch, and each advances the main looper before the assertions.
 */
package com.ixletra.scan4710

import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ixletra.lib4710.Scanner
import com.ixletra.scan4710.configs.clearResults
import com.ixletra.scan4710.configs.enterChoose
import com.ixletra.scan4710.configs.prefix
import com.ixletra.scan4710.configs.scanEnabled
import com.ixletra.scan4710.configs.tabChoose
import com.ixletra.scan4710.symbology.SymbologyNewActivity
import com.suke.widget.SwitchButton
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var host: AppHost

    @After
    fun tearDown() = host.stop()

    private fun menu(id: Int) {
        // performIdentifierAction runs the item's handler directly, without opening the menu.
        host.main.get().findViewById<Toolbar>(R.id.tb_main).menu.performIdentifierAction(id, 0)
        host.idle()
    }

    /**
     * Returns and consumes the next activity intent the main screen started, or null when there is
     * none.
     */
    private fun started() = shadowOf(host.main.get()).nextStartedActivity

    private fun toggleEnable() {
        host.main.get().findViewById<SwitchButton>(R.id.sw_enable).toggle() // what a tap does
        // Advances the looper by a second rather than idling once, so work the toggle posts with a
        // delay up to that long also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun resultsFollowTabEnterAndClearResults() {
        host = AppHost()
        tabChoose = "ahead"
        enterChoose = true
        host.scan("A1")
        tabChoose = "Behind"
        enterChoose = false
        host.scan("B2")
        // Tracing the result: ahead with enter gives a tab, A1 and an extra newline before the
        // line's own; the capitalized Behind with enter off gives B2 and then a tab.
        assertEquals("\tA1\n\nB2\t\n", host.screenText()) // results pile up
        // close adds no tab; clearResults makes each result replace the screen instead of
        // appending.
        tabChoose = "close"
        clearResults = true
        host.scan("C3")
        assertEquals("C3\n", host.screenText()) // only the latest
        host.main.get().findViewById<View>(R.id.btn_clear).performClick()
        assertEquals("", host.screenText())
    }

    @Test
    fun enableSwitchMenuAndReset() {
        host = AppHost()
        // Switching off clears scanEnabled and releases the engine.
        toggleEnable()
        assertFalse(scanEnabled)
        assertFalse(Scanner.isAvailable())
        menu(R.id.m_main_symbologies)
        assertNull(started()) // only while enabled
        toggleEnable()
        assertTrue(scanEnabled)
        assertTrue(Scanner.isAvailable())
        // Once scanning is enabled again, each item starts its own screen, and the component class
        // name tells which one.
        mapOf(R.id.m_main_symbologies to SymbologyNewActivity::class.java, R.id.data to DataActivity::class.java,
            R.id.m_main_settings to SettingsActivity::class.java).forEach { (id, screen) ->
            menu(id)
            assertEquals(screen.name, started().component!!.className)
        }
        prefix = "P-"
        menu(R.id.m_main_reset)
        // Reset opens an AlertDialog, and only its positive button brings prefix back to empty.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("P-", prefix) // it asks first
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.idle()
        assertEquals("", prefix)
    }

    @Test
    fun dataScreenListsStoredScansAndBackCloses() {
        host = AppHost()
        host.scan("A1")
        host.scan("B2")
        menu(R.id.data)
        // DataActivity is built from the exact intent the menu sent, since started activities are
        // not launched by themselves here.
        val data = Robolectric.buildActivity(DataActivity::class.java, started()).setup().get()
        host.idle()
        assertEquals("2", data.findViewById<TextView>(R.id.data_num).text.toString())
        val list = data.findViewById<RecyclerView>(R.id.scanner_data_recyclerview)
        // The list shows the newest scan first.
        assertEquals(listOf("B2", "A1"), (0..1).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.data).text.toString()
        })
        var backs = 0
        val counter = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { backs++ }
        }
        // The dispatcher calls the most recently added enabled callback, so this counter sees
        // every back event the key pair produces.
        data.onBackPressedDispatcher.addCallback(counter)
        data.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        data.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals(1, backs) // one press of the back key goes back once
        // Removed so the counter no longer intercepts what follows.
        counter.remove()
        data.findViewById<View>(R.id.ib_back).performClick()
        assertTrue(data.isFinishing)
    }
}
