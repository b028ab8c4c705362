/*
 * Reads all stored scans and their count from MyApplication.dao once, while the screen is created,
 * and binds that fixed list to a vertical RecyclerView through an inline adapter whose rows are
 * ScannerDataViewHolder views.
 */
package com.ixletra.scan4710

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixletra.scan4710.databinding.ActivityDataBinding
import com.ixletra.scan4710.view.ScannerDataViewHolder

/**
 * Lists the stored scans and shows their count; the toolbar's back button closes the screen.
 */
class DataActivity : ScanBaseActivity() {
    private lateinit var binding: ActivityDataBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ibBack.setOnClickListener { finish() }
        // Read once here, so scans stored while the screen is open appear only when it is created
        // again; selectAllData orders by id descending, so position 0 holds the newest scan.
        val data = MyApplication.dao.selectAllData()
        // The count comes from its own COUNT(*) query rather than from data.size.
        binding.dataNum.text = MyApplication.dao.selectDataCount().toString()
        binding.scannerDataRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.scannerDataRecyclerview.adapter = object : RecyclerView.Adapter<ScannerDataViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ScannerDataViewHolder(parent)

            override fun onBindViewHolder(holder: ScannerDataViewHolder, position: Int) = holder.bindTo(data[position])

            override fun getItemCount() = data.size
        }
    }
}
