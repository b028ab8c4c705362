/*
 * Draws and handles the category rows of NodeTreeAdapter, which gives view type 1 to each
 * FirstNode, matching the default itemViewType here.
 */
package com.ixletra.scan4710.symbology

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixletra.scan4710.R

class FirstProvider(
    override val itemViewType: Int = 1,
    override val layoutId: Int = R.layout.item_node_first
) : BaseNodeProvider() {

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val entity = item as FirstNode
        helper.setText(R.id.title, entity.title)
        // The number of settings in the category
        helper.setText(R.id.desc, (entity.childNode?.size ?: 0).toString())
        // The arrow is set from isExpanded at each bind, turned 90 degrees while the category is
        // open.
        helper.getView<View>(R.id.iv).rotation = if (entity.isExpanded) 90f else 0f
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // Opens or closes the FirstNode at this position, showing or hiding its settings; the safe
        // call skips the click when no adapter is set.
        getAdapter()?.expandOrCollapse(position)
    }
}
