package io.calrabex.android.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Removes every server through the view model, then reloads the screen on the main dispatcher.
 */
fun CoroutineScope.removeAllServers(activityUi: MainActivity) {
    activityUi.mainViewModel.removeAllServer()
    launch(Dispatchers.Main) {
        reloadServers(activityUi)
    }

}
