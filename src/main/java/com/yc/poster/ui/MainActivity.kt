/*
 * Builds the home screen: poster entries from JsonUtil.homeBg fill a four-column grid in which
 * group rows take a full row, and a start-side drawer holds MeFragment. Each initView call also
 * empties the "image_cache" directory. Clicks open the drawer, the works list or the editor.
 */
package com.yc.poster.ui

import android.content.Intent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.yc.basis.ui.TabMainActivity
import com.yc.basis.utils.File10Util
import com.yc.poster.R
import com.yc.poster.adapter.MainAdapter
import com.yc.poster.entity.PosterEntity
import com.yc.poster.ui.fragment.MeFragment
import com.yc.poster.util.JsonUtil
import kotlinx.android.synthetic.main.activity_main.*
import java.io.File

/**
 * 功能：首页
 */
class MainActivity : TabMainActivity() {

    /**
     * The adapter and the span lookup both read this list by position, so its contents must match
     * what the adapter shows.
     */
    var mData = ArrayList<PosterEntity>()
    private lateinit var adapter: MainAdapter

    override fun initView() {
        setContentView(R.layout.activity_main)

        drawerLayout = findViewById(R.id.dl_main)

        val manager = GridLayoutManager(this, 4)

        // group headers span the whole row
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // For example, an entry with isGroup 1 takes all 4 spans and fills the row; any
                // other value takes 1 of the 4 columns.
                return if (mData[position].isGroup == 1) {
                    4
                } else {
                    1
                }
            }
        }
        rlv_main.layoutManager = manager
        // The list is filled before the adapter is built, so the first layout already has every
        // entry.
        mData.addAll(JsonUtil.homeBg)
        adapter = MainAdapter(this, mData)


        rlv_main.adapter = adapter

        supportFragmentManager.beginTransaction().add(R.id.fl_main_left, MeFragment()).commit()

        deleteFileCache("image_cache")
    }

    private fun deleteFileCache(name: String) {
        try {
            val dir = File10Util.getBasePath(name)
            val file = File(dir)
            if (file.exists()) {
                val files: Array<File> = file.listFiles()
                // Only direct children are deleted; the loop does not recurse into subdirectories.
                for (f in files) {
                    f.delete()
                }
            }
        } catch (e: Exception) {
            // Errors are only logged, so initView still finishes.
            e.printStackTrace()
        }
    }

    override fun close() {
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    override fun baseClick(v: View?) {
        when (v?.id) {
            R.id.iv_main_wd -> {
                drawerLayout.openDrawer(GravityCompat.START)
            }
            R.id.iv_main_zp -> {
                startActivity(Intent(applicationContext, MyWorksActivity::class.java))
            }
            R.id.iv_main_mr -> {
                val intent = Intent(applicationContext, EditActivity::class.java)
                // The editor receives a blank entity.
                intent.putExtra("PosterEntity", PosterEntity())
                startActivity(intent)
            }
        }
    }
}
