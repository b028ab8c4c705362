/*
 * Tests SettingsActivity under Robolectric. Each test opens the screen through open and works its
 * switches, option dialogs and DialogFragments with the helpers below. It then checks what lands
 * in SPUtils preferences, in engine parameters through ScanUtils, in stored config rows and in the
 * app's global settings. Tests that need the scan service or the main screen also build an
 * AppHost; the others run without one, and tearDown then resets the process instead. The dialog
 * helpers act on the latest shown AlertDialog, so each step must open the dialog it means before
 * acting on it.
 */
package com.ixletra.scan4710

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ixletra.scan4710.bean.ScanButton
import com.ixletra.scan4710.configs.ConfigLoader
import com.ixletra.scan4710.configs.SC_PREFIX
import com.ixletra.scan4710.configs.SC_SUFFIX
import com.ixletra.scan4710.configs.charReplaceListener
import com.ixletra.scan4710.configs.charReplace
import com.ixletra.scan4710.configs.prefix
import com.ixletra.scan4710.configs.scanMode
import com.ixletra.scan4710.utils.CharReplaceDialog
import com.ixletra.scan4710.utils.SPUtils
import com.ixletra.scan4710.utils.ScanUtils
import com.ixletra.scan4710.view.FloatButtonView
import com.ixletra.scan4710.view.SwitchItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import vendor.mediatek.hardware.zebra.V1_0.IZebraScanner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    /**
     * Null in tests that run without the service; tearDown stops it only when a test made one.
     */
    private var host: AppHost? = null
    private var ctl: ActivityController<SettingsActivity>? = null
    /**
     * The open screen; throws if open has not been called yet.
     */
    private val s get() = ctl!!.get()

    @After
    fun tearDown() {
        // Each step is skipped when no screen was opened.
        ctl?.pause()?.stop()?.destroy()
        charReplaceListener = null // CharReplaceDialog's listener, a process singleton
        // When no host was made, AppHost.resetProcess is called in its place.
        host?.stop() ?: AppHost.resetProcess()
    }

    private fun open(intent: Intent? = null) {
        // Destroys the previous screen first, so a reopened screen reads the stored settings
        // afresh and only one instance runs.
        ctl?.pause()?.stop()?.destroy()
        ctl = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun sp() = SPUtils.getSP()
    private fun str(id: Int) = s.getString(id)
    /**
     * Idles the main looper after the click, so handlers posted by the click have run when this
     * returns.
     */
    private fun click(v: View) { v.performClick(); idle() }
    private fun click(id: Int) = click(s.findViewById<View>(id))
    /**
     * A SwitchItem is toggled through its rl_si_click child, not by clicking the item itself.
     */
    private fun toggle(item: View) = click(item.findViewById<View>(R.id.rl_si_click))
    private fun toggle(id: Int) = toggle(s.findViewById<View>(id))
    private fun sw(id: Int) = s.findViewById<SwitchItem>(id)
    /**
     * Reads the summary line under an option item's title.
     */
    private fun summary(id: Int) = s.findViewById<View>(id).findViewById<TextView>(R.id.tv_oi_summary).text.toString()
    /**
     * The stored config value for a key; throws if no row has that key.
     */
    private fun db(key: Int) = MyApplication.dao.selectAllConfig().first { it.key == key }.value
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * The most recent dialog Robolectric saw shown; the cast fails if it is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun ok() = click(dialog().getButton(DialogInterface.BUTTON_POSITIVE))
    /**
     * Clicks list row i the way a user would, passing the adapter's id for that row, then idles so
     * the dialog's listener has run.
     */
    private fun tap(i: Int) = dialog().listView.let { it.performItemClick(null, i, it.adapter.getItemId(i)); idle() }
    private fun choose(i: Int) { tap(i); ok() }
    /**
     * Finds the first row whose item equals the name, so a row can be picked by its label.
     */
    private fun tap(name: String) = dialog().listView.adapter.let { a -> tap((0 until a.count).first { a.getItem(it) == name }) }
    /**
     * Collects every view of type c in the tree below v, depth first; a view of that type is taken
     * without looking into its children.
     */
    private fun <T : View> views(v: View, c: Class<T>): List<T> = when {
        c.isInstance(v) -> listOf(c.cast(v)!!)
        v is ViewGroup -> (0 until v.childCount).flatMap { views(v.getChildAt(it), c) }
        else -> emptyList()
    }
    private fun edits() = views(dialog().window!!.decorView, EditText::class.java)
    /**
     * Fills the dialog's text fields in the order views finds them, then presses OK.
     */
    private fun type(vararg texts: String) { texts.forEachIndexed { i, t -> edits()[i].setText(t) }; ok() }
    /**
     * DialogFragments are found by tag: the delete-bytes and char-replace list dialogs use 1, and
     * the replace detail dialog uses 2.
     */
    private fun fragment(tag: String) = (s.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog()

    @Test
    fun menuOpensSettingsWhoseSwitchesStoreTheirSettings() {
        host = AppHost()
        val main = host!!.main.get()
        main.findViewById<Toolbar>(R.id.tb_main).menu.performIdentifierAction(R.id.m_main_settings, 0)
        // Checks that the menu started SettingsActivity, then opens the screen with that very
        // intent.
        open(shadowOf(main).nextStartedActivity.also { assertEquals(SettingsActivity::class.java.name, it.component!!.className) })
        mapOf(R.id.si_sound to "soundEnabled", R.id.si_vibrate to "vibrateEnabled", R.id.si_clipboard to "clipboardEnabled",
            R.id.si_clear_results to "clearResults", R.id.si_enter to "enterChoose", R.id.oi_del_writeSpace_bytes to "filterSpace",
            R.id.si_float_btn to "floatBtnEnabled", R.id.si_block_volume_keys to "blockVolumeKeys", R.id.si_bluetooth to "btHandleEnabled"
        ).forEach { (id, key) ->
            val was = sw(id).isChecked
            toggle(id)
            // The old state is passed as the default, so a key that was never written fails the
            // check just as a wrong value would.
            assertEquals(key, !was, sp().getBoolean(key, was))
            assertEquals(key, !was, sw(id).isChecked)
        }
        // HID (on by default) and widget output exclude each other
        toggle(R.id.si_widget)
        assertTrue(sp().getBoolean("widgetEnabled", false))
        // Turning widget output on turned HID off, in both the preferences and the switch.
        assertFalse(sp().getBoolean("hidEnabled", true) || sw(R.id.si_hid).isChecked)
        toggle(R.id.si_hid)
        assertTrue(sp().getBoolean("hidEnabled", false))
        assertFalse(sp().getBoolean("widgetEnabled", true) || sw(R.id.si_widget).isChecked)
        // the engine-backed switches: screen mode 716 = 1; picklist 402 = 2 turns multi-scan 900 off
        ScanUtils.setParameter(900, 1)
        toggle(R.id.si_screen_mode)
        toggle(R.id.si_picklist_mode)
        assertEquals(listOf(1, 2, 0), listOf(716, 402, 900).map { ScanUtils.getParam(it) })
        assertEquals(listOf(1, 2, 0), listOf(716, 402, 900).map { db(it) })
        open() // a new screen shows what was stored
        // HID shows as checked because the toggle above left it on.
        assertTrue(sw(R.id.si_screen_mode).isChecked && sw(R.id.si_picklist_mode).isChecked && sw(R.id.si_hid).isChecked)
        toggle(R.id.si_picklist_mode)
        assertEquals(0, ScanUtils.getParam(402))
        assertEquals(0, db(402))
    }

    @Test
    fun optionDialogsStoreWhatIsChosenOrTyped() {
        open()
        click(R.id.oi_prefix); type("<P>")
        click(R.id.oi_suffix); type("<S>")
        click(R.id.oi_tab); choose(2)
        // Index 1 of the encoding spinner is GBK, as the stored value below shows.
        click(R.id.oi_scan_encoding); dialog().findViewById<Spinner>(R.id.sp_encoding)!!.setSelection(1); ok()
        click(R.id.oi_scan_interval); type("40") // raised to 100
        click(R.id.oi_data_broadcast); type("  ", " my.extra ") // a blank action falls back to the default
        // Index 2 of the scan mode list is Loop.
        click(R.id.oi_scan_mode); choose(2)
        click(R.id.oi_select_sound); choose(2)
        click(R.id.oi_float_btn_size); choose(0)
        val p = sp()
        assertEquals(listOf("<P>", "<S>", "behind", "GBK", "com.android.action.scan.data", "my.extra", "Loop"),
            listOf("prefix", "suffix", "tabChoose", "scanEncoding", "dataAction", "dataExtra", "scanMode").map { p.getString(it, null) })
        // The interval of 40 was raised to 100; sound index 2 and float button size index 0 are
        // stored as chosen.
        assertEquals(listOf(100L, 2L, 0L), listOf(p.getLong("scanInterval", 0), p.getInt("soundTone", 0).toLong(), p.getInt("floatBtnSize", 1).toLong()))
        assertEquals("100", summary(R.id.oi_scan_interval))
        // A value above the minimum is stored unchanged.
        click(R.id.oi_scan_interval); type("250")
        assertEquals(250L, p.getLong("scanInterval", 0))
        click(R.id.oi_scan_mode)
        assertEquals(2, dialog().listView.checkedItemPosition) // the stored mode is preselected
        open()
        // Summaries come from storage; the tab choice stored as behind is shown as Tab after data.
        assertEquals(listOf("<P>", "<S>", "Tab after data", "GBK", "250"),
            listOf(R.id.oi_prefix, R.id.oi_suffix, R.id.oi_tab, R.id.oi_scan_encoding, R.id.oi_scan_interval).map { summary(it) })
        click(R.id.oi_scan_encoding)
        assertEquals("GBK", dialog().findViewById<Spinner>(R.id.sp_encoding)!!.selectedItem)
    }

    @Test
    fun engineOptionDialogsSetAndStoreTheirParams() {
        host = AppHost()
        open()
        click(R.id.oi_scan_distance); type("25") // illumination 1..10
        assertEquals(10, ScanUtils.getParam(764))
        click(R.id.oi_scan_distance); type("0")
        // 25 was cut to 10 and 0 raised to 1, and the stored row holds the final value.
        assertEquals(1, ScanUtils.getParam(764))
        assertEquals(1, db(764))
        click(R.id.oi_security_level); choose(3)
        assertEquals(3, ScanUtils.getParam(77))
        assertEquals(3, db(77))
        // Security level index 3 sets param 77 to 3, and the summary reads Level 3.
        assertEquals("Level 3", summary(R.id.oi_security_level))
        // Picklist is turned on first, so the multi-scan dialog can be seen to turn it off.
        toggle(R.id.si_picklist_mode)
        click(R.id.oi_multi_scan_mode) // multi-scan on, full read, count 3: picklist goes off
        toggle(dialog().findViewById<View>(R.id.si_multi_scan)!!)
        dialog().findViewById<RadioButton>(R.id.rb_multi_read_full)!!.isChecked = true
        dialog().findViewById<EditText>(R.id.et_multi_scan_count)!!.setText("3")
        ok()
        // Polls for at most 40 × 50 ms = 2 s, ending as soon as 900 reads 1; idle then runs what
        // the delays posted to the main thread.
        repeat(40) { if (ScanUtils.getParam(900) != 1) Thread.sleep(50) } // 901, 900: 100 and 150 ms later
        idle()
        // Count 902 = 3, full read 901 = 1, multi-scan 900 = 1 and picklist 402 = 0, the same in
        // the engine and in storage.
        assertEquals(listOf(3, 1, 1, 0), listOf(902, 901, 900, 402).map { ScanUtils.getParam(it) })
        assertEquals(listOf(3, 1, 1, 0), listOf(902, 901, 900, 402).map { db(it) })
        // The picklist switch on this screen follows the change made from the dialog.
        assertFalse(sw(R.id.si_picklist_mode).isChecked)
        open()
        assertEquals("Level 3", summary(R.id.oi_security_level))
        click(R.id.oi_multi_scan_mode)
        assertTrue(dialog().findViewById<SwitchItem>(R.id.si_multi_scan)!!.isChecked)
        assertTrue(dialog().findViewById<RadioButton>(R.id.rb_multi_read_full)!!.isChecked)
    }

    @Test
    fun deleteBytesDialogChecksInputAndKeepsOneMode() {
        open()
        click(R.id.oi_delete_bytes)
        val d = fragment("1")
        fun e(id: Int) = d.findViewById<EditText>(id)
        // Fills the two fields and presses the dialog's sure button; a refused input leaves the
        // dialog open with an error on the field.
        fun sure(start: String, stop: String, a: Int, b: Int) {
            e(a).setText(start); e(b).setText(stop); click(d.findViewById<View>(R.id.sure))
        }
        fun refused(field: Int, err: Int) {
            assertEquals(str(err), e(field).error?.toString())
            assertTrue(d.isShowing)
        }
        val (ns, ne) = R.id.numStart_edit to R.id.numStop_edit
        // Turns position mode on, so the position fields are checked.
        toggle(d.findViewById<View>(R.id.si_num))
        // Each refused pair breaks one rule in turn: an empty start or stop, a zero in either
        // field, or a stop below the start.
        sure("", "5", ns, ne); refused(ns, R.string.enter_start)
        sure("2", "", ns, ne); refused(ne, R.string.enter_stop)
        sure("0", "5", ns, ne); refused(ns, R.string.not_zero)
        sure("2", "0", ns, ne); refused(ne, R.string.not_zero)
        sure("5", "2", ns, ne); refused(ne, R.string.must_more_than_start)
        sure("2a", "5", ns, ne) // the field takes digits only
        assertFalse(d.isShowing)
        // The accepted 2 and 5 are stored as deletePrefix and deleteSuffix, the positions
        // ScanningTest shows being kept.
        assertEquals(listOf(2, 5), listOf(sp().getInt("deletePrefix", 0), sp().getInt("deleteSuffix", 0)))
        assertTrue(sp().getBoolean("positionMode", false))

        click(R.id.oi_delete_bytes)
        val d2 = fragment("1")
        fun e2(id: Int) = d2.findViewById<EditText>(id)
        // Reopening shows position mode still on.
        assertTrue(d2.findViewById<SwitchItem>(R.id.si_num).isChecked)
        toggle(d2.findViewById<View>(R.id.si_char)) // turns position mode off
        assertFalse(d2.findViewById<SwitchItem>(R.id.si_num).isChecked)
        val (cs, ce) = R.id.charStart_edit to R.id.charStop_edit
        // Character mode checks its own two fields for emptiness.
        e2(cs).setText(""); click(d2.findViewById<View>(R.id.sure))
        assertEquals(str(R.string.enter_char_start), e2(cs).error?.toString())
        e2(cs).setText("AB"); e2(ce).setText(""); click(d2.findViewById<View>(R.id.sure))
        assertEquals(str(R.string.enter_char_stop), e2(ce).error?.toString())
        e2(ce).setText("YZ"); click(d2.findViewById<View>(R.id.sure))
        assertFalse(d2.isShowing)
        assertEquals(listOf("AB", "YZ"), listOf(sp().getString("deletePrefix_char", ""), sp().getString("deleteSuffix_char", "")))
        assertTrue(sp().getBoolean("characterMode", false))
        // Choosing character mode stored positionMode as off, so the two modes are not both on.
        assertFalse(sp().getBoolean("positionMode", true))
        click(R.id.oi_delete_bytes) // both modes off
        fragment("1").let { toggle(it.findViewById<View>(R.id.si_char)); click(it.findViewById<View>(R.id.sure)) }
        assertFalse(sp().getBoolean("characterMode", true) || sp().getBoolean("positionMode", true))
    }

    @Test
    fun charReplaceDialogsAddEditAndDeleteRows() {
        open()
        click(R.id.oi_replace_char)
        // The list dialog stays open for the whole test; each add opens a detail dialog tagged 2
        // above it.
        val list = s.supportFragmentManager.findFragmentByTag("1") as CharReplaceDialog
        fun add(src: String, aim: String) {
            click(list.requireDialog().findViewById<View>(R.id.add))
            val d = fragment("2")
            d.findViewById<EditText>(R.id.source_char_edit).setText(src)
            d.findViewById<EditText>(R.id.aim_char_edit).setText(aim)
            click(d.findViewById<View>(R.id.detail_replace_sure))
        }
        // Dismisses the refused detail dialog, so the next add finds a new one under tag 2.
        fun refused(field: Int, err: Int) = fragment("2").let {
            assertEquals(str(err), it.findViewById<EditText>(field).error?.toString())
            assertTrue(it.isShowing)
            it.dismiss(); idle()
        }
        add("", "42"); refused(R.id.source_char_edit, R.string.s_character_null)
        add("41", ""); refused(R.id.aim_char_edit, R.string.a_character_null)
        add("41", "41"); refused(R.id.aim_char_edit, R.string.two_char_is_same)
        add("04", "5") // a leading zero of two digits is dropped: "4"
        add("x4g4", "5") // hex digits only: "44"
        add("41", "42")
        // 44 is already a source, from x4g4 above.
        add("44", "43"); refused(R.id.source_char_edit, R.string.char_exists)
        // Pairs are stored as source=target joined by &, in the order they were added, and the
        // adapter holds the same pairs.
        assertEquals("4=5&44=5&41=42", sp().getString("charReplace", ""))
        assertEquals(listOf("4" to "5", "44" to "5", "41" to "42"), list.adapter.data)
        fun row(i: Int, id: Int) = click(list.adapter.recyclerView.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(id))
        // Deleting asks for confirmation in an AlertDialog, which ok accepts.
        row(0, R.id.delete1); ok()
        assertEquals("44=5&41=42", sp().getString("charReplace", ""))
        add("4", "5")
        row(2, R.id.edit1); type("4") // the same as the source: kept
        row(2, R.id.edit1); type("46")
        // Editing changed only the target of row 2, the 4 added again at the end.
        assertEquals("44=5&41=42&4=46", sp().getString("charReplace", ""))
        row(0, R.id.edit1); type("47")
        row(1, R.id.delete1); ok()
        // The global charReplace agrees with the stored preference.
        assertEquals("44=47&4=46", charReplace)
        assertEquals(listOf("44" to "47", "4" to "46"), list.adapter.data)
        row(1, R.id.delete1); ok()
        row(0, R.id.delete1); ok()
        // Removing the last row stores an empty string rather than no value; with no value the
        // check would read null.
        assertEquals("", sp().getString("charReplace", null))
    }

    @Test
    fun exportGivesQrAndFileThatImportRestores() {
        host = AppHost()
        open()
        // Set directly on the globals so the export reflects them; expected is built from the same
        // values.
        prefix = "P1"; scanMode = "Sync"
        val root = Environment.getExternalStorageDirectory().apply { mkdirs() }
        val expected = "[SCAN_CONF]" + ConfigLoader().toJson() + "[/SCAN_CONF]"
        click(R.id.oi_export_configs)
        // The QR code is the first ImageView in the dialog that shows a BitmapDrawable.
        val qr = views(dialog().window!!.decorView, ImageView::class.java).firstNotNullOf { it.drawable as? BitmapDrawable }.bitmap
        assertEquals(expected, decode(qr))
        ok() // the QR dialog's OK asks for the folder, then for the file name
        ok(); type("conf.txt")
        assertEquals(str(R.string.export_completed), toast())
        // The file holds the same text as the QR code: the JSON between the SCAN_CONF markers.
        assertEquals(expected, File(root, "conf.txt").readText())

        prefix = "Q"; scanMode = "Async"
        // Import lists files by name; choosing conf.txt restores P1 and Sync over the values just
        // set.
        click(R.id.oi_import_configs); tap("conf.txt")
        assertEquals(str(R.string.import_completed), toast())
        assertEquals(listOf("P1", "Sync"), listOf(sp().getString("prefix", ""), sp().getString("scanMode", "")))
        assertEquals("P1", summary(R.id.oi_prefix))

        // JSON without the markers is refused, and prefix stays as it was.
        File(root, "plain.txt").writeText(ConfigLoader().toJson().replace("P1", "X"))
        click(R.id.oi_import_configs); tap("plain.txt")
        assertEquals(str(R.string.import_configs_failed), toast())
        assertEquals("P1", prefix)
        // settings scanned while the screen is shown are imported and shown by it
        host!!.scan(SC_PREFIX + ConfigLoader().toJson().replace("P1", "BY-SCAN") + SC_SUFFIX)
        assertEquals("BY-SCAN", summary(R.id.oi_prefix))
        assertEquals(str(R.string.import_completed), toast())
        // The config barcode is not shown as a scan on the main screen.
        assertEquals("", host!!.screenText())
    }

    private fun decode(b: Bitmap): String {
        // Copies the pixels as ARGB ints, row by row.
        val px = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
        // PURE_BARCODE tells ZXing that the image contains only the barcode.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(b.width, b.height, px))),
            mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    @Test
    fun scanButtonsListEnablesAndDisablesButtons() {
        host = AppHost()
        open()
        val rv = s.findViewById<RecyclerView>(R.id.rv_scan_buttons)
        fun row(i: Int) = rv.findViewHolderForAdapterPosition(i)!!.itemView as SwitchItem
        // The list shows the three default buttons, all enabled.
        assertEquals(listOf("Left Key", "Right Key", "F Key"),
            (0..2).map { row(it).findViewById<TextView>(R.id.tv_si_title).text.toString() })
        assertTrue((0..2).all { row(it).isChecked })
        toggle(row(0))
        toggle(R.id.si_sound) // another setting changes: the service reloads the stored ones
        // The disabled left key starts no decode, so OFF waits in front of the engine.
        host!!.scan("OFF")
        assertEquals("", host!!.screenText())
        assertFalse(ScanButton.fromJson(sp().getString("scanButtons", "")!!)[0].enabled)
        toggle(row(0))
        host!!.send(ScanService.ACTION_KEYEVENT_SCAN_L_DOWN)
        // With the row enabled again, a left key press decodes the waiting OFF.
        assertEquals("OFF\n", host!!.screenText())
    }

    @Test
    fun floatButtonScansWhilePressedAndVolumeKeysAreSwallowed() {
        host = AppHost()
        open()
        // The window manager's shadow lists the views added to it, which is where the floating
        // button is found.
        val wm = Shadow.extract<ShadowWindowManagerImpl>(host!!.app.getSystemService(android.content.Context.WINDOW_SERVICE))
        fun button() = wm.views.filterIsInstance<FloatButtonView>()
        assertTrue(button().isEmpty())
        toggle(R.id.si_float_btn)
        val dp = s.resources.displayMetrics.density
        assertEquals((64 * dp).toInt(), button().single().layoutParams.width) // medium
        click(R.id.oi_float_btn_size); choose(2)
        val b = button().single()
        assertEquals((80 * dp).toInt(), b.layoutParams.width) // large
        // Sends one touch at (1, 1) inside the button and idles, so the scan it starts or stops is
        // handled.
        fun touch(action: Int) { b.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0)); idle() }
        // Waits in real time past the 300 ms fast-click window since the last trigger.
        Thread.sleep(350)
        IZebraScanner.present(0x0e, "FLOAT-1".toByteArray())
        touch(MotionEvent.ACTION_DOWN); touch(MotionEvent.ACTION_UP)
        // Down starts a decode that reads the waiting FLOAT-1 before up arrives.
        assertEquals("FLOAT-1\n", host!!.screenText())
        Thread.sleep(350)
        touch(MotionEvent.ACTION_DOWN); touch(MotionEvent.ACTION_UP) // released before a barcode came
        IZebraScanner.present(0x0e, "LATE".toByteArray()); idle()
        assertEquals("FLOAT-1\n", host!!.screenText())
        toggle(R.id.si_float_btn)
        assertTrue(button().isEmpty())

        fun key(a: android.app.Activity, code: Int) = a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        // Volume keys pass through while blocking is off; dispatchKeyEvent returns true when a key
        // is consumed.
        assertFalse(key(s, KeyEvent.KEYCODE_VOLUME_UP))
        toggle(R.id.si_block_volume_keys)
        assertTrue(key(s, KeyEvent.KEYCODE_VOLUME_UP) && key(s, KeyEvent.KEYCODE_VOLUME_DOWN))
        // Once blocking is on, the main screen swallows volume keys too.
        assertTrue(key(host!!.main.get(), KeyEvent.KEYCODE_VOLUME_DOWN))
        // Keys other than the volume keys are not swallowed.
        assertFalse(key(s, KeyEvent.KEYCODE_A))
    }

    @Test
    fun developerItemShowsAndOpensTheReadme() {
        open()
        // The summary shows an http address with a dotted-number host on port 4710, pointing at
        // README.md.
        assertTrue(summary(R.id.developer).matches(Regex("http://[0-9.]+:4710/README\\.md")))
        click(R.id.developer)
        val i = shadowOf(s).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, i.action)
        assertEquals("http://127.0.0.1:4710/README.md", i.dataString)
        shadowOf(s).clickMenuItem(android.R.id.home) // the back arrow closes the screen
        assertTrue(s.isFinishing)
    }

    @Test
    fun layoutsShowTheirViewsWithReadableText() {
        open()
        val titles = views(s.window.decorView, TextView::class.java).filter { it.id == R.id.tv_oi_title || it.id == R.id.tv_si_title }
        // At least 30 option and switch titles must be present, and none may be blank.
        assertTrue(titles.size >= 30 && titles.all { it.text.isNotBlank() })
        // 12 sp converted to pixels with this screen's metrics; this is the smallest text size
        // allowed.
        val minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, s.resources.displayMetrics)
        listOf(R.layout.activity_settings, R.layout.content_multi_scan, R.layout.content_replace_char, R.layout.detail_recycleview,
            R.layout.detail_replace, R.layout.dialog_delete, R.layout.dialog_slider, R.layout.main_replace_char,
            R.layout.item_recy_cardview_cb, R.layout.v_options_item, R.layout.v_switch_item, R.layout.toast
        ).forEach { l ->
            views(View.inflate(s, l, null), TextView::class.java).forEach {
                // Names the layout and view class, so a failure says which text broke the rule.
                val name = s.resources.getResourceEntryName(l) + ":" + it.javaClass.simpleName
                // Every TextView in each listed layout needs a contrast of at least 4.5 against
                // white and text of at least 12 sp.
                assertTrue(name, contrastOnWhite(it.currentTextColor) >= 4.5 && it.textSize >= minSize)
            }
        }
    }

    private fun contrastOnWhite(c: Int): Double {
        // Blends the channel over white by its alpha and scales it to 0..1; alpha 0 gives
        // 255·255/65025 = 1, plain white. The result is then linearised as sRGB, with the straight
        // division below 0.03928.
        fun lin(v: Int) = ((Color.alpha(c) * v + (255 - Color.alpha(c)) * 255) / 65025.0)
            .let { if (it <= 0.03928) it / 12.92 else Math.pow((it + 0.055) / 1.055, 2.4) }
        // Contrast of white, which has luminance 1, against the colour: black gives 1.05/0.05 =
        // 21, and white gives 1.05/1.05 = 1.
        return 1.05 / (0.2126 * lin(Color.red(c)) + 0.7152 * lin(Color.green(c)) + 0.0722 * lin(Color.blue(c)) + 0.05)
    }
}
