package com.ixletra.scan4710

import android.graphics.BitmapFactory
import android.os.Bundle
import com.ixletra.scan4710.databinding.ImgBinding

/**
 * Shows the last decoded image that SPTest wrote to /sdcard/Pictures/GetLastDecImage.png.
 */
class GetLastDecImage : ScanBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ImgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing or unreadable file decodes to null and leaves the view empty.
        binding.getLastDecImageView.setImageBitmap(BitmapFactory.decodeFile("/sdcard/Pictures/GetLastDecImage.png"))
    }
}
