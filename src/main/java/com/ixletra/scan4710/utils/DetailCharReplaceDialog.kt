/*
 * Collects a source and a replacement string, validates them, and appends the pair to the shared
 * charReplace string. Entries are stored as "source=aim" and joined with "&". The dialog closes
 * after a successful append or on cancel.
 */
package com.ixletra.scan4710.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ixletra.scan4710.R
import com.ixletra.scan4710.configs.charReplace
import com.ixletra.scan4710.databinding.DetailReplaceBinding

class DetailCharReplaceDialog : DialogFragment() {
    private lateinit var binding: DetailReplaceBinding
    private var sourceString = ""
    private var replaceString = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DetailReplaceBinding.inflate(layoutInflater)

        // Each field's watcher passes its own EditText to replaceEditWatcher on every text change.
        binding.sourceCharEdit.addTextChangedListener(WatcherTextChangedListener {
            replaceEditWatcher(binding.sourceCharEdit)
        })
        binding.aimCharEdit.addTextChangedListener(WatcherTextChangedListener{
            replaceEditWatcher(binding.aimCharEdit)
        })

        //확인 버튼
        binding.detailReplaceSure.setOnClickListener {

            // Checks run in order: empty source, empty replacement, source already mapped, then
            // both equal; each failure focuses its field and shows an error.
            if (binding.sourceCharEdit.text.toString() == ""){
                binding.sourceCharEdit.requestFocus()
                binding.sourceCharEdit.error = getString(R.string.s_character_null)
            }else {
                // A two-character value with a leading '0' drops the zero
                sourceString = binding.sourceCharEdit.text.toString()
                // For example "07" becomes "7", while "0" and "007" stay unchanged.
                if (sourceString.first() == '0' && sourceString.length == 2) {
                    sourceString = sourceString.substring(1)
                }
                if (binding.aimCharEdit.text.toString() == ""){
                    binding.aimCharEdit.requestFocus()
                    binding.aimCharEdit.error = getString(R.string.a_character_null)
                }
                else {
                    replaceString = binding.aimCharEdit.text.toString()
                    if (replaceString.first() == '0' && replaceString.length == 2) {
                        replaceString = replaceString.substring(1)
                    }
                    // Only the source side is checked for duplicates, so two sources may map to
                    // the same replacement.
                    if (!checkValue(sourceString)){
                        binding.sourceCharEdit.requestFocus()
                        binding.sourceCharEdit.error = getString(R.string.char_exists)
                    }
                    else if (sourceString == replaceString){
                        binding.aimCharEdit.requestFocus()
                        binding.aimCharEdit.error = getString(R.string.two_char_is_same)
                    }
                    else {
                        addToList(sourceString, replaceString)
                        this.dismiss()
                    }
                }
            }
        }

        //취소 버튼
        binding.detailReplaceCancel.setOnClickListener {
            // Closes without changing charReplace.
            this.dismiss()
        }

        return binding.root
    }

    //문자 치환 중복체크
    private fun checkValue(sourceChar: String): Boolean {
        // An empty shared string means no pairs exist yet, so any source passes.
        if (charReplace != ""){
            charReplace.split("&").iterator().forEach{
                val temp = it.split("=")
                // With charReplace "a=b&c=d", sourceChar "c" matches the second entry and the
                // method returns false at once.
                if (temp[0] == sourceChar)
                    return false
            }
        }
        return true
    }

    // Appends a "source=aim" entry to the stored replacement string
    private fun addToList(sourceChar: String, aimChar: String) {
        // From an empty string the pair "x","y" gives "x=y"; adding "a","b" then gives "x=y&a=b",
        // which the list dialog splits back on "&" and "=".
        charReplace = if (charReplace != "")    "$charReplace&$sourceChar=$aimChar"
                    else                         "$sourceChar=$aimChar"
    }

    companion object {
        fun newInstance(): DetailCharReplaceDialog {
            return DetailCharReplaceDialog().apply {
                arguments = Bundle()
            }
        }
    }
}
