/*
 * Reloads the main server list, hides the waiting spinner, then resets tunnel fields.
 */
package io.calrabex.android.ui

suspend fun reloadServers(activityUi: MainActivity){
    activityUi.mainViewModel.reloadServerList()
    activityUi.binding.pbWaiting.hide()
    activityUi.tunnelHVPN=null
    activityUi.selectedTunnel=null
    activityUi.GetTunHVPN()
}
