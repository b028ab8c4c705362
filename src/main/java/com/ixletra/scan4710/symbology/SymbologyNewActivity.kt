/*
 * Lists every symbology group as a two-level tree: onCreate turns each entry from getAllConfig
 * into a FirstNode holding one SecondNode per code function, and taps on those rows are handled by
 * SecondProvider. The options menu exports all stored config wrapped in [SYMBOLOGY_CONF] markers,
 * shown as a QR code and optionally written to a chosen file, imports such a file back into the
 * database and reconfigures the scanner, or restores factory values. Stored values go through
 * MyApplication.dao and insert2db.
 */
package com.ixletra.scan4710.symbology

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.node.BaseNode
import com.github.ralteto.filepicker.DialogUtils
import com.ixletra.lib4710.Scanner
import com.ixletra.scan4710.MyApplication
import com.ixletra.scan4710.R
import com.ixletra.scan4710.base.BaseBackActivity
import com.ixletra.scan4710.databinding.ActivitySymbologyNewBinding
import com.ixletra.scan4710.utils.DialogOKInterface
import com.ixletra.scan4710.utils.FileUtils
import com.ixletra.scan4710.utils.ScanUtils
import com.ixletra.scan4710.utils.ZXingUtils
import com.ixletra.scan4710.utils.confirmDialog
import com.ixletra.scan4710.utils.insert2db
import java.io.File

@SuppressLint("NotifyDataSetChanged")
class SymbologyNewActivity : BaseBackActivity() {
    private lateinit var binding: ActivitySymbologyNewBinding
    private val adapter = NodeTreeAdapter()
    private val list = ArrayList<BaseNode>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySymbologyNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        val all = getAllConfig()
        all.forEach {
            val functions = ArrayList<BaseNode>()
            it.codeFunctions.forEach { f ->
                functions.add(
                    SecondNode(
                        f.name, f.aimId, f.nameList, f.valList,
                        f.startIdx, f.endIdx, f.stepIdx, f.codeLengthList, null
                    )
                )
            }
            list.add(FirstNode(it.typeName, functions))
        }
        adapter.setList(list)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only the default entry may sit in the action bar; export and import stay in the overflow
        // menu.
        menu.add(1, R.id.clear, 1, "default").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.add(1, R.id.output, 2, "export")
        menu.add(1, R.id.input, 3, "import")
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.output -> {
                val buffer = StringBuffer()
                // importConfigToDatabase splits the body on commas and "=", so a round trip
                // depends on each exported entry's text having that form.
                MyApplication.dao.exportAllConfig().forEach {
                    buffer.append(it.toString())
                }
                // The same string feeds the QR code and the file, so both hold identical content.
                val content = "[SYMBOLOGY_CONF]$buffer[/SYMBOLOGY_CONF]"
                com.ixletra.scan4710.utils.DialogUtils.showContentDialog(
                    this, getString(R.string.export_configs),
                    ZXingUtils.createQRCode(
                        content,
                        400, 400
                    )
                ) {
                    // The chosen directory and file name are joined with the platform separator.
                    DialogUtils.selectDir(this, getString(R.string.export_configs), true) {
                        showToast(
                            getString(
                                if (FileUtils.write(
                                        "${it[0]}${File.separator}${it[1]}",
                                        content,
                                        false
                                    )
                                ) R.string.export_completed else R.string.export_configs_failed
                            )
                        )
                    }
                }
            }

            R.id.input -> {
                DialogUtils.selectFile(this, getString(R.string.import_configs)) {
                    val readAll = FileUtils.readAll(it[0]).trim()
                    // 16 and 17 are the lengths of the opening and closing markers;
                    // "[SYMBOLOGY_CONF]1=2,[/SYMBOLOGY_CONF]" yields "1=2,". The text is trimmed
                    // first, so surrounding whitespace is accepted.
                    if (readAll.startsWith("[SYMBOLOGY_CONF]") && readAll.endsWith("[/SYMBOLOGY_CONF]")) {
                        importConfigToDatabase(readAll.substring(16, readAll.length - 17))
                    } else showToast(getString(R.string.import_configs_failed))
                }

            }

            // Nothing is reset until the user confirms.
            R.id.clear -> confirmDialog(this,
                getString(R.string.str_restore_factory),
                object : DialogOKInterface {
                    override fun onClick() {
                        // Order matters: the stored config is cleared and the scanner reset before
                        // each entry from MyApplication.defaultParams is applied again and stored.
                        MyApplication.dao.deleteAllConfig()
                        Scanner.setDefaultParameters()
                        MyApplication.defaultParams.keys.forEach {
                            Scanner.setParameter(it, MyApplication.defaultParams[it]!!)
                            insert2db(it, MyApplication.defaultParams[it]!!)
                        }
                        showToast(getString(R.string.reset_finish))
                    }
                })
        }
        // Every handled id still returns the superclass result.
        return super.onOptionsItemSelected(item)
    }

    private fun importConfigToDatabase(config: String) {
        // Example: "3=1,5=0," splits into "3=1", "5=0" and "", and the empty piece fails toInt and
        // is skipped silently, as is any malformed pair.
        config.split(",").forEach {
            val split = it.split("=")
            try {
                insert2db(split[0].toInt(), split[1].toInt())
            } catch (e: Exception) {

            }
        }
        // Runs once after all pairs are stored, and the success toast appears even when some pairs
        // were skipped.
        ScanUtils.configScanner()
        showToast(getString(R.string.import_completed))
    }
}
