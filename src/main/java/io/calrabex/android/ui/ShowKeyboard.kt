/*
 * Asks the input method service to show the soft keyboard for view; SHOW_IMPLICIT marks the
 * request as not made explicitly by the user.
 */
package io.calrabex.android.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun showKeyboard(activity: Activity, view: View) {
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
