/*
 * Shows the main scan screen and prints each decoded barcode into a scrolling text view. On
 * creation it starts ScanService as a foreground service and registers a callback with
 * ScanDataSubject. The callback formats each string using the tabChoose, enterChoose and
 * clearResults settings. The enable switch publishes its state through ScannerStateSubject, and
 * the toolbar menu opens the other screens or resets the settings. onResume sets
 * ScanService.loopScanning to false, and onDestroy stops the service only when scanning is
 * disabled.
 */
package com.ixletra.scan4710

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import com.ixletra.common.CodeType
import com.ixletra.scan4710.common.ScanDataCallback
import com.ixletra.scan4710.common.ScanDataSubject
import com.ixletra.scan4710.common.ScannerStateSubject
import com.ixletra.scan4710.configs.clearResults
import com.ixletra.scan4710.configs.enterChoose
import com.ixletra.scan4710.configs.resetConfigs
import com.ixletra.scan4710.configs.scanEnabled
import com.ixletra.scan4710.configs.tabChoose
import com.ixletra.scan4710.databinding.ActivityMainBinding
import com.ixletra.scan4710.symbology.SymbologyNewActivity
import com.ixletra.scan4710.utils.DialogUtils
import com.ixletra.scan4710.utils.SoundPlayUtils
import com.ixletra.scan4710.utils.date
import com.ixletra.scan4710.utils.isDebug
import com.ixletra.scan4710.view.FloatButtonView

class MainActivity : ScanBaseActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var codeType: CodeType
    /**
     * Receives each decoded result with its type code; the work is posted to the UI thread because
     * it touches the text view, and empty strings are dropped.
     */
    private val scanDataCb = object : ScanDataCallback{
        override fun onDisplay(type: Int, str: String) {
            runOnUiThread {
                if (!TextUtils.isEmpty(str)) {
                    // Example: with tabChoose "behind", enterChoose true, a release build and str
                    // "123", data becomes "123\t\n\n"; with "ahead" it would start with "\t"
                    // instead.
                    var data = if ("ahead".equals(tabChoose, true)) "\t" else ""
                    data += if (isDebug()) "[${codeType.getBarcodeTypeName(type)}]" else ""
                    data += str
                    data += if ("behind".equals(tabChoose, true)) "\t" else ""
                    data += if (enterChoose) "\n" else ""
                    data += "\n"
                    // With clearResults on, only the latest scan is shown; otherwise the results
                    // pile up.
                    if (clearResults) binding.tvMain.text = data else binding.tvMain.append(data)
                    // Estimates the text height so the view scrolls to the newest line: 30 lines
                    // of 40 px with an 800 px view gives 1200 - 800 + 10 = 410; when the text is
                    // shorter than the view the value is clamped to 0.
                    val offset = binding.tvMain.lineCount * binding.tvMain.lineHeight
                    val scroll: Int = offset - binding.tvMain.height + 10
                    binding.tvMain.scrollTo(0, scroll.coerceAtLeast(0))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tbMain.inflateMenu(R.menu.menu_main)
        initView()
        // A failure to start the service is only printed, so the screen still opens.
        try {
            startForegroundService(Intent(this, ScanService::class.java))
        }catch (e: Exception){
            e.printStackTrace()
        }
        ScanDataSubject.get().observe(scanDataCb)
        // A toast is shown once selectDataCount() reaches 5,000,000.
        if (MyApplication.dao.selectDataCount() >= 5000000L) showToast(getString(R.string.clear_data))
        codeType = CodeType()
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    private fun initView(){
        // The switch starts from the stored scanEnabled value; toggling it publishes the new state
        // instead of writing the setting here.
        binding.swEnable.isChecked = scanEnabled
        binding.swEnable.setOnCheckedChangeListener { _, isChecked ->
            ScannerStateSubject.get().publish(isChecked)
        }
        binding.tvMain.movementMethod = ScrollingMovementMethod()
        binding.btnClear.setOnClickListener { binding.tvMain.text = "" }
        binding.tbMain.setOnMenuItemClickListener {
            // A null item is reported as not handled; every other item, even an unknown id, is
            // reported as handled at the end.
            if (it == null) return@setOnMenuItemClickListener false
            when(it.itemId){
                R.id.m_main_symbologies -> {
                    // The symbology screen opens only while scanning is enabled; otherwise the tap
                    // is consumed with no effect.
                    if (scanEnabled) startActivity(Intent(this, SymbologyNewActivity::class.java))
                }
                R.id.data -> {
                    startActivity(Intent(this, DataActivity::class.java))
                }
                R.id.m_main_settings -> {
                    startActivity(Intent(this, SettingsActivity::class.java))
                }
                R.id.m_main_reset -> {
                    // Only the OK button has a listener: it resets the settings, reinitialises the
                    // sound player and refreshes the floating button so they all pick up the
                    // defaults; cancel just closes the dialog.
                    DialogUtils.createDialogWithContent(this, getString(R.string.reset_configs), true,
                        getString(android.R.string.ok), getString(android.R.string.cancel), { _, _ -> 
                            resetConfigs()
                            SoundPlayUtils.init()
                            FloatButtonView.updateFloatButton()
                        }, null)
                        .setMessage(R.string.reset_message).create().show()
                }
            }
            return@setOnMenuItemClickListener true
        }
        // Debug builds add the formatted build time to the version name.
        binding.tvVersion.text = if (isDebug()) "v${BuildConfig.VERSION_NAME}(${BuildConfig.BUILD_TIME.date()})" else BuildConfig.VERSION_NAME
        // Hidden entry to the scanner parameter test screen in debug builds
        binding.tvVersion.setOnClickListener {
            // Counts taps only in debug builds; the eighth tap opens the test screen and resets
            // the counter to 0.
            if (isDebug() && ++count > 7) {
                count = 0
                startActivity(Intent(this, SPTest::class.java))
            }
        }
        FloatButtonView.updateFloatButton()
    }

    /**
     * Tap counter for the version label; it keeps its value between taps for as long as the
     * activity lives.
     */
    private var count = 0

    override fun onResume() {
        super.onResume()
        ScanService.loopScanning = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // While scanning is enabled, the service keeps running after this screen is destroyed.
        if (!scanEnabled) stopService(Intent(this, ScanService::class.java))
    }
}
