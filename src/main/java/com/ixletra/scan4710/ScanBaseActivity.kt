/*
 * Base activity for the app's screens. It records which instances are resumed in a set shared by
 * every subclass, which anyActive() reads. It consumes volume keys while blockVolumeKeys is set
 * and sends the back key to onBackPressed() on key-down. It also offers helpers for a toast and a
 * non-cancelable progress dialog. Entries are added in onResume() and removed in onStop(), so an
 * instance counts as active from resume until stop.
 */
package com.ixletra.scan4710

import android.app.ProgressDialog
import android.view.KeyEvent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ixletra.scan4710.configs.blockVolumeKeys

open class ScanBaseActivity : AppCompatActivity() {

    companion object {
        /**
         * Holds the hashCode() of each resumed instance. Because it is a set, resuming the same
         * instance again adds no second entry.
         */
        private val activatedActivities = mutableSetOf<Int>()
        fun anyActive() = activatedActivities.isNotEmpty()
    }

    override fun onResume() {
        super.onResume()
        activatedActivities.add(this.hashCode())
    }

    override fun onStop() {
        // anyActive() is true while any screen's entry remains.
        activatedActivities.remove(this.hashCode())
        super.onStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Both volume keys are consumed by returning true only while blockVolumeKeys is true.
        // Otherwise the default handling runs, such as changing the volume.
        return if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && blockVolumeKeys) ||
            keyCode == KeyEvent.KEYCODE_VOLUME_UP && blockVolumeKeys
        ) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Mirrors onKeyDown, so the release half of a blocked volume press is consumed as well.
        return if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && blockVolumeKeys) ||
            keyCode == KeyEvent.KEYCODE_VOLUME_UP && blockVolumeKeys
        ) {
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Back key-down calls onBackPressed() and consumes the event, so key-up does not go back again.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            onBackPressed()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    fun showToast(message: String) {
        // Posting to the UI thread lets background code call this. Any exception from the toast is
        // printed and not rethrown.
        runOnUiThread {
            try {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The caller owns the dialog and must dismiss it. setCancelable(false) stops back or outside
     * touches from closing it.
     */
    fun showProgressDialog(progressDialog: ProgressDialog, title: String, messageInfo: String) {
        progressDialog.setTitle(title)
        progressDialog.setMessage(messageInfo)
        progressDialog.setCancelable(false)
        progressDialog.show()
    }
}
