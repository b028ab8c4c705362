package com.ixletra.scan4710.symbology

/** One length field of a symbology: its parameter, its range and its label. */
class CodeLength(val aimId: Int, val startIdx: Int, val endIdx: Int, val stepIdx: Int, val nameType: String)
