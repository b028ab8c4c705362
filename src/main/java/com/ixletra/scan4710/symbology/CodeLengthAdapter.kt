package com.ixletra.scan4710.symbology

import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixletra.scan4710.R
import com.ixletra.scan4710.utils.WatcherTextChangedListener

/**
 * Rows of (label, parameter key, current value) with an input field each; every edit reports
 * (key, text) to the listener given to setChange.
 */
class CodeLengthAdapter : BaseQuickAdapter<Triple<String, Int, Int?>, BaseViewHolder>(R.layout.item_input) {
    private var change: ((Pair<Int, String?>) -> Unit)? = null

    fun setChange(change: (Pair<Int, String?>) -> Unit) {
        this.change = change
    }

    override fun convert(holder: BaseViewHolder, item: Triple<String, Int, Int?>) {
        holder.setText(R.id.label, item.first)
        val input = holder.getView<EditText>(R.id.input)
        // A recycled field drops its old watcher before its text is replaced.
        (input.tag as? WatcherTextChangedListener)?.let { input.removeTextChangedListener(it) }
        input.setText(item.third?.toString() ?: "")
        val watcher = WatcherTextChangedListener { change?.invoke(Pair(item.second, it)) }
        input.addTextChangedListener(watcher)
        input.tag = watcher
    }
}
