package com.ixletra.scan4710.symbology

/** One category of scanner settings (a symbology or a preference group) and its functions. */
class CodeObj(val typeName: String, val codeFunctions: List<CodeFunction>)
