/*
 * Adapts TextWatcher to a single callback that receives the whole current text on each change.
 */
package com.ixletra.scan4710.utils

import android.text.Editable
import android.text.TextWatcher

class WatcherTextChangedListener(val change:(s:String)->Unit) : TextWatcher {
    /**
     * Only onTextChanged forwards text; the other two hooks are empty.
     */
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        change.invoke(s.toString())
    }
}
