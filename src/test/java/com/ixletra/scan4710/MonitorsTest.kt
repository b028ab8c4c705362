/*
 * Checks that the service releases the scan engine when the screen goes off or a camera is taken.
 * It also checks that the engine opens again on screen-on while unlocked, on unlock, when the
 * camera side hands back, and when all cameras are free. A ServiceManager shadow keeps binders
 * added through addService, so the test can call the binder the service registered, as the camera
 * side would. Checks advance looper time with idleFor, since reopening is not finished when the
 * broadcast has been handled.
 */
package com.ixletra.scan4710

import android.app.KeyguardManager
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.ServiceManager
import com.example.oemscandemo.IScanInterface
import com.ixletra.lib4710.Scanner
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowServiceManager

/** Robolectric's ServiceManager drops added services; this one keeps them, as Android does. */
@Implements(value = ServiceManager::class, isInAndroidSdk = false)
class ServiceManagerKeepingAdded : ShadowServiceManager() {
    companion object {
        /**
         * Holds every binder passed to addService, keyed by name, for tests to look up.
         */
        val added = HashMap<String, IBinder>()

        @JvmStatic
        @Implementation(methodName = "addService")
        fun keepService(name: String, service: IBinder) {
            added[name] = service
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ServiceManagerKeepingAdded::class])
class MonitorsTest {
    private lateinit var host: AppHost

    @After
    fun tearDown() = host.stop()

    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun screenOffReleasesAndScreenOnOrUnlockStartsAgain() {
        host = AppHost()
        // The same off-then-on cycle runs for each of the three wake-up actions, and the action is
        // the assertion message.
        listOf(Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT, "com.scanner.action.EXTRA_UNLOCKED").forEach {
            host.send(Intent.ACTION_SCREEN_OFF)
            assertFalse(Scanner.isAvailable())
            host.send(it)
            idleFor(100)
            assertTrue(it, Scanner.isAvailable())
        }
        val keyguard = shadowOf(host.app.getSystemService(KeyguardManager::class.java))
        host.send(Intent.ACTION_SCREEN_OFF)
        // The keyguard is locked after screen-off, so the screen-on that follows must not reopen
        // the engine.
        keyguard.setKeyguardLocked(true)
        host.send(Intent.ACTION_SCREEN_ON)
        idleFor(100)
        assertFalse(Scanner.isAvailable()) // still locked
        keyguard.setKeyguardLocked(false)
        host.send(Intent.ACTION_USER_PRESENT)
        idleFor(100)
        // The scan after unlocking shows the engine reads again.
        host.scan("AFTER")
        assertEquals("AFTER\n", host.screenText())
    }

    @Test
    fun cameraTakenReleasesAndCameraReleasedStartsAgain() {
        host = AppHost()
        // The parcel carries the interface token that the AIDL stub checks before dispatching; no
        // reply parcel is passed.
        val data = Parcel.obtain().apply { writeInterfaceToken(IScanInterface.Stub.DESCRIPTOR) }
        // the OEM camera asks the scanner to yield: IScanInterface.Disconnect on the binder the service added
        ServiceManagerKeepingAdded.added["HCTSCANSERVICE"]!!.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, null, 0)
        idleFor(500)
        assertFalse(Scanner.isAvailable())
        host.send(Intent.ACTION_SCREEN_ON)
        idleFor(100)
        assertFalse(Scanner.isAvailable()) // not while the camera is taken
        // This broadcast ends the camera-taken state, and the engine reopens within the following
        // 600 ms of looper time.
        host.send("hct.intent.action.SCAN_INIT")
        idleFor(600)
        assertTrue(Scanner.isAvailable())

        val cameras = shadowOf(host.app.getSystemService(CameraManager::class.java))
        // Here removeCamera makes a camera unavailable to the service and addCamera makes it
        // available again, so both are registered first.
        listOf("0", "1").forEach { cameras.addCamera(it, ShadowCameraCharacteristics.newCameraCharacteristics()) }
        idleFor(100)
        cameras.removeCamera("0")
        cameras.removeCamera("1")
        host.idle()
        assertFalse(Scanner.isAvailable())
        cameras.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        idleFor(100)
        assertFalse(Scanner.isAvailable()) // camera 1 is still taken
        cameras.addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics())
        idleFor(100)
        // The engine opens only when every camera that went away is back.
        assertTrue(Scanner.isAvailable())
    }
}
