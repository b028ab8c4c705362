/*
 * The providers' view types must match what getItemType returns here: 1 for FirstProvider and 2
 * for SecondProvider.
 */
package com.ixletra.scan4710.symbology

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

/** The symbology tree: FirstNode categories holding SecondNode settings. */
class NodeTreeAdapter : BaseNodeAdapter() {
    init {
        addNodeProvider(FirstProvider())
        addNodeProvider(SecondProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        // Any node that is not a FirstNode is drawn as type 2.
        return if (data[position] is FirstNode) 1 else 2
    }
}
