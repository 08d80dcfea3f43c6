/*
 * Two app-wide helpers. setNightMode maps the stored SETTING value to an AppCompat night mode, and
 * stopVService stops the tunnel and publishes false through V2RayServiceManager.isRunning.
 */
package io.calrabex.android.util

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.tencent.mmkv.MMKV
import io.calrabex.android.service.V2RayServiceManager
import libv2ray.V2RayPoint

object Utils {
    /** Applies the stored night mode ("1" light, "2" dark); with none stored it follows the system. */
    fun setNightMode(context: Context) {
        val settings = MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
        AppCompatDelegate.setDefaultNightMode(
            when (settings.decodeString("pref_ui_mode_night")) {
                "1" -> AppCompatDelegate.MODE_NIGHT_NO
                "2" -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }

    /** Stops the tunnel. Call on the main thread. */
    fun stopVService(context: Context) {
        V2RayPoint.stop()
        // MutableLiveData.value may only be set on the main thread, which is why the caller must
        // be on it.
        V2RayServiceManager.isRunning.value = false
    }
}
