package com.ixletra.scan4710

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.ixletra.scan4710.common.ConfigImportSubject
import com.ixletra.scan4710.common.OutTimeSubject
import com.ixletra.scan4710.common.ScanDataSubject
import com.ixletra.scan4710.common.ScannerStateSubject
import com.ixletra.scan4710.common.SymbologyImportSubject
import com.ixletra.scan4710.configs.charReplaceListener
import com.ixletra.scan4710.db.BarCodeDataBase
import com.ixletra.scan4710.utils.SPUtils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import vendor.mediatek.hardware.zebra.V1_0.IZebraScanner

/**
 * The host's part, as Android does it: the Application named in the manifest is up, the launcher
 * activity is started, and the service that it asks for is created and started.
 */
class AppHost {
    val app: MyApplication = RuntimeEnvironment.getApplication() as MyApplication
    val main: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
    val service: ServiceController<ScanService> =
        Robolectric.buildService(ScanService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)

    init {
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun send(intent: Intent) {
        app.sendBroadcast(intent)
        idle()
    }

    fun send(action: String) = send(Intent(action))

    /** Presents a barcode to the engine and presses the left scan key, as a user does. */
    fun scan(text: String, symbology: Int = 0x0e) {
        Thread.sleep(350) // a hand does not press twice within ScanService.isFastClick's 300 ms
        IZebraScanner.present(symbology, text.toByteArray())
        send(ScanService.ACTION_KEYEVENT_SCAN_L_DOWN)
        send(ScanService.ACTION_KEYEVENT_SCAN_L_UP)
    }

    fun screenText(): String = main.get().findViewById<TextView>(R.id.tv_main).text.toString()

    fun stop() {
        service.destroy()
        main.pause().stop().destroy()
        idle()
        resetProcess()
    }

    companion object {
        /**
         * Android starts each run in a new process; tests share one JVM, so the singletons that a
         * process would lose are cleared here (call it after each test that starts the app).
         */
        fun resetProcess() {
            listOf("mSp", "mEditor").forEach { name ->
                SPUtils::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
            }
            BarCodeDataBase.INSTANCE?.close()
            BarCodeDataBase.INSTANCE = null
            listOf(ScanDataSubject.get(), OutTimeSubject.get(), ScannerStateSubject.get(),
                ConfigImportSubject.get(), SymbologyImportSubject.get()).forEach { it.subscribers.clear() }
            IZebraScanner.getService(true).SDL_API_SetDefaultParameters()
            IZebraScanner.getService(true).SDL_API_Close() // forgets barcodes still presented
            ScanService.loopScanning = false
            ConfigImportSubject.get().blocking = false
            charReplaceListener = null
        }
    }
}
