package com.ixletra.scan4710.base

import android.os.Bundle
import android.view.MenuItem
import com.ixletra.scan4710.ScanBaseActivity

/**
 * A screen with a back arrow in its action bar; the arrow closes the screen.
 */
open class BaseBackActivity : ScanBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
