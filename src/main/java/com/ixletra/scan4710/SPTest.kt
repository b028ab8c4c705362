/*
 * Provides a debug screen that reads and writes raw scanner properties and parameters by integer
 * key through Scanner. Every result goes to a log in a scroll view. Setting a numeric parameter
 * goes through ScanUtils.setParameter and is saved with update2db only when the call returns 0.
 * Restoring defaults first deletes all stored configs. The image button writes the last image
 * bytes from Scanner to a fixed file and then opens GetLastDecImage to show it.
 */
package com.ixletra.scan4710

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.ixletra.lib4710.Scanner
import com.ixletra.scan4710.base.BaseBackActivity
import com.ixletra.scan4710.databinding.ActivitySptestBinding
import com.ixletra.scan4710.utils.ScanUtils
import com.ixletra.scan4710.utils.update2db
import java.io.File
import java.io.FileOutputStream

class SPTest : BaseBackActivity() {
    private lateinit var binding: ActivitySptestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySptestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.getNumProperty.setOnClickListener {
            val key = binding.key.text.toString()
            if (!TextUtils.isEmpty(key)){
                updateTv(Scanner.getNumProperty(key.toInt()).toString())
            }else{
                binding.key.requestFocus()
                binding.key.error = "key is empty"
            }
        }
        binding.getStrProperty.setOnClickListener {
            val key = binding.key.text.toString()
            if (!TextUtils.isEmpty(key)){
                updateTv(Scanner.getStrProperty(key.toInt()))
            }else{
                binding.key.requestFocus()
                binding.key.error = "key is empty"
            }
        }
        binding.getNumParameter.setOnClickListener {
            val key = binding.key.text.toString()
            if (!TextUtils.isEmpty(key)){
                updateTv(Scanner.getNumParameter(key.toInt()).toString())
            }else{
                binding.key.requestFocus()
                binding.key.error = "key is empty"
            }
        }
        binding.getStrParameter.setOnClickListener {
            val key = binding.key.text.toString()
            if (!TextUtils.isEmpty(key)){
                updateTv(Scanner.getStrParameter(key.toInt()))
            }else{
                binding.key.requestFocus()
                binding.key.error = "key is empty"
            }
        }
        binding.setNumParameter.setOnClickListener {
            val key = binding.key.text.toString()
            val value = binding.value.text.toString()
            if (!TextUtils.isEmpty(key)){
                if (!TextUtils.isEmpty(value)){
                    // A result of 0 counts as success; only then is the pair saved, so a rejected
                    // value is never stored.
                    val result = ScanUtils.setParameter(key.toInt(), value.toInt())
                    updateTv(result.toString())
                    if (result == 0) {
                        update2db(key.toInt(), value.toInt())
                    }
                }else{
                    binding.value.requestFocus()
                    binding.value.error = "value is empty"
                }
            }else{
                binding.key.requestFocus()
                binding.key.error = "key is empty"
            }
        }
        binding.setDefaultParameters.setOnClickListener {
            // Stored configs are cleared before the scanner defaults are restored, so no saved
            // parameter is left beside the defaults.
            MyApplication.dao.deleteAllConfig()
            val result = Scanner.setDefaultParameters()
            updateTv(result.toString())
        }
        binding.enableImg.setOnClickListener {
            Scanner.initImgParam()
        }
        binding.getImg.setOnClickListener {
            val image = Scanner.getImg()
            // A null or zero-length image is logged as "null"; nothing is written and no screen
            // opens.
            if (image == null || image.isEmpty()) {
                updateTv("null")
                return@setOnClickListener
            }
            System.out.println("byte[] image.size = ${image.size}")
            write2sdcard(image)
            // Opens even when the write failed, because write2sdcard catches its own errors and
            // only logs them.
            startActivity(Intent(this@SPTest, GetLastDecImage::class.java))
        }
    }

    /**
     * 将内容写入sd的Pictures目录
     * @param bytes
     */
    private fun write2sdcard(bytes: ByteArray){
        try {
            // The path is fixed, so each capture overwrites the previous file.
            val file = File("/sdcard/Pictures/GetLastDecImage.png")
            // use closes the stream even when write throws, and the catch below then logs the
            // message.
            FileOutputStream(file).use { os ->
                os.write(bytes)
                os.flush()
            }
            updateTv("/sdcard/Pictures/GetLastDecImage.png")
        } catch (e: Exception) {
            updateTv("err:${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * 更新UI
     * @param value
     */
    private fun updateTv(value: String){
        // Posting to the UI thread lets any thread call this method.
        runOnUiThread {
            // Empty values, such as an empty string property, add nothing to the log.
            if (!TextUtils.isEmpty(value)){
                binding.result.append("\n$value")

                // Bounds the log size: when the text is 10000 px or more taller than the scroll
                // view, everything is cleared, including the line just added; for example, heights
                // of 10800 and 700 give 10100, which clears it.
                if (binding.result.measuredHeight - binding.scrollView.measuredHeight >= 10000) {
                    binding.result.text = ""
                }

                // Posted so the scroll runs after the appended text has been laid out; otherwise
                // it would stop short of the newest line.
                binding.scrollView.post {
                    binding.scrollView.fullScroll(View.FOCUS_DOWN)
                }
            }
        }
    }
}
