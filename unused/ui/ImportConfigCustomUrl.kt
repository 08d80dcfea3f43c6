/*
 * Fetches config text from a URL with a custom user agent, then imports it through the activity on
 * the main thread.
 */
package io.calrabex.android.ui

import io.calrabex.android.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.importConfigCustomUrl(url: String?, activity: MainActivity) {
    val configText = try {
        Utils.getUrlContentWithCustomUserAgent(url)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
    launch(Dispatchers.Main) {
        activity.importCustomizeConfig(configText)
    }
}
