package com.ixletra.scan4710.symbology

/**
 * One scanner setting. A pick list gives nameList/valList, a slider gives startIdx/endIdx/stepIdx,
 * and a pair of length fields gives codeLengthList. Absent parts keep -1 or null: -1 fails the
 * slider's range test, and aimId is only read where a setting has one.
 */
class CodeFunction(
    val name: String,
    val aimId: Int = -1,
    val nameList: List<String>? = null,
    val valList: List<Int>? = null,
    val startIdx: Int = -1,
    val endIdx: Int = -1,
    val stepIdx: Int = -1,
    val codeLengthList: List<CodeLength>? = null
)
