/*
 * Starts the tunnel from stored settings and publishes whether it runs through isRunning, which
 * Utils.stopVService resets and MainViewModel exposes.
 */
package io.calrabex.android.service

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.tencent.mmkv.MMKV
import io.calrabex.android.util.MmkvManager
import libv2ray.V2RayPoint

object V2RayServiceManager {
    /** Whether the tunnel runs; set on the main thread. */
    val isRunning = MutableLiveData(false)

    /**
     * Starts the tunnel on the selected server, for the apps that the per-app screen stored (every
     * app when per-app proxy is off). Nothing starts without a selected server.
     */
    fun startV2Ray(context: Context) {
        val guid = MmkvManager.mainStorage.decodeString(MmkvManager.KEY_SELECTED_SERVER) ?: return
        val profile = MmkvManager.decodeServerConfig(guid) ?: return
        // The server is rebuilt from its stored link and handed to V2RayPoint.start as a vless
        // link again, with the app set read from the shared SETTING store.
        val settings = MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
        val apps = if (settings.decodeBool("pref_per_app_proxy", false)) settings.decodeStringSet("pref_per_app_proxy_set") else null
        V2RayPoint.start(profile.toLink(), apps)
        // Reports what V2RayPoint says after the start rather than assuming it succeeded.
        isRunning.value = V2RayPoint.isRunning
    }
}
