// Stand-in for the maker's file picker (library com.github.ralteto:filepicker, not served):
// AlertDialogs that list a folder, starting at the external storage root; tapping a folder
// opens it, ".." goes up. selectFile hands back [path of the tapped file]; selectDir hands back
// [folder] on OK, or [folder, file name] when askName is true (the name is asked for next).
package com.github.ralteto.filepicker

import android.content.Context
import android.os.Environment
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import java.io.File

object DialogUtils {
    @JvmStatic
    fun selectFile(context: Context, title: String, callback: (Array<String>) -> Unit) {
        browse(context, title, Environment.getExternalStorageDirectory(), false) { callback(arrayOf(it.path)) }
    }

    @JvmStatic
    fun selectDir(context: Context, title: String, askName: Boolean, callback: (Array<String>) -> Unit) {
        browse(context, title, Environment.getExternalStorageDirectory(), true) { dir ->
            if (!askName) {
                callback(arrayOf(dir.path))
                return@browse
            }
            val edit = EditText(context).apply { setSingleLine() }
            AlertDialog.Builder(context).setTitle(title).setView(edit)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val name = edit.text.toString().trim()
                    if (name.isNotEmpty()) callback(arrayOf(dir.path, name))
                }
                .setNegativeButton(android.R.string.cancel, null).show()
        }
    }

    // Lists dir (folders first, then files unless onlyDirs); a tapped file, or the folder itself
    // on OK when onlyDirs, goes to picked.
    private fun browse(context: Context, title: String, dir: File, onlyDirs: Boolean, picked: (File) -> Unit) {
        val entries = (dir.listFiles() ?: emptyArray()).filter { it.isDirectory || !onlyDirs }
            .sortedWith(compareBy({ !it.isDirectory }, { it.name.lowercase() }))
        val parent = dir.parentFile
        val items = (if (parent != null) listOf("..") else emptyList()) +
                entries.map { if (it.isDirectory) it.name + "/" else it.name }
        val builder = AlertDialog.Builder(context).setTitle("$title\n${dir.path}")
            .setItems(items.toTypedArray()) { _, which ->
                val file = if (parent != null) (if (which == 0) parent else entries[which - 1]) else entries[which]
                if (file.isDirectory) browse(context, title, file, onlyDirs, picked) else picked(file)
            }
            .setNegativeButton(android.R.string.cancel, null)
        if (onlyDirs) builder.setPositiveButton(android.R.string.ok) { _, _ -> picked(dir) }
        builder.show()
    }
}
