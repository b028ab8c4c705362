/*
 * Drives the Application's first-start path. withXml writes a config XML at the fixed vendor path,
 * runs a start or the parser, and deletes the file again, while tearDown removes the directories
 * it created and stops the host or resets the process. The tests check three things: XML values
 * and default params are applied only on a first start; the parser reacts to element order and to
 * an unexpected root; and the crash handler that the start installs writes its log before handing
 * on to the handler set before it.
 */
package com.ixletra.scan4710

import com.ixletra.lib4710.Scanner
import com.ixletra.scan4710.configs.hidEnabled
import com.ixletra.scan4710.configs.loadXMLConfigs
import com.ixletra.scan4710.configs.readerId
import com.ixletra.scan4710.configs.scanButtons
import com.ixletra.scan4710.configs.soundEnabled
import com.ixletra.scan4710.configs.tabChoose
import com.ixletra.scan4710.configs.widgetEnabled
import com.ixletra.scan4710.utils.CrashHandler
import com.ixletra.scan4710.utils.SPUtils
import com.ixletra.scan4710.utils.update2db
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vendor.mediatek.hardware.zebra.V1_0.IZebraScanner

@RunWith(RobolectricTestRunner::class)
class FirstStartTest {
    private val app = RuntimeEnvironment.getApplication() as MyApplication
    private val xml = File("/vendor/etc/scanner_config.xml") // the path the code names
    /**
     * These are the directories withXml had to create, outermost first, so tearDown deletes them
     * in reverse, innermost before its parents.
     */
    private val made = mutableListOf<File>()
    private var host: AppHost? = null

    @After
    fun tearDown() {
        xml.delete()
        made.reversed().forEach { it.delete() }
        // Even with no host, the process state is cleared, because onCreate inside withXml fills
        // the same preferences, database and singletons.
        host?.stop() ?: AppHost.resetProcess()
    }

    private fun prop(name: String, value: String) = "<property name=\"$name\" value=\"$value\"/>"

    /**
     * Collects the stored config rows into a key-to-value map for comparison with
     * MyApplication.defaultParams; associate keeps the last row when a key repeats.
     */
    private fun stored() = MyApplication.dao.selectAllConfig().associate { it.key to it.value }

    /** Runs read (a start again) with the XML in place and removes it at once: other runs read that path. */
    private fun withXml(body: String, root: String = "deviceCofing", read: () -> Unit = { app.onCreate() }) {
        // Walks up from the XML's directory, keeps the ancestors that do not exist yet, and
        // creates them top-down, recording each one so tearDown removes exactly what was made.
        generateSequence(xml.parentFile) { it.parentFile }.filter { !it.exists() }.toList().reversed()
            .forEach { it.mkdir(); made.add(it) }
        xml.writeText("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<$root>$body</$root>\n")
        // The delete sits in finally, so an exception or failed assertion inside read still
        // removes the file.
        try { read() } finally { xml.delete() }
    }

    @Test
    fun firstStartAppliesXmlAndDefaultsOnce() {
        val side = "<button name=\"Side\"><openBroadcast>com.test.SIDE_DOWN</openBroadcast>" +
                "<closeBroadcast>com.test.SIDE_UP</closeBroadcast><value> true </value></button>"
        val body = prop("scanVoice", "false") + prop("TabChoose", "ahead") + prop("ReaderID", "2") +
                prop("WidgetChoose", "true") + side
        // With isFirst set and the config table emptied, onCreate both takes the XML values and
        // inserts the default params.
        SPUtils.put("isFirst", true) // as a fresh install
        MyApplication.dao.deleteAllConfig()
        withXml(body)
        assertFalse(soundEnabled)
        assertEquals("ahead" to 2, tabChoose to readerId)
        assertEquals(true to false, widgetEnabled to hidEnabled)
        assertEquals(listOf("Side|com.test.SIDE_DOWN|com.test.SIDE_UP|true"),
            scanButtons!!.map { "${it.btnName}|${it.startAction}|${it.stopAction}|${it.enabled}" })
        assertEquals(MyApplication.defaultParams, stored())

        soundEnabled = true // changed by the user, then a later start
        update2db(21, 30)
        // A second start, now with scanVoice=false in the XML, leaves the user's soundEnabled and
        // the extra 21 to 30 row untouched, so XML and defaults are applied once.
        withXml(prop("scanVoice", "false"))
        assertTrue(soundEnabled)
        assertEquals(MyApplication.defaultParams + (21 to 30), stored())

        host = AppHost() // the app runs on it: the engine opened with ReaderID, the button scans
        assertEquals(2, Scanner.getNumProperty(0))
        // Waits past the fast-click window, as AppHost.scan does, so this press is not dropped.
        Thread.sleep(350)
        IZebraScanner.present(0x0e, "X1".toByteArray())
        // The Side button's open and close broadcasts, taken from the XML, drive the scan instead
        // of the scan key actions.
        host!!.send("com.test.SIDE_DOWN")
        host!!.send("com.test.SIDE_UP")
        // The leading tab comes from TabChoose=ahead in the XML.
        assertEquals("\tX1\n", host!!.screenText())
    }

    @Test
    fun xmlRules() {
        tabChoose = "behind"
        loadXMLConfigs() // no file: nothing is touched
        assertEquals("behind", tabChoose)
        val before = scanButtons!!.map { it.btnName }
        withXml("<button name=\"Side\"><value>true</value></button>", "config", ::loadXMLConfigs)
        assertEquals(before, scanButtons!!.map { it.btnName }) // buttons are taken only at </deviceCofing>
        // HIDChoose and WidgetChoose exclude each other: whichever comes later switches the other
        // off, as the two orderings show.
        withXml(prop("HIDChoose", "true") + prop("WidgetChoose", "true"), read = ::loadXMLConfigs)
        assertEquals(false to true, hidEnabled to widgetEnabled) // the later one wins
        withXml(prop("WidgetChoose", "true") + prop("HIDChoose", "true"), read = ::loadXMLConfigs)
        assertEquals(true to false, hidEnabled to widgetEnabled)
    }

    @Test
    fun crashIsLoggedBeforeTheDefaultHandler() {
        val original = Thread.getDefaultUncaughtExceptionHandler()
        assertSame(CrashHandler.getInstance(), original) // the app's start set it
        val dir = File(app.getExternalFilesDir(null), "crash")
        var logged: List<String>? = null
        // This recording handler is installed before init, so init treats it as its predecessor;
        // it lists the crash directory at the moment it runs, which shows the log already exists
        // by then.
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> logged = dir.listFiles()!!.map { it.readText() } }
        try {
            CrashHandler.getInstance().init(app) // as the start does, with that handler before it
            // join returns only after the uncaught exception has passed through both handlers, so
            // logged is set before it is read.
            Thread({ throw IllegalStateException("boom") }, "worker").apply { start(); join() }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original)
        }
        // single() also requires exactly one crash file to exist.
        val log = logged!!.single()
        assertTrue(log, log.startsWith("thread: worker\njava.lang.IllegalStateException: boom"))
    }
}
