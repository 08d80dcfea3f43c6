/*
 * Keeps the notification badge on the main screen's setup button in step with the number of stored
 * push messages. The count is read from the Room database on Dispatchers.IO into the shared
 * IntRef. MainActivity's badgeDrawable is then styled, numbered and attached to binding.ibtnSetup
 * when the count is positive, or detached when it is zero.
 */
package io.calrabex.android.ui

import android.util.Log
import androidx.core.content.ContextCompat
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import io.calrabex.android.R
import io.calrabex.android.data.AppDatabase
import io.calrabex.android.model.NotifDao
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends; the row count is left in ic so the caller can read it afterwards.
 */
internal suspend fun  updateNotifBadge(ic : Ref.IntRef, activity: MainActivity) {
    // Only the database read runs on IO; the badge calls below run back on the caller's
    // dispatcher.
    withContext(Dispatchers.IO) {
        // getInstance is given the activity but keeps only its application context, so the
        // database does not retain the activity.
        val db: AppDatabase = AppDatabase.getInstance(activity)
        val dao: NotifDao = db.notifDao()
        ic.element = dao.getRowCount()

        Log.d("TAGTAG1", "ic1=" + ic.element)
    }
    Log.d("TAGTAG2", "ic2=" + ic.element)
    // A zero count detaches the badge rather than showing an empty one.
    if (ic.element > 0) {
        Log.d("TAGTAG3", "badgeDrawable NOT NULL")
        // Three characters allow counts up to 99; larger counts are shown as "99+".
        activity.badgeDrawable.setMaxCharacterCount(3)
        activity.badgeDrawable.setNumber(ic.element)
        activity.badgeDrawable.setBadgeTextColor(
            ContextCompat.getColor(
                activity,
                R.color.white
            )
        )
        activity.badgeDrawable.setBackgroundColor(
            ContextCompat.getColor(
                activity,
                R.color.info_tag_color
            )
        )
        // TOP_START pins the badge to the button's top-start corner; the offsets set after
        // attaching then move it from there.
        activity.badgeDrawable.setBadgeGravity(BadgeDrawable.TOP_START)
        activity.binding.let {
            BadgeUtils.attachBadgeDrawable(activity.badgeDrawable, it.ibtnSetup)
            Log.d("TAGTAG3", "badgeDrawable ATTACHED! ${activity.binding.llOnOff.visibility}")
        }
        // Сдвигаем бейдж
        activity.badgeDrawable.setVerticalOffsetWithText(54)
        activity.badgeDrawable.setHorizontalOffsetWithText(9)
        activity.badgeDrawable.setVisible(true)
    } else {
        // Detaching uses the same badgeDrawable instance that attach used, which is what removes
        // it from ibtnSetup.
        activity.binding.let { BadgeUtils.detachBadgeDrawable(activity.badgeDrawable, it.ibtnSetup) }
        Log.d("TAGTAG3", "badgeDrawable DETACHED!")
    }
}
