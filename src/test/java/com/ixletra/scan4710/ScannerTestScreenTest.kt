/*
 * Checks the scanner test screen with Robolectric. The version label opens that screen only after
 * eight taps, and only while /sdcard/debug exists. The screen's buttons get, set and reset engine
 * parameters through Scanner, keep set values in MyApplication.dao, and save and show the last
 * decoded image. Each test builds an AppHost that tearDown stops. Files the tests create under
 * /sdcard go through make, so tearDown can delete them afterwards.
 */
package com.ixletra.scan4710

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ixletra.lib4710.Scanner
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScannerTestScreenTest {
    private lateinit var host: AppHost
    private val made = mutableListOf<File>() // what this test made under /sdcard, removed after

    @After
    fun tearDown() {
        host.stop()
        // Reversed so that files and subfolders are deleted before the folders holding them, since
        // make records parents first.
        made.reversed().forEach { it.delete() }
    }

    private fun make(path: String, dir: Boolean) {
        // Walks from the path up through its parents, puts the root first and keeps only what does
        // not exist yet. For /sdcard/debug with /sdcard present, that leaves just /sdcard/debug.
        val parts = generateSequence(File(path)) { it.parentFile }.toList().reversed().filter { !it.exists() }
        // Only the full path becomes a plain file, and only when dir is false; every missing
        // parent becomes a folder.
        parts.forEach { if (it.path == path && !dir) it.createNewFile() else it.mkdir() }
        made.addAll(parts)
    }

    @Test
    fun eightTapsOnVersionOpenItOnlyInDebug() {
        host = AppHost()
        val version = host.main.get().findViewById<TextView>(R.id.tv_version)
        repeat(8) { version.performClick() }
        // nextStartedActivity takes the started intent off the shadow's queue, so each check sees
        // only starts made since the previous one.
        assertNull(shadowOf(host.main.get()).nextStartedActivity)
        make("/sdcard/debug", false)
        repeat(7) { version.performClick() }
        // Seven taps after the file exists must not start anything yet; the eighth tap below does.
        val seventh = shadowOf(host.main.get()).nextStartedActivity
        version.performClick()
        made.reversed().forEach { it.delete() } // debug only as long as needed
        assertNull(seventh)
        assertEquals(SPTest::class.java.name, shadowOf(host.main.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun getSetDefaultsAndImage() {
        host = AppHost()
        val sp = Robolectric.buildActivity(SPTest::class.java).setup().get()
        val key = sp.findViewById<EditText>(R.id.key)
        val value = sp.findViewById<EditText>(R.id.value)
        val result = sp.findViewById<TextView>(R.id.result)
        // Clicks a button, lets AppHost run pending work and returns only the newest line of the
        // result text.
        fun press(id: Int): String {
            sp.findViewById<android.view.View>(id).performClick()
            host.idle()
            return result.text.lines().last()
        }
        press(R.id.getNumProperty)
        assertEquals("key is empty", key.error)
        key.setText("136")
        assertEquals("99", press(R.id.getNumParameter))
        press(R.id.setNumParameter)
        assertEquals("value is empty", value.error)
        value.setText("50")
        assertEquals("0", press(R.id.setNumParameter))
        assertEquals("50", press(R.id.getStrParameter))
        // The set value is also stored as a config row for key 136.
        assertEquals(50, MyApplication.dao.selectAllConfig().last { it.key == 136 }.value)
        key.setText("0")
        assertEquals("IZebraScanner stand-in", press(R.id.getStrProperty))
        assertEquals("0", press(R.id.getNumProperty)) // the reader id

        assertEquals("0", press(R.id.setDefaultParameters))
        assertEquals(99, Scanner.getNumParameter(136))
        // Restoring defaults brings 136 back to 99 and empties the stored config rows.
        assertEquals(0, MyApplication.dao.selectAllConfig().size)
        press(R.id.enableImg)
        assertEquals(1 to 3, Scanner.getNumParameter(905) to Scanner.getNumParameter(304))

        make("/sdcard/Pictures", true)
        host.scan("IMG-1")
        // Taken before getImg, so the saved file and the viewer can both be compared with the
        // engine's own bytes.
        val picture = Scanner.getImg()
        assertEquals("/sdcard/Pictures/GetLastDecImage.png", press(R.id.getImg))
        made.add(File("/sdcard/Pictures/GetLastDecImage.png"))
        assertArrayEquals(picture, File("/sdcard/Pictures/GetLastDecImage.png").readBytes())
        val viewer = Robolectric.buildActivity(GetLastDecImage::class.java, shadowOf(sp).nextStartedActivity).setup().get()
        val shown = (viewer.findViewById<ImageView>(R.id.getLastDecImageView).drawable as BitmapDrawable).bitmap
        val engine = BitmapFactory.decodeByteArray(picture, 0, picture.size)
        assertTrue(shown.sameAs(engine))

        host.send(Intent.ACTION_SCREEN_OFF) // no engine: no picture, no viewer
        assertEquals("null", press(R.id.getImg))
        assertNull(shadowOf(sp).nextStartedActivity)
    }
}
