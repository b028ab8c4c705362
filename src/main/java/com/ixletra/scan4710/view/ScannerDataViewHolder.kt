/*
 * RecyclerView row holder that finds its id and data views once; bindTo fills them and keeps the
 * bound item.
 */
package com.ixletra.scan4710.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixletra.scan4710.R
import com.ixletra.scan4710.bean.ScannerData

class ScannerDataViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_scanner_data, parent, false)) {
    private val id: TextView = itemView.findViewById(R.id.id)
    private val data: TextView = itemView.findViewById(R.id.data)
    var scannerdata: ScannerData? = null
    fun bindTo(scannerData: ScannerData?) {
        this.scannerdata = scannerData
        // A null item shows "null" as the id and leaves the data view empty.
        id.text = scannerData?.id.toString()
        data.text = scannerData?.data
    }
}
