/*
 * Single-method listener that is passed the row's ApplicationData; v may be null.
 */
package io.calrabex.android.ui

import android.view.View
import io.calrabex.android.model.ApplicationData

/** Told of a tap on a row of the app list, or on its checkbox (v is the view tapped). */
interface CellClickListener {
    fun onCellClickListener(data: ApplicationData, v: View?)
}
