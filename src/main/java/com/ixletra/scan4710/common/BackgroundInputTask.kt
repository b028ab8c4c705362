/*
 * Delivers one scanned string to the device input buffers off the main thread; the string is the
 * first execute() argument. With widgetEnabled, the text is broadcast with
 * ScanService.ACTION_WIDGET_WRITE_DATA, and only tab or carriage-return characters are written to
 * sysfs before or after it. Otherwise the text, with any tab added, is written to one of two sysfs
 * files in a single write. tabChoose ("ahead" or "behind", case-insensitive) and enterChoose from
 * configs decide the separators.
 */
package com.ixletra.scan4710.common

import android.content.Intent
import android.os.AsyncTask
import com.ixletra.scan4710.MyApplication
import com.ixletra.scan4710.ScanService
import com.ixletra.scan4710.configs.enterChoose
import com.ixletra.scan4710.configs.tabChoose
import com.ixletra.scan4710.configs.widgetEnabled
import com.ixletra.scan4710.utils.FileUtils

class BackgroundInputTask : AsyncTask<String?, Int?, Int?>() {
    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: String?): Int? {
        // With no arguments or a null first argument, nothing is written and 0 is still returned.
        val inputStrTmp = if (params.isNotEmpty()) params[0] else null
        inputStrTmp?.let {
            var inputStr = it
            if (widgetEnabled) {
                //hid模式
                if ("ahead".equals(tabChoose, ignoreCase = true)) {
                    // The leading tab is written before the broadcast is sent, with a 5 ms pause
                    // between them.
                    FileUtils.write(INPUT_PATH, "\t")
                    Thread.sleep(5)
                }
                val hidIntent = Intent(ScanService.ACTION_WIDGET_WRITE_DATA)
                hidIntent.putExtra("DATA", inputStr)
                MyApplication.get().sendBroadcast(hidIntent)
                //自动回车+结尾tab
                if (enterChoose && "behind".equals(
                        tabChoose, ignoreCase = true
                    )
                ) {
                    // Enter plus trailing tab: after 5 ms, a tab goes to the enter buffer instead
                    // of the text.
                    Thread.sleep(5)
                    FileUtils.write(INPUT_PATH_ENTER, "\t")
                } else if (enterChoose && !"behind".equals(
                        tabChoose, ignoreCase = true
                    )
                ) {
                    // Enter without a trailing tab: a carriage return goes to the plain buffer.
                    // With neither option set, nothing follows the broadcast.
                    Thread.sleep(5)
                    FileUtils.write(INPUT_PATH, "\r")
                } else if (!enterChoose && "behind".equals(
                        tabChoose, ignoreCase = true
                    )
                ) {
                    // Trailing tab without enter: a tab goes to the plain buffer.
                    Thread.sleep(5)
                    FileUtils.write(INPUT_PATH, "\t")
                }
            } else {
                // Non-widget path. For example, "123" with tabChoose "behind" and enterChoose true
                // becomes "123\t", written to INPUT_PATH_ENTER.
                if ("ahead".equals(
                        tabChoose,
                        ignoreCase = true
                    )
                ) //判断是否前缀
                {
                    inputStr = "\t$inputStr"
                }
                if ("behind".equals(
                        tabChoose,
                        ignoreCase = true
                    )
                ) //判断是否后缀
                {
                    inputStr += "\t"
                }
                // Auto-enter is chosen here by which file is written, not by appending "\r" as the
                // widget path does.
                if (enterChoose) //结尾自动回车
                {
                    FileUtils.write(INPUT_PATH_ENTER, inputStr)
                } else {
                    FileUtils.write(INPUT_PATH, inputStr)
                }
            }
        }

        // Always 0; the result carries no status.
        return 0
    }

    companion object {
        const val INPUT_PATH = "/sys/class/EM_BT_CONTROL/input_buf"
        const val INPUT_PATH_ENTER = "/sys/class/EM_BT_CONTROL/input_buf_enter"
    }
}
