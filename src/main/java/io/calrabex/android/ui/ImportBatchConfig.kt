/*
 * Imports batch config into the current subscription via AngConfigManager, waits half a second,
 * then reports the result on the main thread and hides the waiting indicator.
 */
package io.calrabex.android.ui

import io.calrabex.android.R
import io.calrabex.android.extension.toast
import io.calrabex.android.util.AngConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.importBatchConfig(server: String?, activity: MainActivity) {
    val ret = AngConfigManager.importBatchConfig(server, activity.mainViewModel.subscriptionId, true)
    delay(500L)
    launch(Dispatchers.Main) {
        val count = ret.first
        val countSub = ret.second
        // Server count wins: count 2 with countSub 1 gives only the success toast and the reload.
        when {
        count > 0 -> {
            activity.toast(R.string.toast_success)
            activity.mainViewModel.reloadServerList()
        }
        countSub > 0 -> activity.initGroupTab()
        else -> activity.toast(R.string.toast_failure)
    }
        activity.binding.pbWaiting.hide()
    }
}
