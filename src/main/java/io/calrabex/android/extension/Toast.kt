/*
 * Shows a short toast with the text of a string resource id.
 */
package io.calrabex.android.extension

import android.content.Context
import android.widget.Toast

fun Context.toast(message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
