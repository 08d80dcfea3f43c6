/*
 * Holds the main screen's server list for one subscription and exposes the shared running state.
 * reloadServerList refills serverList from storage, and GetTunCalraBex loads the selected server's
 * profile.
 */
package io.calrabex.android.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import io.calrabex.android.dto.ProfileItem
import io.calrabex.android.service.V2RayServiceManager
import io.calrabex.android.util.MmkvManager

class MainViewModel(application: Application) : AndroidViewModel(application) {
    /** The subscription whose servers are listed; "" for servers imported outside any. */
    var subscriptionId: String = ""

    /** The ids of the current subscription's servers. */
    val serverList = mutableListOf<String>()

    val isRunning: LiveData<Boolean> = V2RayServiceManager.isRunning

    fun reloadServerList() {
        // The list is refilled in place rather than replaced, so code holding serverList sees the
        // new ids. With an unknown subscriptionId the list ends up empty.
        serverList.clear()
        serverList.addAll(MmkvManager.decodeServerList(subscriptionId))
    }

    /** The selected server, or null when none is selected. */
    fun GetTunCalraBex(): ProfileItem? =
        MmkvManager.mainStorage.decodeString(MmkvManager.KEY_SELECTED_SERVER)?.let { MmkvManager.decodeServerConfig(it) }
}
