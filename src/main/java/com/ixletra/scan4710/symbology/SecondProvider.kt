/*
 * Shows second-level symbology rows as a title and, on tap, opens a dialog that reads the current
 * scanner parameter with ScanUtils.getParam and writes a new one with ScanUtils.setParameter,
 * storing it with update2db only when that call returns 0. onClick picks the dialog: a slider when
 * min, max and step describe a range, a list of length fields when the node has more than one
 * length entry, otherwise a single-choice list. One SymbologySubAdapter, one CodeLengthAdapter and
 * two row lists live for the provider's lifetime, so the list and length dialogs refill them each
 * time they open.
 */
package com.ixletra.scan4710.symbology

import android.annotation.SuppressLint
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixletra.scan4710.R
import com.ixletra.scan4710.utils.ScanUtils
import com.ixletra.scan4710.utils.change
import com.ixletra.scan4710.utils.isDebug
import com.ixletra.scan4710.utils.update2db

/**
 * Registered for view type 2 with item_node_second; convert and onClick cast without a check, so
 * every item routed here must be a SecondNode.
 */
class SecondProvider(
    override val itemViewType: Int = 2,
    override val layoutId: Int = R.layout.item_node_second
) : BaseNodeProvider() {
    /**
     * Reused by every list dialog this provider opens; showDialog replaces its data before each
     * show.
     */
    private val subAdapter = SymbologySubAdapter()

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val entity = item as SecondNode
        helper.setText(R.id.title, entity.name)
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val entity = data as SecondNode
        // Example: min 0, max 100, step 5 opens the slider; min -1 with two length entries opens
        // the length dialog; a single length entry or a null length falls through to the choice
        // list.
        if (entity.min >= 0 && entity.max > 0 && entity.step > 0) showInputDialog(entity) else if (entity.length != null && entity.length!!.size > 1) show2InputDialog(
            entity
        ) else showDialog(entity)
    }

    /**
     * Rows are label, parameter value and selected flag.
     */
    private val list = ArrayList<Triple<String, Int, Boolean>>()
    private val selectedList = ArrayList<Triple<String, Int, Boolean>>()

    @SuppressLint("NotifyDataSetChanged")
    private fun showDialog(entity: SecondNode) {
        try {
            list.clear()
            // Stays -1 when the current value matches no entry, so no row is highlighted; if
            // values repeat, the last matching index wins.
            var checkIndex = -1
            val current = ScanUtils.getParam(entity.key)
            entity.uiValue?.forEachIndexed { index, value -> if (current == value) checkIndex = index }
            AlertDialog.Builder(context).apply {
                setIcon(context.getDrawable(R.mipmap.ic_launcher))
                setTitle(if (isDebug()) "${entity.name}[${entity.key}]" else entity.name)
                val inflate = View.inflate(context, R.layout.activity_recyclerview, null)
                val recyclerView = inflate.findViewById<RecyclerView>(R.id.recyclerView)
                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.adapter = subAdapter
                // Rows come from uiList paired by index with uiValue; with uiValue null every row
                // carries -1.
                entity.uiList?.forEachIndexed { index, s ->
                    list.add(Triple(s, entity.uiValue?.get(index) ?: -1, index == checkIndex))
                }
                subAdapter.setNewInstance(list.toMutableList())
                // The clicked position indexes uiValue directly, so uiList and uiValue must line
                // up; a non-zero result from setParameter leaves the highlight unchanged.
                subAdapter.setOnItemClickListener { _, _, position ->
                    entity.uiValue?.let {
                        val value = it[position]
                        val result = ScanUtils.setParameter(entity.key, value)
                        if (result == 0) {
                            update2db(entity.key, value)
                            checkIndex = position
                            // list keeps the flags from when the dialog opened; selectedList carries the
                            // new selection.
                            selectedList.clear()
                            list.forEachIndexed { index, triple ->
                                selectedList.add(Triple(triple.first, triple.second, checkIndex == index))
                            }
                            // A copy is handed over, so the adapter never holds selectedList
                            // itself.
                            subAdapter.setNewInstance(selectedList.toMutableList())
                        }
                    }
                }

                setView(inflate)
                // Each tap already applied its value, so closing only dismisses the dialog.
                setNegativeButton(R.string.close, null)
            }.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("InflateParams")
    private fun showInputDialog(entity: SecondNode) {
        try {
            // Captured by both the slider callback and the OK button; it starts from the current
            // parameter so OK without moving writes it back unchanged.
            var value = ScanUtils.getParam(entity.key)
            AlertDialog.Builder(context).apply {
                setIcon(context.getDrawable(R.mipmap.ic_launcher))
                setTitle(if (isDebug()) "${entity.name}[${entity.key}]" else entity.name)
                val inflate = View.inflate(context, R.layout.dialog_slider, null)
                val currentValue = inflate.findViewById<TextView>(R.id.current_value)
                currentValue.text = value.toString()
                val seekBar = inflate.findViewById<SeekBar>(R.id.seek_bar)
                seekBar.min = entity.min
                seekBar.max = entity.max
                seekBar.progress = value
                // Snap the chosen value down to a multiple of the step
                seekBar.change { progress ->
                    value = progress / entity.step * entity.step
                    // Example with step 5: progress 17 gives 17 / 5 * 5 = 15, shown here and
                    // applied on OK, while the bar keeps the raw 17.
                    currentValue?.text = "$value"
                    seekBar?.progress = progress
                }
                val minValue = inflate.findViewById<TextView>(R.id.min_value)
                val maxValue = inflate.findViewById<TextView>(R.id.max_value)
                minValue.text = entity.min.toString()
                maxValue.text = entity.max.toString()
                setView(inflate)
                setNegativeButton(android.R.string.cancel, null)
                // Nothing is written while sliding, so Cancel leaves the scanner as it was.
                setPositiveButton(android.R.string.ok) { _, _ ->
                    val result = ScanUtils.setParameter(entity.key, value)
                    if (result == 0) {
                        update2db(entity.key, value)
                    }
                }

            }.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("InflateParams")
    private fun show2InputDialog(entity: SecondNode) {
        try {
            // Shadows the list field; each row is a label with its index range, the parameter id
            // and that parameter's current value.
            val list = ArrayList<Triple<String, Int, Int?>>()
            entity.length?.forEach {
                val current = ScanUtils.getParam(it.aimId)
                list.add(Triple("${it.nameType}(${it.startIdx}~${it.endIdx}):", it.aimId, current))
            }
            // Filled before the dialog is built so the recycler shows current values at once.
            codeLengthAdapter.setNewInstance(list)
            val alertDialog = AlertDialog.Builder(context).apply {
                setIcon(context.getDrawable(R.mipmap.ic_launcher))
                setTitle(entity.name)
                val inflate = View.inflate(context, R.layout.activity_recyclerview, null)
                val recyclerView = inflate.findViewById<RecyclerView>(R.id.recyclerView)
                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.adapter = codeLengthAdapter
                setView(inflate)
                setNegativeButton(android.R.string.cancel, null)
            }.create()
            alertDialog.show()
            // Let the input fields in the dialog take focus and bring up the keyboard
            alertDialog.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
            // Each change is applied immediately, so Cancel undoes nothing; text that toInt cannot
            // parse throws and is only printed, and null or negative values are skipped.
            codeLengthAdapter.setChange {
                try {
                    val paramsValue = it.second?.toInt()
                    if (paramsValue != null && paramsValue > -1) {
                        val result = ScanUtils.setParameter(it.first, paramsValue)
                        if (result == 0) {
                            update2db(it.first, paramsValue)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shared by every length dialog; show2InputDialog replaces its rows and its change callback
     * each time.
     */
    private val codeLengthAdapter = CodeLengthAdapter()
}
