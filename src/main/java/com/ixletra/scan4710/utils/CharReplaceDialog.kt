/*
 * Lists character replacement pairs kept as one "source=aim&source=aim" string, and its add button
 * opens DetailCharReplaceDialog to create a pair. The list is filled from the stored value when
 * the view is built. The callback given to setSendChangeString rebuilds the adapter from a new
 * string and saves that string under the same key.
 */
package com.ixletra.scan4710.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixletra.scan4710.configs.ConfigKey
import com.ixletra.scan4710.databinding.MainReplaceCharBinding

class CharReplaceDialog : DialogFragment() {
    private lateinit var binding: MainReplaceCharBinding

    val adapter = ReplaceAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MainReplaceCharBinding.inflate(layoutInflater)

        binding.add.setOnClickListener {
            DetailCharReplaceDialog.newInstance().show(parentFragmentManager, "2")
        }

        val linearLayoutManager = LinearLayoutManager(context)
        binding.replaceDataRecyclerview.layoutManager = linearLayoutManager
        binding.replaceDataRecyclerview.adapter = adapter
        // Reads the string under the CHAR_REPLACE key with an empty default, so a missing value
        // gives an empty list.
        adapter.setList(toList(SPUtils.get(ConfigKey.CHAR_REPLACE.kName,"").toString()))

        setSendChangeString{
            adapter.setNewInstance(toList(it))
            SPUtils.put(ConfigKey.CHAR_REPLACE.kName,it)
        }

        return binding.root
    }

    // Parses the stored "source=aim&source=aim" string into pairs
    private fun toList(charReplace: String): MutableList<Pair<String, String>> {
        val list = mutableListOf<Pair<String, String>>()
        // Without this guard an empty string would split into one entry with no "=" part; for
        // example "a=b&c=d" gives [("a","b"), ("c","d")].
        if (charReplace != ""){
            charReplace.split("&").iterator().forEach{
                val temp = it.split("=")
                list.add(Pair(temp[0],temp[1]))
            }
        }
        return list
    }

    companion object {
        fun newInstance(): CharReplaceDialog {
            return CharReplaceDialog().apply {
                arguments = Bundle()
            }
        }
    }
}
