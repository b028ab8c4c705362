/*
 * Binds the rows built by SecondProvider's choice dialog: the label, the parameter value in
 * brackets only when isDebug() is true, and a green background for the selected row, white for the
 * rest.
 */
package com.ixletra.scan4710.symbology

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixletra.scan4710.R
import com.ixletra.scan4710.utils.isDebug

class SymbologySubAdapter(layoutRes: Int = R.layout.item_recy_cardview_cb) :
    BaseQuickAdapter<Triple<String, Int, Boolean>, BaseViewHolder>(layoutRes) {
    override fun convert(holder: BaseViewHolder, item: Triple<String, Int, Boolean>) {
        holder.setText(R.id.tv_sigName, item.first)
        if (isDebug()) {
            holder.setText(R.id.tv_command, "[${item.second}]")
        }
        holder.setBackgroundColor(R.id.rl, if (item.third) Color.GREEN else Color.WHITE)
    }
}
