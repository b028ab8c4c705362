package com.ixletra.scan4710.symbology

import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * A setting row of the symbology tree: key is the scanner parameter, uiList/uiValue the pick list,
 * min/max/step the slider range and length the length fields.
 */
class SecondNode(
    val name: String,
    val key: Int,
    val uiList: List<String>?,
    val uiValue: List<Int>?,
    val min: Int,
    val max: Int,
    val step: Int,
    val length: List<CodeLength>?,
    override val childNode: MutableList<BaseNode>?
) : BaseNode()
