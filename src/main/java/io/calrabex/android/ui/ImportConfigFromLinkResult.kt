/*
 * Reports a link import outcome to the user, sets the caller's success flag only when servers were
 * added, and always hides the waiting indicator.
 */
package io.calrabex.android.ui

import io.calrabex.android.R
import io.calrabex.android.extension.toast
import kotlin.jvm.internal.Ref

internal fun importConfigFromLinkResult(
    count: Int,
    activity: MainActivity,
    bSucc: Ref.BooleanRef,
    countSub: Int
) {
    when {
        count > 0 -> {
            activity.toast(R.string.toast_success)
            bSucc.element = true
            activity.mainViewModel.reloadServerList()
        }
        // Reached only when count is zero or less.
        countSub > 0 -> activity.initGroupTab()
        else -> activity.toast(R.string.toast_failure)
    }
    activity.binding.pbWaiting.hide()
}
