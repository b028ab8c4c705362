/*
 * Reaches the running app through each outside interface it offers: the settings, symbology and
 * state broadcasts, the WebSocket server on 1234, the web server on 4710, the AIDL binder from
 * onBind, and the config content provider. Each test starts its own host, or none for the provider
 * tests, and tearDown stops the host or resets the process. The servers answer on their own
 * threads, so waitFor polls in real time while idling the main looper, and connect and get retry
 * until a server listens. Assertions read the config properties, the engine's parameters and the
 * stored rows to see where each change landed.
 */
package com.ixletra.scan4710

import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import com.android.aidl.IRemoteInterface
import com.ixletra.lib4710.Scanner
import com.ixletra.scan4710.configs.characterMode
import com.ixletra.scan4710.configs.deletePrefix
import com.ixletra.scan4710.configs.hidEnabled
import com.ixletra.scan4710.configs.positionMode
import com.ixletra.scan4710.configs.prefix
import com.ixletra.scan4710.configs.scanEnabled
import com.ixletra.scan4710.configs.scanMode
import com.ixletra.scan4710.configs.soundEnabled
import com.ixletra.scan4710.configs.suffix
import com.ixletra.scan4710.configs.tabChoose
import com.ixletra.scan4710.configs.widgetEnabled
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URI
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vendor.mediatek.hardware.zebra.V1_0.IZebraScanner

/** The app reached as another app, a WebSocket client or a browser reaches it. */
@RunWith(RobolectricTestRunner::class)
class RemoteControlTest {
    private var host: AppHost? = null
    /**
     * This is the provider's collection URI; appending a row id addresses one row.
     */
    private val configUri = Uri.parse("content://com.ixletra.scan4710/config")

    @After
    fun tearDown() = host?.stop() ?: AppHost.resetProcess()

    /**
     * Records the host so tearDown can stop it; tests that never call this leave host null.
     */
    private fun start() = AppHost().also { host = it }

    /**
     * Reads the parameter straight from the engine service, which shows what was set on the engine
     * rather than what was stored.
     */
    private fun engineParam(key: Int) = IZebraScanner.getService(true).SDL_API_GetNumParameter(key)

    /**
     * Returns every stored value for a key as a list, so a duplicated row would show as two
     * entries.
     */
    private fun stored(key: Int) = MyApplication.dao.selectAllConfig().filter { it.key == key }.map { it.value }

    /**
     * Sends the settings broadcast with the string as its extra; with null the extra reads back as
     * null.
     */
    private fun settings(value: String?) = host!!.send(Intent(ScanService.ACTION_CHANGE_SCAN_SETTING).putExtra("settings", value))

    /**
     * Sends the symbology broadcast the same way, with its own extra name.
     */
    private fun symbology(value: String?) = host!!.send(Intent(ScanService.ACTION_CHANGE_SCAN_SYMBOLOGY).putExtra("symbology", value))

    /** Waits (real time) for work done on other threads, running the main looper meanwhile. */
    private fun waitFor(check: () -> Boolean) {
        // The deadline is five seconds of wall-clock time; the looper is idled on each pass
        // because results from other threads may be posted to it.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            host!!.idle()
            if (check()) return
            Thread.sleep(20)
        }
        fail("not reached in 5 s")
    }

    @Test
    fun broadcastsChangeSettingsSymbologyAndScannerState() {
        val h = start()
        // The value is a comma-separated list of key=value pairs; prefix and suffix wrap every
        // later result, as A1 shows.
        settings("prefix=<,suffix=>,scanVoice=false")
        assertFalse(soundEnabled)
        h.scan("A1")
        assertEquals("<A1>\n", h.screenText())

        symbology("137=5,21=0") // set on the engine and stored; 21 is a default row, updated in place
        assertEquals(5, engineParam(137))
        assertEquals(listOf(5), stored(137))
        assertEquals(listOf(0), stored(21))

        h.send(ScanService.ACTION_CHANGE_STATE_DISABLE)
        assertFalse(scanEnabled)
        assertFalse(Scanner.isAvailable())
        h.send(ScanService.ACTION_CHANGE_STATE_ENABLE)
        assertTrue(scanEnabled)
        assertTrue(Scanner.isAvailable())
        h.scan("C3")
        assertEquals("<A1>\n<C3>\n", h.screenText())

        h.send(ScanService.ACTION_CHANGE_STATE_DISABLE) // a service started while disabled still hears ENABLE
        h.service.destroy()
        // The old service is already destroyed, so only this new instance, created while scanning
        // is disabled, can react to ENABLE.
        val restarted = Robolectric.buildService(ScanService::class.java).create()
        h.send(ScanService.ACTION_CHANGE_STATE_ENABLE)
        assertTrue(scanEnabled)
        assertTrue(Scanner.isAvailable())
        // Destroyed here because tearDown stops only the host's original service.
        restarted.destroy()
    }

    @Test
    fun settingsAndSymbologyPairsFollowTheirRules() {
        start()
        settings("prefix=a=b,TabChoose=Behind,ScanModel=loop,deletePrefix=x,suffix=S,noSuchKey=1")
        assertEquals("a=b", prefix) // split at the first '='
        assertEquals("behind", tabChoose) // lower-cased
        assertEquals("Async", scanMode) // only Async, Sync or Loop as written
        assertEquals(0, deletePrefix) // not a number: that key is skipped, the rest applied
        assertEquals("S", suffix)

        settings("WidgetChoose=true,characterMode=true,positionMode=true") // each pair excludes the other
        assertFalse(hidEnabled)
        assertTrue(widgetEnabled)
        assertTrue(positionMode)
        assertFalse(characterMode)

        settings("prefix=P,broken,suffix=T") // a pair without '=' ends the list
        assertEquals("P", prefix)
        // suffix keeps S from the earlier call.
        assertEquals("S", suffix)
        settings(null) // no extra: ignored

        symbology("x=1,138=2,139,140=y") // bad pairs are skipped one by one
        assertEquals(2, engineParam(138))
        assertEquals(listOf(2), stored(138))
        // Keys 139 and 140 had no usable value, so nothing was stored for them.
        assertEquals(emptyList<Int>(), stored(139) + stored(140))
        symbology(null) // no extra: ignored
    }

    /**
     * A minimal client that queues every text message, so a test can wait for each one with a
     * timeout.
     */
    private class Client : WebSocketClient(URI("ws://127.0.0.1:1234")) {
        val received = LinkedBlockingQueue<String>()
        override fun onOpen(handshake: ServerHandshake?) {}
        override fun onMessage(message: String) {
            received.add(message)
        }
        override fun onClose(code: Int, reason: String?, remote: Boolean) {}
        override fun onError(ex: Exception?) {}
    }

    private fun connect(): Client {
        // The server may not be listening yet when the host returns, so connecting is tried up to
        // 50 times, 100 ms apart, each with a 2 s timeout.
        repeat(50) {
            val client = Client()
            if (client.connectBlocking(2, SECONDS)) return client
            Thread.sleep(100)
        }
        throw AssertionError("no WebSocket server on 1234")
    }

    @Test
    fun webSocketControlsScanningAndPushesEachResultToAllClients() {
        val h = start()
        val a = connect()
        val b = connect()
        try {
            // Messages prefixed settings: and symbology: carry the same pair lists as the
            // broadcasts and are applied off the test thread, hence waitFor.
            a.send("settings:prefix=[,suffix=]")
            a.send("symbology:137=7")
            waitFor { prefix == "[" && suffix == "]" && engineParam(137) == 7 && stored(137) == listOf(7) }

            // The barcode is presented first, and scan_start from client a then reads it; both
            // clients receive the result, wrapped in the prefix and suffix just set.
            IZebraScanner.present(0x0e, "WS-1".toByteArray())
            a.send("scan_start")
            assertEquals("[WS-1]", a.received.poll(5, SECONDS))
            assertEquals("[WS-1]", b.received.poll(5, SECONDS))
            // The same result also reaches the main screen and the database.
            waitFor { h.screenText() == "[WS-1]\n" && MyApplication.dao.selectDataCount() == 1L }

            Thread.sleep(350) // ScanService.isFastClick
            b.send("scan_start")
            b.send("scan_stop") // Async: the pending decode ends
            b.send("settings:suffix=}") // handled after the stop, in order
            waitFor { suffix == "}" }
            IZebraScanner.present(0x0e, "WS-2".toByteArray())
            // After the stop, a newly presented barcode produces nothing until another scan
            // starts.
            assertNull(a.received.poll(300, MILLISECONDS))

            h.scan("WS-3") // a key scan is pushed as well; the engine reads the barcode presented first
            // The result carries the new suffix with the earlier prefix.
            assertEquals("[WS-2}", a.received.poll(5, SECONDS))
            assertEquals("[WS-2}", b.received.poll(5, SECONDS))
        } finally {
            a.closeBlocking() // clients close first, so the server's port is not left in TIME_WAIT
            b.closeBlocking()
        }
    }

    /**
     * Holds the status, content type and raw body of an HTTP reply; text decodes the body with the
     * platform default charset.
     */
    private class Reply(val code: Int, val type: String?, val body: ByteArray) {
        val text get() = String(body)
    }

    private fun get(path: String): Reply {
        repeat(50) {
            try {
                // A fresh connection on each attempt, because a refused one cannot be reused.
                val c = URL("http://127.0.0.1:4710$path").openConnection() as HttpURLConnection
                val code = c.responseCode
                // Error statuses are read from errorStream, because inputStream throws for codes
                // of 400 and above.
                return Reply(code, c.contentType, (if (code < 400) c.inputStream else c.errorStream).use { it.readBytes() })
            } catch (e: java.net.ConnectException) {
                Thread.sleep(100)
            }
        }
        throw AssertionError("no web server on 4710")
    }

    /**
     * Reads the bytes of a packaged asset, which the served files are compared against.
     */
    private fun asset(name: String) = host!!.app.assets.open(name).use { it.readBytes() }

    @Test
    fun developerPageServesReadmeIndexScriptAndImage() {
        start()
        val readme = get("/README.md")
        assertEquals("text/html;charset=utf-8", readme.type)
        // The README is served as HTML: a script tag loading md-page.js, an opening noscript tag,
        // then the raw markdown.
        assertEquals("<script src=\"./md-page.js\"></script><noscript>" + String(asset("README.md")), readme.text)
        // The README names each interface as ScanService, JWSS, Http, the AIDL and the provider serve it
        listOf(ScanService.ACTION_CHANGE_SCAN_SETTING, ScanService.ACTION_CHANGE_SCAN_SYMBOLOGY,
            ScanService.ACTION_CHANGE_STATE_ENABLE, ScanService.ACTION_CHANGE_STATE_DISABLE, "extra `settings`",
            "extra `symbology`", ":1234", "scan_start", "scan_stop", "`settings:", "`symbology:", ":4710",
            "package com.android.aidl;", "interface IRemoteInterface", "setSetting(", "setSettingHost(", configUri.toString(), "`id`", "`key`", "`value`"
        ).forEach { assertTrue(it, readme.text.contains(it)) }

        // The root path serves index.html unchanged with status 200.
        val index = get("/")
        assertEquals(200, index.code)
        assertEquals("text/html;charset=utf-8", index.type)
        assertEquals(String(asset("index.html")), index.text)
        val script = get("/md-page.js")
        assertEquals("text/javascript;charset=utf-8", script.type)
        assertEquals(String(asset("md-page.js")), script.text)
        val png = get("/icon.png")
        assertEquals("image/png", png.type)
        assertArrayEquals(asset("icon.png"), png.body)
    }

    @Test
    fun developerPageAnswersUnknownPathsAndRefusesParentSegments() {
        start()
        val unknown = get("/nothing.html")
        assertEquals("text/html;charset=utf-8", unknown.type)
        assertEquals(String(asset("404.html")), unknown.text)
        // Each path tries to leave the served root: a literal .., a percent-encoded .., and ..
        // followed by an encoded backslash; each gets a bare 404 text rather than the 404 page.
        listOf("/../AndroidManifest.xml", "/x/%2e%2e/README.md", "/..%5CREADME.md").forEach {
            val refused = get(it)
            assertEquals(it, 404, refused.code)
            assertEquals("not found", refused.text)
        }
        host!!.service.destroy() // the page ends with the service, and a new service serves it again
        // Once the service is destroyed nothing listens on 4710, so a plain socket connect is
        // refused.
        assertThrows(ConnectException::class.java) { Socket("127.0.0.1", 4710).close() }
        val restarted = Robolectric.buildService(ScanService::class.java).create()
        assertEquals(String(asset("index.html")), get("/").text)
        restarted.destroy()
    }

    /** The binder as another process holds it: each call is marshalled through transact. */
    private fun asRemote(stub: IBinder): IRemoteInterface = IRemoteInterface.Stub.asInterface(object : Binder() {
        // Returning null makes asInterface wrap this binder in the proxy, so each call is written
        // to parcels instead of reaching the stub directly.
        override fun queryLocalInterface(descriptor: String): IInterface? = null
        // The parcels go to the real stub, which reads them back as it would for another process.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = stub.transact(code, data, reply, flags)
    })

    @Test
    fun binderChangesSettingsAndStoresParamsForTheNextInit() {
        val h = start()
        val remote = asRemote(h.service.get().onBind(Intent(h.app, ScanService::class.java))!!)
        remote.setSetting(arrayOf("prefix=<", "TabChoose=ahead"))
        // The pairs are engine parameter and value; x=1 and the bare 138 are malformed, while 137
        // and 21 end up stored.
        remote.setSettingHost(arrayOf("137=4", "21=0", "x=1", "138"))
        h.idle()
        assertEquals("<", prefix)
        assertEquals("ahead", tabChoose)
        assertEquals(listOf(4), stored(137))
        assertEquals(listOf(0), stored(21))
        assertEquals(0, engineParam(137)) // stored only: the engine gets it when it is initialized
        // Disabling and enabling initializes the engine again, which then takes the stored value
        // of 137.
        h.send(ScanService.ACTION_CHANGE_STATE_DISABLE)
        h.send(ScanService.ACTION_CHANGE_STATE_ENABLE)
        assertEquals(4, engineParam(137))

        remote.setSetting(arrayOf("suffix=S", "broken", "prefix=Q")) // the caller gets no error; the list ends there
        assertEquals("S", suffix)
        // prefix keeps its old value because parsing stopped at broken.
        assertEquals("<", prefix)
    }

    /**
     * Queries a URI and maps each row to id, key and value by column name; without selection args
     * an empty array is passed.
     */
    private fun rows(uri: Uri, selection: String? = null, vararg args: String) =
        RuntimeEnvironment.getApplication().contentResolver.query(uri, null, selection, arrayOf(*args), null)!!.use { c ->
            generateSequence { if (c.moveToNext()) Triple(c.getLong(c.getColumnIndexOrThrow("id")),
                c.getInt(c.getColumnIndexOrThrow("key")), c.getInt(c.getColumnIndexOrThrow("value"))) else null }.toList()
        }

    @Test
    fun providerQueriesInsertsUpdatesAndDeletesStoredParams() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver // the provider from the manifest
        var notified = 0
        // Counts notifications for the config URI and any row URI below it.
        resolver.registerContentObserver(configUri, true, object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                notified++
            }
        })
        // Before any insert, the table holds exactly the keys of the default params.
        assertEquals(MyApplication.defaultParams.keys.sorted(), rows(configUri).map { it.second }.sorted())

        // insert returns the new row's URI, whose last segment is its id.
        val row = resolver.insert(configUri, ContentValues().apply { put("key", 137); put("value", 4) })!!
        shadowOf(Looper.getMainLooper()).idle()
        // The insert produced exactly one notification once the looper ran.
        assertEquals(1, notified)
        val id = ContentUris.parseId(row)
        assertEquals(listOf(Triple(id, 137, 4)), rows(row))
        assertEquals(listOf(Triple(id, 137, 4)), rows(configUri, "key=?", "137"))

        assertEquals(1, resolver.update(configUri, ContentValues().apply { put("value", 5) }, "key=?", arrayOf("137")))
        assertEquals(listOf(5), stored(137)) // the app's own DAO reads the same table
        // A snapshot of every other row, used later to show the following changes touched only
        // this row.
        val others = rows(configUri).filter { it.first != id }
        assertEquals(1, resolver.update(row, ContentValues().apply { put("value", 6) }, null, null)) // the row's URI alone
        assertEquals(listOf(6), stored(137))
        val second = resolver.insert(configUri, ContentValues().apply { put("key", 138); put("value", 1) })!!
        assertEquals(1, resolver.delete(second, null, null))
        // The 138 row is gone again, and the 137 row, now holding 6, is listed after the others.
        assertEquals(others + Triple(id, 137, 6), rows(configUri))
        assertEquals(1, resolver.delete(configUri, "id=?", arrayOf("$id")))
        assertEquals(emptyList<Triple<Long, Int, Int>>(), rows(row))
        // Deleting the inserted row restores the default row count.
        assertEquals(MyApplication.defaultParams.size, rows(configUri).size)
    }

    @Test
    fun providerAnswersTypesAndRefusesUnknownUrisAndBadRows() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // Collection and single-row URIs get dir and item types; any other path under the
        // authority gets null for type and query.
        assertEquals("vnd.android.cursor.dir/config", resolver.getType(configUri))
        assertEquals("vnd.android.cursor.item/config", resolver.getType(Uri.withAppendedPath(configUri, "3")))
        val other = Uri.parse("content://com.ixletra.scan4710/other")
        assertNull(resolver.getType(other))
        assertNull(resolver.query(other, null, null, null, null))
        // A row without key and value is refused: insert returns null and the row count stays at
        // the defaults.
        assertNull(resolver.insert(configUri, ContentValues().apply { put("nope", 1) }))
        assertEquals(MyApplication.defaultParams.size, rows(configUri).size)
    }
}
