package com.ixletra.scan4710.symbology

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/** A category row of the symbology tree; starts collapsed. */
class FirstNode(val title: String, override val childNode: MutableList<BaseNode>?) : BaseExpandNode() {
    init {
        isExpanded = false
    }
}
