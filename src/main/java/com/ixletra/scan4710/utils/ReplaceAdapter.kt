/*
 * Shows each stored source-to-target replacement pair as a list row with edit and delete buttons.
 * Edit opens a dialog with an input prefilled with the row's target, and delete asks for
 * confirmation first. On confirm, both paths call updateData. It reads the "&"-joined
 * "source=target" list from SPUtils, rewrites or drops this pair's entry, and assigns the result
 * to charReplace.
 */
package com.ixletra.scan4710.utils

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixletra.scan4710.R
import com.ixletra.scan4710.configs.ConfigKey
import com.ixletra.scan4710.configs.charReplace

class ReplaceAdapter : BaseQuickAdapter<Pair<String, String>, BaseViewHolder>(R.layout.detail_recycleview) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: Pair<String, String>) {
        helper.setText(R.id.source_char, item.first)
        helper.setText(R.id.aim_char, item.second)
        helper.getView<ImageView>(R.id.edit1).setOnClickListener {
            val contentView = View.inflate(context, R.layout.content_replace_char, null)
            val et =  contentView.findViewById<EditText>(R.id.et_replace_to)
            et.addTextChangedListener(WatcherTextChangedListener {
                replaceEditWatcher(et)
            })
            // The text is set after the watcher is added, so the watcher also runs once on the
            // prefilled value.
            et.setText(item.second)
            DialogUtils.showContentDialog(context, "", contentView) {
                if (et.text.toString().isNotEmpty()) {
                    // A two-character entry that starts with '0' loses that zero: "05" becomes
                    // "5", while "0" and "012" stay as typed.
                    val target = if (et.text.toString().first() == '0' && et.text.toString().length == 2) {
                        et.text.toString().substring(1)
                    } else {
                        et.text.toString()
                    }
                    // Nothing is written when the value equals the source or the current target.
                    if(target != item.first && target != item.second){
                        updateData(item, target, true)
                    }
                }
            }
        }
        helper.getView<ImageView>(R.id.delete1).setOnClickListener {
            // The builder field is rebuilt on each delete click, and only the OK button changes
            // the list.
            normalDialog = AlertDialog.Builder(context)
            normalDialog.setTitle(R.string.deldata)
            normalDialog.setMessage(R.string.char_del_this)
            normalDialog.setPositiveButton(android.R.string.ok) { _, _ ->
                updateData(item,null,false)
            }
            normalDialog.setNegativeButton(android.R.string.cancel, null)
            normalDialog.show()
        }
    }
    private lateinit var normalDialog : AlertDialog.Builder

    // Rewrites the stored "a=b&c=d" replacement list, replacing the entry of data (replace) or removing it.
    private fun updateData(data : Pair<String, String>, newTarget:String?, replace : Boolean) {
        val s = SPUtils.get(ConfigKey.CHAR_REPLACE.kName, "").toString()
        // An empty stored string splits into one empty entry, which the single-entry branch
        // handles.
        val entries = s.split("&")
        for (i in entries) {
            val sp = i.split("=")
            // Entry at the start: for "a=b&c=d" with ("a","b") and new "x", the part after "a=b&"
            // is "c=d", giving "a=x&c=d". The whole entry is matched and cut: "4=5&" is also the
            // end of "44=5&".
            if (sp[0] == data.first && s.startsWith("$i&") && entries.size!=1) {
                charReplace = s.removePrefix("$i&")
                if (replace){charReplace = "${data.first}=${newTarget}&$charReplace"}
            } else if (sp[0] == data.first && entries.size!=1) {
                charReplace = s.split("&" + data.first + "=" + data.second)[0] + s.split("&" + data.first + "=" + data.second)[1]
                if (replace){ charReplace = s.split("&" + data.first + "=" + data.second)[0]+"&"+data.first + "=" + newTarget + s.split("&" + data.first + "=" + data.second)[1] }
            }else if(entries.size == 1){
                charReplace = if (replace){"${data.first}=$newTarget"}else{""}
            }
        }
    }
}
