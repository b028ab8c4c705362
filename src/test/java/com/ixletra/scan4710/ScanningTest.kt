/*
 * Drives ScanService end to end under Robolectric. Barcodes are queued in front of the
 * IZebraScanner engine with present, triggers arrive as broadcasts through AppHost, and decoded
 * lines are read back from host.screenText. A barcode queued while no decode runs waits until the
 * next decode starts; that is how the tests tell whether a press started a decode or a release
 * stopped one. Settings and symbology changes also go in as broadcasts. The helpers idle the main
 * looper or move its clock, so posted steps such as loop intervals and delayed stops run at chosen
 * times.
 */
package com.ixletra.scan4710

import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.SoundPool
import android.os.Looper
import android.os.Vibrator
import android.provider.Settings
import com.ixletra.scan4710.bean.ScanButton
import com.ixletra.scan4710.common.OutTimeCallback
import com.ixletra.scan4710.common.OutTimeSubject
import com.ixletra.scan4710.configs.ConfigLoader
import com.ixletra.scan4710.configs.prefix
import com.ixletra.scan4710.configs.scanButtons
import com.ixletra.scan4710.utils.ScanUtils
import com.ixletra.scan4710.utils.SoundPlayUtils
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import vendor.mediatek.hardware.zebra.V1_0.IZebraScanner
import vendor.mediatek.hardware.zebra.V1_0.IZebraScannerCallback
import vendor.mediatek.hardware.zebra.V1_0.TMsg
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class ScanningTest {
    private lateinit var host: AppHost

    @After
    fun tearDown() = host.stop()

    /** A trigger as a hand gives it: never within ScanService.isFastClick's 300 ms of the last. */
    private fun press(action: String = ScanService.ACTION_KEYEVENT_SCAN_L_DOWN) {
        Thread.sleep(350)
        host.send(action)
    }

    private fun present(text: String, bytes: ByteArray = text.toByteArray()) {
        IZebraScanner.present(0x0e, bytes)
        // Idling runs whatever the decode posts to the main thread, so the screen text is current
        // when present returns.
        host.idle()
    }

    /**
     * Settings travel in the settings extra as a comma-separated list of key=value pairs, as the
     * tests below send them.
     */
    private fun settings(s: String) = host.send(Intent(ScanService.ACTION_CHANGE_SCAN_SETTING).putExtra("settings", s))

    /**
     * Moves the main looper's clock forward by the given time and runs each task that falls due,
     * so interval and timeout steps can be hit to the millisecond.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Counts the timeouts that reach OutTimeSubject. */
    private fun countTimeouts() = AtomicInteger().also { count ->
        OutTimeSubject.get().observe(object : OutTimeCallback {
            override fun screenOff() { count.incrementAndGet() }
        })
    }

    /**
     * Lists the broadcasts the app sent with the given action, in the order they were sent.
     */
    private fun sent(action: String) = shadowOf(host.app).broadcastIntents.filter { it.action == action }

    @Test
    fun eachEnabledScanButtonStartsAndStopsAndDisabledScannerIgnoresIt() {
        // Set before AppHost is built, so the service starts with these two buttons: Pistol on,
        // the left key off.
        scanButtons = listOf(
            ScanButton().apply { btnName = "Pistol"; enabled = true; startAction = "test.PISTOL_DOWN"; stopAction = "test.PISTOL_UP" },
            ScanButton().apply {
                btnName = "Left Key"; enabled = false
                startAction = ScanService.ACTION_KEYEVENT_SCAN_L_DOWN; stopAction = ScanService.ACTION_KEYEVENT_SCAN_L_UP
            })
        host = AppHost()
        press("test.PISTOL_DOWN")
        host.send(ScanService.ACTION_KEYEVENT_SCAN_L_UP) // a disabled button's stop does not stop
        present("A")
        // A shows because the pistol's start began a decode and the left key's stop left it
        // running.
        assertEquals("A\n", host.screenText())
        press("test.PISTOL_DOWN")
        host.send("test.PISTOL_UP")
        present("B") // no decode is running: B waits in front of the engine
        press(ScanService.ACTION_KEYEVENT_SCAN_L_DOWN) // a disabled button's start does not start
        // B is still waiting and the disabled left key started nothing, so the screen is
        // unchanged.
        assertEquals("A\n", host.screenText())

        host.send(ScanService.ACTION_CHANGE_STATE_DISABLE)
        present("C")
        press("test.PISTOL_DOWN")
        // While the scanner is disabled, C waits in front of the engine and the pistol press is
        // ignored.
        assertEquals("A\n", host.screenText())
        host.send(ScanService.ACTION_CHANGE_STATE_ENABLE)
        press("test.PISTOL_DOWN")
        // Once the scanner is enabled again, the same press decodes the waiting C.
        assertEquals("A\nC\n", host.screenText())
    }

    @Test
    fun bluetoothHandleTogglesAndStopsOnlyWhenEnabled() {
        host = AppHost()
        present("A")
        press(ScanService.ACTION_BLUETOOTH_SCAN) // btHandleEnabled is off by default
        assertEquals("", host.screenText())
        settings("btHandleEnabled=true")
        press(ScanService.ACTION_BLUETOOTH_SCAN)
        // With the setting on, one handle press starts a decode that takes the waiting A.
        assertEquals("A\n", host.screenText())
        press(ScanService.ACTION_BLUETOOTH_SCAN)
        press(ScanService.ACTION_BLUETOOTH_SCAN) // the second press stops the decode
        present("B")
        // B arrived after the second press stopped the decode, so it waits for the next one.
        assertEquals("A\n", host.screenText())
        press(ScanService.ACTION_BLUETOOTH_SCAN)
        assertEquals("A\nB\n", host.screenText())
        press(ScanService.ACTION_BLUETOOTH_SCAN)
        idleFor(3000) // a handle press stops by itself after 3 s
        present("C")
        press(ScanService.ACTION_BLUETOOTH_SCAN)
        assertEquals("A\nB\nC\n", host.screenText())
        press(ScanService.ACTION_BLUETOOTH_SCAN)
        // The cancel broadcast ends the decode this press started, so D stays queued.
        host.send(ScanService.ACTION_BLUETOOTH_SCAN_CANCEL)
        present("D")
        assertEquals("A\nB\nC\n", host.screenText())
    }

    @Test
    fun asyncReleaseStopsAndSyncReleaseDoesNot() {
        host = AppHost()
        press()
        host.send(ScanService.ACTION_KEYEVENT_SCAN_L_UP)
        present("A")
        // In the default async mode, the release stopped the decode before A was presented.
        assertEquals("", host.screenText())
        settings("ScanModel=Sync")
        press() // decodes A, which waited
        press()
        host.send(ScanService.ACTION_KEYEVENT_SCAN_L_UP)
        present("B")
        // In sync mode the release leaves the decode running, so B is read as soon as it arrives.
        assertEquals("A\nB\n", host.screenText())
    }

    @Test
    fun loopDecodesAgainAfterIntervalUntilPressedAgainOrMainScreenReturns() {
        host = AppHost()
        settings("ScanModel=Loop,scanInterval=500")
        present("A")
        // A is already waiting, so the loop's first decode reads it at once.
        press()
        present("B")
        host.send(ScanService.ACTION_KEYEVENT_SCAN_L_UP) // release does not stop a loop
        idleFor(499)
        assertEquals("A\n", host.screenText())
        idleFor(1)
        // The second decode starts exactly 500 ms after the first ends: at 499 ms B still waits,
        // and at 500 ms it is read.
        assertEquals("A\nB\n", host.screenText())
        idleFor(500) // the next decode waits for a barcode
        present("C")
        assertEquals("A\nB\nC\n", host.screenText())
        press() // a second press stops the loop
        present("D")
        idleFor(1000)
        assertEquals("A\nB\nC\n", host.screenText())

        settings("scanInterval=10") // never under MIN_SCAN_INTERVAL (100 ms)
        press()
        present("E")
        idleFor(99)
        // D, left waiting when the loop stopped, is read by the new loop's first decode; E then
        // waits out the 100 ms that the 10 was raised to.
        assertEquals("A\nB\nC\nD\n", host.screenText())
        idleFor(1)
        assertEquals("A\nB\nC\nD\nE\n", host.screenText())

        present("F")
        host.main.pause().stop()
        host.main.restart().resume() // back on the main screen: the loop ends
        idleFor(1000)
        // F was presented before the screen came back, and it is never read.
        assertEquals("A\nB\nC\nD\nE\n", host.screenText())
    }

    @Test
    fun decodedBytesAreReplacedFilteredCutThenFramed() {
        host = AppHost()
        settings("charReplace=2D=20&41=61,filterSpace=true,positionMode=true,deletePrefix=1,deleteSuffix=6,prefix=< ,suffix=>")
        present("ABC-12 34")
        press()
        present("XY") // shorter than the kept positions
        press()
        // Traced: the replace pairs turn - into a space and A into a, as the expected text shows.
        // filterSpace then drops the spaces to give aBC1234, and positions 1 to 6 keep aBC123
        // before the prefix and suffix frame it. XY, shorter than position 6, is kept whole.
        assertEquals("< aBC123>\n< XY>\n", host.screenText())

        settings("charReplace=,characterMode=true,deletePrefix_char=AB,deleteSuffix_char=9,prefix=,suffix=,scanEncoding=GBK")
        present("AB中文9", "AB中文9".toByteArray(charset("GBK")))
        press()
        present("XAB9") // the head characters are cut only where the text starts with them
        press()
        settings("scanEncoding=NONE") // an unknown charset decodes as UTF-8
        present("é9")
        press()
        // The GBK bytes decode to AB中文9 before AB and 9 are cut, leaving 中文. XAB9 loses only its 9
        // because it does not start with AB. é9, read as UTF-8, loses its 9.
        assertEquals("< aBC123>\n< XY>\n中文\nXAB\né\n", host.screenText())
    }

    @Test
    fun eachScanIsHandedToEveryOutput() {
        host = AppHost()
        val ws = LinkedBlockingQueue<String>()
        val client = object : WebSocketClient(URI("ws://127.0.0.1:1234")) {
            override fun onOpen(handshakedata: ServerHandshake?) {}
            override fun onMessage(message: String) { ws.add(message) }
            override fun onClose(code: Int, reason: String?, remote: Boolean) {}
            override fun onError(ex: Exception?) {}
        }
        // Retries the connection for up to 5 s, because the app's WebSocket server on port 1234
        // may not be listening yet.
        val until = System.currentTimeMillis() + 5000 // the server starts on its own thread
        var open = client.connectBlocking()
        while (!open && System.currentTimeMillis() < until) open = client.reconnectBlocking()
        assertTrue(open)
        settings("ClipBoardChoose=true,scanVibrate=true,clearResults=true,dataAction=test.DATA,dataExtra=code")
        // The second argument becomes the type extra of the data broadcast, as the check for 3
        // below shows.
        host.scan("ABC", 0x03)

        val all = shadowOf(host.app).broadcastIntents.map { it.action }
        // The clear-results broadcast must be sent, and sent before the data broadcast.
        assertTrue(all.indexOf(ScanService.ACTION_WIDGET_CLEAR_DATA) in 0 until all.indexOf("test.DATA"))
        val data = sent("test.DATA").single()
        assertEquals("ABC", data.getStringExtra("code"))
        assertEquals(3, data.getIntExtra("type", -1))
        val clipboard = host.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("ABC", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertArrayEquals(longArrayOf(100, 400), shadowOf(host.app.getSystemService(Vibrator::class.java)).pattern)
        // SoundPlayUtils keeps its SoundPool in a static field named soundPool, read here by
        // reflection with get(null) so its shadow can report which sound was played.
        val pool = SoundPlayUtils::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(null) as SoundPool
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.beep1))
        assertEquals("ABC", MyApplication.dao.selectAllData().single().data)
        assertEquals("ABC", ws.poll(5, TimeUnit.SECONDS))
        client.closeBlocking()
        assertTrue(sent(ScanService.ACTION_WIDGET_WRITE_DATA).isEmpty()) // a screen of the app is in front

        val hid = LinkedBlockingQueue<String>()
        host.app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { hid.add(intent.getStringExtra("DATA")!!) }
        }, IntentFilter(ScanService.ACTION_WIDGET_WRITE_DATA), Context.RECEIVER_EXPORTED)
        settings("WidgetChoose=true")
        // Stopping the main screen leaves no screen of the app in front, which widget output
        // needs.
        host.main.pause().stop()
        host.scan("XYZ") // sent by a background task
        val deadline = System.currentTimeMillis() + 5000
        // The broadcast comes from another thread, so the loop waits in real time for up to 5 s
        // and idles the main looper between checks.
        while (hid.isEmpty() && System.currentTimeMillis() < deadline) { Thread.sleep(20); host.idle() }
        assertEquals(listOf("XYZ"), hid.toList())
        host.main.restart().resume()
    }

    @Test
    fun decodeTimeoutReachesOutTimeSubjectAndEndsLoop() {
        host = AppHost()
        val timeouts = countTimeouts()
        host.send(Intent(ScanService.ACTION_CHANGE_SCAN_SYMBOLOGY).putExtra("symbology", "136=1")) // 100 ms
        settings("ScanModel=Loop")
        val resolver = host.app.contentResolver
        // A known value is set before the press, so both the raise during the loop and the restore
        // after the timeout can be seen.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000)
        press()
        assertTrue(ScanService.loopScanning)
        assertEquals(Int.MAX_VALUE, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT))
        val deadline = System.currentTimeMillis() + 5000 // the engine reports it on its own thread
        while (timeouts.get() == 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // Idling lets the service finish handling the timeout on the main thread before the
        // checks.
        host.idle()
        assertEquals(1, timeouts.get())
        assertFalse(ScanService.loopScanning)
        // The timeout ended the loop and put back the 30000 set above.
        assertEquals(30000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT))
        present("A")
        assertEquals("", host.screenText())
        press() // the next press starts a new loop rather than ending one
        assertTrue(ScanService.loopScanning)
        assertEquals("A\n", host.screenText())
    }

    /** A message as the device's engine sends it to the callback that Scanner gave it. */
    private fun engine(type: Int, event: Int = 0, data: ByteArray = ByteArray(0)) {
        // Reads the callback the engine object holds by reflection, so messages can be pushed
        // through the same path the engine would use.
        val callback = IZebraScanner::class.java.getDeclaredField("callback").apply { isAccessible = true }
            .get(IZebraScanner.getService(true)) as IZebraScannerCallback
        // Each byte of data is appended to ucBarCodeData, and uMsgLenth carries the count.
        callback.onNotify(TMsg().apply { uMsgType = type; uEventType = event; uMsgLenth = data.size; data.forEach { ucBarCodeData.add(it) } })
        host.idle()
    }

    @Test
    fun engineMessagesEndItsDecodeAndMultiBarcodesArriveWhole() {
        host = AppHost()
        val timeouts = countTimeouts()
        host.send(Intent(ScanService.ACTION_CHANGE_SCAN_SYMBOLOGY).putExtra("symbology", "136=3")) // 300 ms
        press() // nothing presented: the engine decodes until it is told to stop or its time is up
        engine(1024, 2) // two barcodes to read
        engine(65536, 0x0e, "A".toByteArray())
        engine(65536, 0x0e, "B".toByteArray()) // the last one stops the engine
        // Waits past the 300 ms decode time; the zero timeouts checked below show that the
        // messages, not the time limit, ended each decode.
        Thread.sleep(600)
        press()
        engine(0x200000) // so does a message of no known type
        Thread.sleep(600)
        host.idle()
        assertEquals(0, timeouts.get())
        assertEquals("A\nB\n", host.screenText())

        engine(0x100000) // the engine's operation ended: the next press decodes again
        present("C")
        press()
        assertEquals("A\nB\nC\n", host.screenText())

        val long = "L".repeat(130) // a multi-barcode read (153): codes of 1 and 130 bytes, each after 2 bytes and its length
        // 130 is -126 as a signed byte, so the length must be read unsigned for the 130-byte code
        // to come through whole. Both codes appear joined on one line.
        IZebraScanner.present(153, byteArrayOf(0, 2, 0, 0, 1) + "x".toByteArray() + byteArrayOf(0, 0, 130.toByte()) + long.toByteArray())
        press()
        assertEquals("A\nB\nC\nx$long\n", host.screenText())
    }

    @Test
    fun scannedConfigsAreImportedNotOutput() {
        host = AppHost()
        // Replacing the empty prefix and suffix gives a config that differs from the current one
        // only in those two texts. The check below makes sure the replace found them.
        val json = ConfigLoader().toJson().replace("\"prefix\":\"\"", "\"prefix\":\"(\"").replace("\"suffix\":\"\"", "\"suffix\":\")\"")
        assertNotEquals(ConfigLoader().toJson(), json)
        host.scan("[SCAN_CONF]$json[/SCAN_CONF]")
        assertEquals("(", prefix)
        assertEquals(host.app.getString(R.string.import_completed), ShadowToast.getTextOfLatestToast())
        host.scan("[SYMBOLOGY_CONF]20=1,621=3,[/SYMBOLOGY_CONF]")
        assertEquals(1, ScanUtils.getParam(20))
        assertEquals(3, ScanUtils.getParam(621))
        assertTrue(MyApplication.dao.selectAllConfig().any { it.key == 621 && it.value == 3 })
        assertEquals("", host.screenText())
        // Config barcodes only change settings: nothing is shown and no scan row is stored.
        assertEquals(0L, MyApplication.dao.selectDataCount())
        host.scan("A")
        assertEquals("(A)\n", host.screenText())

        host.scan("[SCAN_CONF]{\"scanEnabled\":true,\"suffix\":\"]\"}[/SCAN_CONF]") // an older file: text settings it lacks stay
        host.scan("B")
        // The older file changed the suffix, and the prefix it lacks kept the ( set before.
        assertEquals("(A)\n(B]\n", host.screenText())
    }
}
