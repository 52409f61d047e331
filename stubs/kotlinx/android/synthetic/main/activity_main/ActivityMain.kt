// Stand-in for the view accessor that the Kotlin Android Extensions plugin would generate for
// activity_main; that plugin cannot run with this Kotlin, so the one accessor MainActivity uses is
// written by hand.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.yc.poster.R

/**
 * Looks the view up on every access, where the plugin's accessor caches it per activity.
 */
val Activity.rlv_main: RecyclerView get() = findViewById<RecyclerView>(R.id.rlv_main)!!
