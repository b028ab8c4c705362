/*
 * Runs the symbology screen under Robolectric next to an AppHost and drives its tree, dialogs and
 * menu the way a user would. Each check compares what Scanner reports for a parameter key with the
 * latest row that MyApplication.dao holds for it. The first test shows that a tree or dialog edit
 * reaches both, and that edits made after a screen-off broadcast reach neither. The second test
 * resets to defaults, decodes the exported QR with ZXing, writes the export through the folder
 * picker and then imports one file with markers and one without. Each test calls open() first,
 * because tearDown stops the host that open() creates.
 */
package com.ixletra.scan4710

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ixletra.lib4710.Scanner
import com.ixletra.scan4710.symbology.FirstNode
import com.ixletra.scan4710.symbology.SecondNode
import com.ixletra.scan4710.symbology.SymbologyNewActivity
import com.ixletra.scan4710.symbology.getAllConfig
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SymbologyScreenTest {
    private lateinit var host: AppHost
    private lateinit var screen: SymbologyNewActivity
    private lateinit var tree: RecyclerView

    @After
    fun tearDown() = host.stop()

    private fun open() {
        host = AppHost()
        screen = Robolectric.buildActivity(SymbologyNewActivity::class.java).setup().get()
        tree = screen.findViewById(R.id.recyclerView)
        // idle() runs the work queued on the main looper, so the tree's rows exist before a test
        // reads them.
        host.idle()
    }

    private fun nodes() = (tree.adapter as com.chad.library.adapter.base.BaseNodeAdapter).data

    /**
     * The row is scrolled into view first because findViewHolderForAdapterPosition gives null for
     * a row that is not laid out, and the !! would then throw.
     */
    private fun clickRow(list: RecyclerView, pos: Int) {
        list.scrollToPosition(pos)
        host.idle()
        list.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        host.idle()
    }

    /**
     * Takes the first row in list order whose first-level title or second-level name equals name,
     * so one helper serves both levels.
     */
    private fun clickNode(name: String) =
        clickRow(tree, nodes().indexOfFirst { (it as? FirstNode)?.title == name || (it as? SecondNode)?.name == name })

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.idle()
    }

    /**
     * lastOrNull means that when a key has several rows, the last one in the order the dao returns
     * wins. A key that was never stored gives null.
     */
    private fun stored(key: Int) = MyApplication.dao.selectAllConfig().lastOrNull { it.key == key }?.value

    /**
     * Depth-first walk of the view tree that yields each parent before its children, so dialog
     * lookups also find views nested in layouts.
     */
    private fun views(v: View): Sequence<View> =
        sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    private fun dialogViews() = views(dialog().window!!.decorView)

    private fun menu(id: Int) {
        shadowOf(screen).clickMenuItem(id)
        host.idle()
    }

    private fun pick(name: String, row: Int) {
        clickNode(name)
        clickRow(dialog().findViewById(R.id.recyclerView)!!, row)
    }

    private fun slide(name: String, value: Int) {
        clickNode(name)
        dialog().findViewById<SeekBar>(R.id.seek_bar)!!.progress = value
        ok()
    }

    /**
     * Pairs the engine's value with the stored one, so one assertion shows that both agree.
     */
    private fun param(key: Int) = Scanner.getNumParameter(key) to stored(key)

    @Test
    fun treeAndDialogsStoreOnlyAcceptedParams() {
        open()
        val codes = getAllConfig()
        // While collapsed, the tree shows exactly one row per code type.
        assertEquals(codes.size, nodes().size)
        clickNode(codes[0].typeName) // expands
        assertEquals(codes.size + codes[0].codeFunctions.size, nodes().size)
        pick("Trigger Mode", 1) // Level(*)=0, Presentation Mode=7, Auto Aim=9
        slide("Decode Session Timeout", 50) // 5..99
        // Row 1 of the trigger list gives 7, so key 138 reads 7 in both places, and key 136 reads
        // 50 in both.
        assertEquals(listOf(7 to 7, 50 to 50), listOf(param(138), param(136)))

        // Uses the first code type that has a function with at least two length entries, so that
        // row 1 of that function's dialog exists.
        val code = codes.first { c -> c.codeFunctions.any { (it.codeLengthList?.size ?: 0) > 1 } }
        val function = code.codeFunctions.first { (it.codeLengthList?.size ?: 0) > 1 }
        clickNode(codes[0].typeName) // collapses
        clickNode(code.typeName)
        clickNode(function.name)
        val rows = dialog().findViewById<RecyclerView>(R.id.recyclerView)!!
        val input = rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<EditText>(R.id.input)
        // Only the text is set and no OK is pressed, yet the next assertion expects 30 to be
        // applied and stored already.
        input.setText("30")
        val key = function.codeLengthList!![1].aimId
        assertEquals(30 to 30, param(key))

        host.send(Intent.ACTION_SCREEN_OFF) // the engine is released: it refuses, nothing is stored
        input.setText("40")
        clickNode(code.typeName)
        clickNode(codes[0].typeName)
        pick("Trigger Mode", 2)
        slide("Decode Session Timeout", 60)
        // Every edit made after screen-off is expected to be dropped, so the stored values stay 7,
        // 50 and 30 rather than becoming row 2's value, 60 and 40.
        assertEquals(listOf(7, 50, 30), listOf(stored(138), stored(136), stored(key)))
    }

    @Test
    fun menuDefaultExportAndImport() {
        open()
        Scanner.setParameter(138, 7)
        MyApplication.dao.insert2Config(com.ixletra.scan4710.bean.Config(0L, 138, 7))
        menu(R.id.clear)
        ok()
        // After the reset, the dao holds exactly defaultParams. Because the later
        // assertNull(stored(138)) passes, key 138 is not among those defaults.
        assertEquals(MyApplication.defaultParams, MyApplication.dao.selectAllConfig().associate { it.key to it.value })
        assertEquals(0, Scanner.getNumParameter(138))
        assertEquals(55, Scanner.getNumParameter(21))

        menu(R.id.output)
        // Every stored row becomes key=value followed by a comma, between the two markers. For
        // example, rows 1=2 and 3=4 give [SYMBOLOGY_CONF]1=2,3=4,[/SYMBOLOGY_CONF].
        val expected = "[SYMBOLOGY_CONF]" + MyApplication.dao.selectAllConfig().joinToString("") { "${it.key}=${it.value}," } + "[/SYMBOLOGY_CONF]"
        // The export dialog's first ImageView that holds a bitmap is read back as ARGB pixels, so
        // ZXing can decode the QR code it shows.
        val qr = dialogViews().filterIsInstance<ImageView>().map { it.drawable }.filterIsInstance<BitmapDrawable>().first().bitmap
        val px = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        assertEquals(expected, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, px)))).text)
        ok() // the QR dialog's OK asks for a folder
        ok() // this folder
        // The file name goes into the first EditText of the newest dialog, which is the name
        // prompt.
        dialogViews().filterIsInstance<EditText>().first().setText("sym.txt")
        ok()
        val dir = Environment.getExternalStorageDirectory()
        assertEquals(expected, File(dir, "sym.txt").readText())
        assertEquals(screen.getString(R.string.export_completed), ShadowToast.getTextOfLatestToast())

        // plain.txt holds a valid pair but no markers, and importing it must fail without storing
        // anything. marked.txt also ends with a newline after its closing marker.
        File(dir, "plain.txt").writeText("138=9,")
        File(dir, "marked.txt").writeText("[SYMBOLOGY_CONF]138=9,402=2,[/SYMBOLOGY_CONF]\n")
        // This local pick hides the class's pick. It opens the import list and clicks the row
        // whose item equals the file name; first() throws if that file is not listed.
        fun pick(name: String) {
            menu(R.id.input)
            val list = dialog().listView
            list.performItemClick(null, (0 until list.adapter.count).first { list.adapter.getItem(it) == name }, 0)
            host.idle()
        }
        pick("plain.txt")
        assertEquals(screen.getString(R.string.import_configs_failed), ShadowToast.getTextOfLatestToast())
        assertNull(stored(138))
        pick("marked.txt")
        assertEquals(screen.getString(R.string.import_completed), ShadowToast.getTextOfLatestToast())
        // The marked file's two pairs are both stored and also applied to the engine.
        assertEquals(9 to 2, stored(138) to stored(402))
        assertEquals(9 to 2, Scanner.getNumParameter(138) to Scanner.getNumParameter(402))
    }
}
