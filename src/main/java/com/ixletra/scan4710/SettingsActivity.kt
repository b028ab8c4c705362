/*
 * Shows and edits the scanner settings. Each switch and dialog reads either a stored config
 * property or a scanner parameter from ScanUtils.getParam, and writes any change straight back.
 * onCreate fills the widgets in initView before initCheckableItems and initClickableItems attach
 * listeners, so the first fill cannot trigger any writes. Scanner parameters are written with
 * ScanUtils.setParameter and saved with update2db only when that call returns 0. Config JSON comes
 * either from a picked file or, while the activity is resumed, from ConfigImportSubject, and both
 * routes end in importConfigToActivity, which applies the config and refreshes the widgets.
 */
package com.ixletra.scan4710

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.ralteto.baseui.L
import com.ixletra.scan4710.base.BaseBackActivity
import com.ixletra.scan4710.common.ConfigImportCallback
import com.ixletra.scan4710.common.ConfigImportSubject
import com.ixletra.scan4710.configs.ConfigKey
import com.ixletra.scan4710.configs.ConfigLoader
import com.ixletra.scan4710.configs.blockVolumeKeys
import com.ixletra.scan4710.configs.btHandleEnabled
import com.ixletra.scan4710.configs.clearResults
import com.ixletra.scan4710.configs.clipboardEnable
import com.ixletra.scan4710.configs.dataAction
import com.ixletra.scan4710.configs.dataExtra
import com.ixletra.scan4710.configs.enterChoose
import com.ixletra.scan4710.configs.filterSpace
import com.ixletra.scan4710.configs.floatBtnEnabled
import com.ixletra.scan4710.configs.floatBtnSize
import com.ixletra.scan4710.configs.hidEnabled
import com.ixletra.scan4710.configs.prefix
import com.ixletra.scan4710.configs.scanButtons
import com.ixletra.scan4710.configs.scanEncoding
import com.ixletra.scan4710.configs.scanInterval
import com.ixletra.scan4710.configs.scanMode
import com.ixletra.scan4710.configs.soundEnabled
import com.ixletra.scan4710.configs.soundTone
import com.ixletra.scan4710.configs.suffix
import com.ixletra.scan4710.configs.tabChoose
import com.ixletra.scan4710.configs.toNotEmptyInt
import com.ixletra.scan4710.configs.toNotEmptyLong
import com.ixletra.scan4710.configs.vibrateEnable
import com.ixletra.scan4710.configs.widgetEnabled
import com.ixletra.scan4710.databinding.ActivitySettingsBinding
import com.ixletra.scan4710.utils.CharReplaceDialog
import com.ixletra.scan4710.utils.DialogUtils
import com.ixletra.scan4710.utils.FileUtils
import com.ixletra.scan4710.utils.MyDialogFragment
import com.ixletra.scan4710.utils.ScanUtils
import com.ixletra.scan4710.utils.SoundPlayUtils
import com.ixletra.scan4710.utils.ZXingUtils
import com.ixletra.scan4710.utils.delayed
import com.ixletra.scan4710.utils.netIp
import com.ixletra.scan4710.utils.update2db
import com.ixletra.scan4710.view.FloatButtonView
import com.ixletra.scan4710.view.SwitchItem

import java.io.File

class SettingsActivity : BaseBackActivity() {
    /**
     * The activity itself, used as the Context for dialogs, views and the adapter created inside
     * listener lambdas.
     */
    private val mContext = this
    private lateinit var binding: ActivitySettingsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Widgets must hold their current values before the listeners below are attached;
        // otherwise filling them would write the same values back.
        initView()
        initCheckableItems()
        initClickableItems()
    }

    override fun onResume() {
        super.onResume()
        // Blocking is raised and the callback registered for as long as the activity is resumed,
        // so imports pushed through ConfigImportSubject reach configImportCb.
        ConfigImportSubject.get().blocking = true
        ConfigImportSubject.get().observe(configImportCb)
    }

    override fun onStop() {
        super.onStop()
        // Undone in onStop rather than onPause, so a partly covered but still visible activity
        // keeps receiving imports.
        ConfigImportSubject.get().blocking = false
        ConfigImportSubject.get().unobserve(configImportCb)
    }

    /**
     * Copies every stored value into its widget. It runs once at creation and again after each
     * config import, so it must read only current state.
     */
    private fun initView() {
        binding.siSound.isChecked = soundEnabled
        binding.siVibrate.isChecked = vibrateEnable
        binding.siHid.isChecked = hidEnabled
        binding.siWidget.isChecked = widgetEnabled
        binding.siBluetooth.isChecked = btHandleEnabled
        binding.siClipboard.isChecked = clipboardEnable
        binding.siClearResults.isChecked = clearResults

        binding.oiDelWriteSpaceBytes.isChecked = filterSpace
        binding.oiPrefix.setSummary(prefix)
        binding.oiSuffix.setSummary(suffix)
        val tabTokens = arrayOf("close", "ahead", "behind")
        // The stored tab token is mapped to its index, which then selects the label from
        // tab_options; for example "ahead" gives index 1, the second label.
        binding.oiTab.setSummary(resources.getStringArray(R.array.tab_options)[tabTokens.toList().indexOf(tabChoose)])
        binding.siEnter.isChecked = enterChoose
        binding.oiScanEncoding.setSummary(scanEncoding)
        binding.oiScanInterval.setSummary(scanInterval.toString())
        binding.siFloatBtn.isChecked = floatBtnEnabled
        binding.siBlockVolumeKeys.isChecked = blockVolumeKeys
        // The switch is on only when the parameter equals 1.
        binding.siScreenMode.isChecked = ScanUtils.getParam(716) == 1
        // The switch is on only when the parameter equals 2, which is the value the picklist
        // listener writes when checked.
        binding.siPicklistMode.isChecked = ScanUtils.getParam(402) == 2
        try {
            // The parameter value is used directly as an index into security_level_options. An
            // out-of-range value throws, which is only logged, so the summary keeps its previous
            // text.
            binding.oiSecurityLevel.setSummary(resources.getStringArray(R.array.security_level_options)[ScanUtils.getParam(77)])
        } catch (e: Exception) {
            e.printStackTrace()
        }
        FloatButtonView.updateFloatButton()
        binding.developer.showSummary = true
        // The summary shows the device's network address, for opening from another machine. The
        // click below opens the same page on the device itself through the loopback address.
        binding.developer.setSummary("http://${netIp}:4710/README.md")
        binding.developer.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse("http://127.0.0.1:4710/README.md") })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initCheckableItems() {
        binding.siSound.setOnCheckedChangeListener { _, isChecked -> soundEnabled = isChecked }
        binding.siVibrate.setOnCheckedChangeListener { _, isChecked -> vibrateEnable = isChecked }
        // HID and widget output are mutually exclusive. Checking one unchecks the other, and that
        // switch's own listener then stores false.
        binding.siHid.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) binding.siWidget.isChecked = false
            hidEnabled = isChecked
        }
        binding.siWidget.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) binding.siHid.isChecked = false
            widgetEnabled = isChecked
        }
        binding.siBluetooth.setOnCheckedChangeListener { _, isChecked -> btHandleEnabled = isChecked }

        binding.oiDelWriteSpaceBytes.setOnCheckedChangeListener { _, isChecked -> filterSpace = isChecked }
        binding.siClipboard.setOnCheckedChangeListener { _, isChecked -> clipboardEnable = isChecked }
        // Each switch writes its property on every change. The setters are assumed to persist the
        // value, since nothing else saves it.
        binding.siClearResults.setOnCheckedChangeListener { view, isChecked -> clearResults = isChecked }
        binding.siEnter.setOnCheckedChangeListener { _, isChecked -> enterChoose = isChecked }
        // The float button view is refreshed right after the flag changes, so the button appears
        // or disappears at once.
        binding.siFloatBtn.setOnCheckedChangeListener { view, isChecked ->
            floatBtnEnabled = isChecked
            FloatButtonView.updateFloatButton()
        }
        binding.siBlockVolumeKeys.setOnCheckedChangeListener { view, isChecked -> blockVolumeKeys = isChecked }
        // Writes 1 or 0 to parameter 716, matching the check initView performs. The value is saved
        // only if the scanner accepts it.
        binding.siScreenMode.setOnCheckedChangeListener { view, isChecked -> if (ScanUtils.setParameter(716, if (isChecked) 1 else 0) == 0) update2db(716, if (isChecked) 1 else 0) }
        binding.siPicklistMode.setOnCheckedChangeListener { view, isChecked ->
            // Picklist mode excludes multi-scan mode
            if (isChecked) {
                if (ScanUtils.setParameter(900, 0) == 0) {
                    update2db(900, 0)
                }
            }
            // 2 turns picklist mode on and 0 turns it off. Parameter 900 is cleared first, so it
            // is already 0 when picklist mode is set.
            val value = if (isChecked) 2 else 0
            if (ScanUtils.setParameter(402, value) == 0) {
                update2db(402, value)
            }
        }
        binding.rvScanButtons.layoutManager = LinearLayoutManager(mContext)
        // One SwitchItem row per entry in scanButtons. The list must be non-null here, or the !!
        // calls throw.
        binding.rvScanButtons.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return object : RecyclerView.ViewHolder(SwitchItem(mContext, null)) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = holder.itemView as SwitchItem
                item.setTitle(scanButtons!![position].btnName)
                item.setChecked(scanButtons!![position].enabled)
                // The bound position is captured, so toggling a row edits the scanButtons entry it
                // was bound for.
                item.setOnCheckedChangeListener { _, isChecked ->
                    scanButtons!![position].enabled = isChecked
                    // Stored at once: ScanService reloads the stored settings on every change, which
                    // would otherwise undo the switch
                    scanButtons = scanButtons
                }
            }

            override fun getItemCount(): Int {
                return scanButtons!!.size
            }
        }
    }

    private fun initClickableItems() {
        binding.oiPrefix.setOnClickListener {
            val edit = EditText(mContext).apply {
                setSingleLine()
                setText(prefix)
            }
            // The dialog's confirm lambda saves the edited text and updates the summary.
            // Dismissing the dialog saves nothing.
            DialogUtils.showContentDialog(mContext, getString(R.string.prefix), edit) {
                prefix = edit.text.toString()
                binding.oiPrefix.setSummary(prefix)
            }
        }
        binding.oiSuffix.setOnClickListener {
            val edit = EditText(mContext).apply {
                setSingleLine()
                setText(suffix)
            }
            DialogUtils.showContentDialog(mContext, getString(R.string.suffix), edit) {
                suffix = edit.text.toString()
                binding.oiSuffix.setSummary(suffix)
            }
        }
        binding.oiDeleteBytes.setOnClickListener {
            // The dialog fragment handles its own storage.
            MyDialogFragment.newInstance().show(supportFragmentManager, "1")
        }
        binding.oiTab.setOnClickListener {
            val list = resources.getStringArray(R.array.tab_options)
            val tabTokens = arrayOf("close", "ahead", "behind")
            // The current token's index preselects the option. The chosen index maps back to a
            // token with the same ordering as tab_options; for example index 2 stores "behind".
            DialogUtils.showContentDialog(mContext, getString(R.string.add_tab), list, tabTokens.toList().indexOf(tabChoose)) {
                tabChoose = tabTokens[it]
                binding.oiTab.setSummary(list[it])
            }
        }
        binding.oiReplaceChar.setOnClickListener {
            CharReplaceDialog.newInstance().show(supportFragmentManager, "1")
        }
        binding.oiScanEncoding.setOnClickListener {
            val view = View.inflate(mContext, R.layout.content_scan_encoding, null)
            val spinner = view.findViewById<Spinner>(R.id.sp_encoding)
            val list = resources.getStringArray(R.array.scan_encoding_options)
            // The spinner is preselected by finding the stored encoding among the option labels.
            // What is stored is the selected label text itself.
            spinner.setSelection(list.toList().indexOf(scanEncoding))
            DialogUtils.showContentDialog(mContext, getString(R.string.scan_encoding), view) {
                scanEncoding = spinner.selectedItem.toString()
                binding.oiScanEncoding.setSummary(scanEncoding)
            }
        }
        binding.oiScanMode.let {
            it.setOnClickListener {
                val list = resources.getStringArray(R.array.scan_mode_options)
                val modeTokens = arrayOf("Async", "Sync", "Loop")
                // Options are chosen by index and stored as the matching token, so
                // scan_mode_options must list its labels in the order Async, Sync, Loop.
                DialogUtils.showContentDialog(mContext, getString(R.string.scan_mode_selection), list, modeTokens.toList().indexOf(scanMode)) {
                    scanMode = modeTokens[it]
                }
            }
        }
        binding.oiScanInterval.setOnClickListener {
            val editText = EditText(mContext).apply {
                setSingleLine()
                setText(scanInterval.toString())
                inputType = InputType.TYPE_CLASS_NUMBER
                // Nine digits at most keeps the number well within Long range.
                filters = arrayOf(InputFilter.LengthFilter(9))
            }
            DialogUtils.showContentDialog(mContext, getString(R.string.scan_interval), editText) {
                var value = editText.text.toString().toNotEmptyLong()
                // The interval has a floor of 100. For example, an entry of 50 is stored and shown
                // as 100, while 250 is kept as is.
                if (value < 100) {
                    value = 100
                }
                scanInterval = value
                binding.oiScanInterval.setSummary(value.toString())
            }
        }
        binding.oiDataBroadcast.let {
            it.setOnClickListener {
                val action = EditText(mContext).apply { setText(dataAction) }
                val extra = EditText(mContext).apply { setText(dataExtra) }
                DialogUtils.showContentDialog(mContext, getString(R.string.data_broadcast), resources.getStringArray(R.array.data_broadcast_labels), arrayOf(action, extra), 2.5f, 5.5f) {
                    val actionStr = action.text.toString().trim()
                    val extraStr = extra.text.toString().trim()
                    // A blank field, after trimming, falls back to the key's default value, so the
                    // action and extra are never stored empty.
                    dataAction = if (TextUtils.isEmpty(actionStr)) ConfigKey.DATA_ACTION.defVal.toString() else actionStr
                    dataExtra = if (TextUtils.isEmpty(extraStr)) ConfigKey.DATA_EXTRA.defVal.toString() else extraStr
                }
            }
        }
        binding.oiScanDistance.let {
            it.setOnClickListener {
                val editText = EditText(mContext).apply {
                    setSingleLine()
                    setText(ScanUtils.getParam(764).toString())
                    inputType = InputType.TYPE_CLASS_NUMBER
                    // Two digits allow 0 to 99, and the clamp below narrows this to 1 to 10. For
                    // example, 0 becomes 1 and 25 becomes 10.
                    filters = arrayOf(InputFilter.LengthFilter(2))
                }
                DialogUtils.showContentDialog(mContext, getString(R.string.illumination_level), editText) {
                    var value = editText.text.toString().toNotEmptyInt()
                    if (value < 1) {
                        value = 1
                    }
                    if (value > 10) {
                        value = 10
                    }
                    // The clamped value is saved only if the scanner accepts it.
                    if (ScanUtils.setParameter(764, value) == 0) {
                        update2db(764, value)
                    }
                }
            }
        }
        binding.oiSelectSound.setOnClickListener {
            val list = resources.getStringArray(R.array.select_sound_options)
            DialogUtils.showContentDialog(mContext, getString(R.string.select_sound_effect), list, soundTone) {
                soundTone = it
                // Sound playback is set up again so the newly chosen tone is loaded.
                SoundPlayUtils.init()
            }
        }
        binding.oiFloatBtnSize.let {
            it.setOnClickListener {
                val list = resources.getStringArray(R.array.float_btn_size_options)
                DialogUtils.showContentDialog(mContext, getString(R.string.float_btn_size), list, floatBtnSize) {
                    floatBtnSize = it
                    FloatButtonView.updateFloatButton()
                }
            }
        }
        binding.oiMultiScanMode.let {
            it.setOnClickListener {
                val view = View.inflate(mContext, R.layout.content_multi_scan, null)
                val scMultiScan = view.findViewById<SwitchItem>(R.id.si_multi_scan)
                val rgMultiReadMode = view.findViewById<RadioGroup>(R.id.rg_multi_read_mode)
                val rbMultiReadFast = view.findViewById<RadioButton>(R.id.rb_multi_read_fast)
                val rbMultiReadFull = view.findViewById<RadioButton>(R.id.rb_multi_read_full)
                // Parameter 901 equal to 1 selects the full-read radio button. Any other value
                // selects fast.
                if (ScanUtils.getParam(901) == 1) {
                    rbMultiReadFull.isChecked = true
                } else {
                    rbMultiReadFast.isChecked = true
                }
                val multiScanOn = ScanUtils.getParam(900) == 1
                scMultiScan.isChecked = multiScanOn
                rgMultiReadMode.visibility = if (multiScanOn) View.VISIBLE else View.GONE
                // The radio group is shown only while the switch is on, so its visibility records
                // the switch state until the dialog is confirmed.
                scMultiScan.setOnCheckedChangeListener { _, isChecked ->
                    rgMultiReadMode.visibility = if (isChecked) View.VISIBLE else View.GONE
                }
                val etMultiScanCount = view.findViewById<EditText>(R.id.et_multi_scan_count)
                etMultiScanCount.setText(ScanUtils.getParam(902).toString())
                DialogUtils.showContentDialog(mContext, getString(R.string.multi_scan_mode), view) {
                    // The switch state is read back from the radio group's visibility.
                    val scMultiScanValue = rgMultiReadMode.visibility == View.VISIBLE
                    if (scMultiScanValue) {
                        // Turning multi-scan on unchecks picklist mode. Its listener then writes 0
                        // to parameter 402, keeping the two modes exclusive.
                        binding.siPicklistMode.isChecked = false
                    }
                    val count = etMultiScanCount.text.toString().toNotEmptyInt()
                    // The count, parameter 902, is sent immediately. Parameter 901 follows after
                    // 100 ms and parameter 900 after 150 ms.
                    if (ScanUtils.setParameter(902, count) == 0) update2db(902, count)
                    // Staggered so the scanner applies each parameter in turn
                    delayed(100) {
                        val fullRead = if (rbMultiReadFull.isChecked) 1 else 0
                        if (ScanUtils.setParameter(901, fullRead) == 0) update2db(901, fullRead)
                    }
                    delayed(150) {
                        val multiRead = if (scMultiScanValue) 1 else 0
                        if (ScanUtils.setParameter(900, multiRead) == 0) update2db(900, multiRead)
                    }
                }
            }
        }
        binding.oiSecurityLevel.let {
            it.setOnClickListener {
                val list = resources.getStringArray(R.array.security_level_options)
                // The current parameter value preselects the option by index. The chosen index is
                // written as the new value, while the summary updates even if the scanner rejects
                // the write.
                DialogUtils.showContentDialog(mContext, getString(R.string.security_level), list, ScanUtils.getParam(77)) {
                    if (ScanUtils.setParameter(77, it) == 0) update2db(77, it)
                    binding.oiSecurityLevel.setSummary(list[it])
                }
            }
        }
        binding.oiImportConfigs.let {
            it.setOnClickListener {
                com.github.ralteto.filepicker.DialogUtils.selectFile(mContext, getString(R.string.import_configs)) { paths ->
                    val txt = FileUtils.readAll(paths[0]).trim()
                    // Only text wrapped in both markers is accepted. Any other file produces a
                    // failure toast and nothing is applied.
                    if (txt.startsWith("[SCAN_CONF]") && txt.endsWith("[/SCAN_CONF]")) {
                        // Strip the [SCAN_CONF] ... [/SCAN_CONF] markers
                        val json = txt.substring(11, txt.length - 12)
                        importConfigToActivity(json)
                    } else {
                        showToast(getString(R.string.import_configs_failed))
                    }
                }
            }
        }
        binding.oiExportConfigs.let {
            it.setOnClickListener {
                // The export text uses the same markers that the import expects, so a written file
                // can be imported again unchanged.
                val txt = "[SCAN_CONF]" + ConfigLoader().toJson() + "[/SCAN_CONF]"
                // The full export text is encoded as a 400 by 400 QR code and shown in the dialog.
                val bitmap = ZXingUtils.createQRCode(txt, 400, 400)
                DialogUtils.showContentDialog(mContext, getString(R.string.export_configs), bitmap) {
                    com.github.ralteto.filepicker.DialogUtils.selectDir(mContext, getString(R.string.export_configs), true) {
                        // The file path joins the first two strings returned by the directory
                        // picker with the platform separator. The toast reports whether
                        // FileUtils.write succeeded.
                        val res = FileUtils.write(it[0] + File.separator + it[1], txt, false)
                        showToast(getString(if (res) R.string.export_completed else R.string.export_configs_failed))
                    }
                }
            }
        }
    }

    /**
     * Receives config content pushed through ConfigImportSubject while the activity is between
     * onResume and onStop, and hands it to the same import path a picked file uses.
     */
    private val configImportCb = object : ConfigImportCallback {
        override fun onImport(content: String) {
            L.i("SettingsActivity:onImport->$content")
            importConfigToActivity(content)
        }
    }

    private fun importConfigToActivity(content: String) {
        // The parsed config is applied first. Sound is then reinitialised so an imported tone
        // takes effect.
        ConfigLoader.fromJson(content).apply()
        SoundPlayUtils.init()
        // The widgets are refreshed on the main thread, because this method is also reached from
        // the import callback, whichever thread delivers it.
        runOnUiThread {
            initView()
            showToast(getString(R.string.import_completed))
        }
    }
}
