/*
 * Top-level helpers shared across the app: config rows saved through MyApplication.dao, byte
 * substitution driven by a hex rule string, input filters for EditText fields, one-shot timers,
 * dialogs and toasts, and device queries such as the local IPv4 address, asset loading and the top
 * task. Only setSendChangeString changes shared state, by writing charReplaceListener in configs.
 * Java code sees these functions as static members of ExtKt.
 */
@file:JvmName("ExtKt")

package com.ixletra.scan4710.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.ixletra.scan4710.MyApplication
import com.ixletra.scan4710.bean.Config
import com.ixletra.scan4710.common.CharReplaceChange
import com.ixletra.scan4710.configs.charReplaceListener
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.Inet4Address
import java.net.InetAddress
import java.net.InterfaceAddress
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Enumeration
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Debug mode depends only on whether a file exists at this path; its contents are not read.
 */
fun isDebug(): Boolean {
    return File("/sdcard/debug").exists()
}

/**
 * Treats the receiver as epoch milliseconds and formats it in the device's default time zone, with
 * a fixed locale.
 */
fun Long.date(): String {
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(
        Date(
            this
        )
    )
}

/**
 * Runs block once after delay milliseconds on the Timer's background thread, not the UI thread,
 * then cancels the timer so that thread can end.
 */
fun delayed(delay: Long, block: () -> Unit) {
    val timer = Timer()
    timer.schedule(object : TimerTask() {
        override fun run() {
            block()
            timer.cancel()
        }
    }, delay)
}

/**
 * Upserts a Config row by key: it scans all stored configs and updates the first match, or inserts
 * a row when none matches. Any exception falls back to an insert.
 */
fun update2db(key: Int, value: Int) {
    try {
        val data = MyApplication.dao.selectAllConfig().find { it.key == key }
        if (null == data) {
            insert2db(key, value)
        }
        data?.let {
            it.value = value
            MyApplication.dao.update2Config(it)
        }
    } catch (e: Exception) {
        insert2db(key, value)
    }
}

fun insert2db(key: Int, value: Int) {
    try {
        // Failures are printed and swallowed, so callers get no sign that nothing was stored.
        MyApplication.dao.insert2Config(Config(0L, key, value))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Every progress change is forwarded, including changes made in code, because fromUser is ignored.
 */
fun SeekBar.change(selected: (Int) -> Unit) {
    this.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            selected.invoke(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }
    })
}

/**
 * Only OK calls listener; Cancel has no handler and just closes the dialog.
 */
fun confirmDialog(context: Context, title: String, listener: DialogOKInterface) {
    val builder = AlertDialog.Builder(context).apply {
        setIcon(android.R.drawable.ic_dialog_info)
        setTitle(title)
        setPositiveButton(android.R.string.ok) { _, _ ->
            listener.onClick()
        }
        setNegativeButton(android.R.string.cancel, null)
    }
    builder.create().show()
}

/**
 * Posting through runOnUiThread lets background threads, such as a delayed block, show a toast.
 */
fun Activity.showToast(message: String) {
    runOnUiThread {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Rewrites value in place and returns the same array. s holds rules such as "41=42&42=43", each a
 * pair of hex bytes. Each byte is compared by its original value, so rules do not chain: 0x41
 * becomes 0x42, not 0x43. When two rules share an old byte, the later one wins. A rule without '='
 * or with non-hex text throws and is skipped.
 */
fun replaceCharData(value: ByteArray, s: String): ByteArray {
    val rules = s.split("&")
    value.forEachIndexed { index, byte ->
        rules.forEach {
            val rule = it.split("=")
            try {
                val old = (rule[0].toInt(16)).toByte()
                val new = (rule[1].toInt(16)).toByte()
                if (byte == old) {
                    value[index] = new
                }
            } catch (e: Exception) { }
        }
    }
    return value
}

fun setSendChangeString(ch: (String) -> Unit) {
    charReplaceListener = object : CharReplaceChange {
        override fun change(data: String) {
            ch.invoke(data)
        }
    }
}

/**
 * Keeps at most two uppercase hex digits, so "a9z3" becomes "A93" and then "A9".
 */
fun replaceEditWatcher(etTo: EditText) {
    val input = etTo.text.toString()
    val p: Pattern = Pattern.compile("[^a-fA-F0-9]")
    val m: Matcher = p.matcher(input)
    var valText = m.replaceAll("").trim().uppercase()
    if (valText.length > 2) {
        valText = valText.substring(0, 2)
    }
    // Writing back only when the text differs ends the cycle when setText triggers a watcher that
    // calls this again.
    if (input != valText) {
        etTo.setText(valText)
        etTo.setSelection(valText.length)
    }
}

/**
 * Keeps at most five digits, so "12a345678" becomes "12345" and the text always fits in an Int.
 */
fun positionEditWatcher(etTo: EditText) {
    val input = etTo.text.toString()
    val p: Pattern = Pattern.compile("[^0-9]")
    val m: Matcher = p.matcher(input)
    var valText = m.replaceAll("").trim()
    if (valText.length > 5) {
        valText = valText.substring(0, 5)
    }
    if (input != valText) {
        etTo.setText(valText)
        etTo.setSelection(valText.length)
    }
}

/**
 * Returns the last non-empty IPv4 address on any up, non-loopback interface. If none is found, or
 * on any exception, it returns the loopback default, so it never returns null.
 */
val netIp: String? get() {
    var ip = "127.0.0.1"
    try {
        val en: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
        while (en.hasMoreElements()) {
            val networkInterface = en.nextElement()
            if (!networkInterface.isUp || networkInterface.isLoopback) {
                continue
            }
            val addresses: List<InterfaceAddress> = networkInterface.getInterfaceAddresses()
            for (i in addresses) {
                val address: InetAddress = i.address
                if (address is Inet4Address) {
                    val ipAddress = address.hostAddress
                    if (TextUtils.isEmpty(ipAddress)) {
                        continue
                    }
                    ip = ipAddress
                }
            }
        }
    } catch (_: Exception) {
    }
    return ip
}

/**
 * Falls back to 404.html. If that asset is also missing, the IOException reaches the caller.
 */
@Throws(IOException::class)
fun getAssets(fileName: String): InputStream {
    return try {
        MyApplication.instance.assets.open(fileName)
    } catch (e: Exception) {
        MyApplication.instance.assets.open("404.html")
    }
}

/**
 * Checks only the single most recent task.
 */
fun isAppRunning(packageName: String, context: Context): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val list = activityManager.getRunningTasks(1)
    var isAppRunning = false
    for (info in list) {
        if (packageName == info.topActivity?.packageName) {
            isAppRunning = true
        }
    }
    return isAppRunning
}
