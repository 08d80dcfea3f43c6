/*
 * Only isSelected notifies, and it does so on every write, even one that keeps the same value.
 * isVisible and isPriority are plain fields that observers never hear about.
 */
package io.calrabex.android.model

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable

/** One installed app on the per-app screen; a change of its tick is reported to observers. */
class ApplicationData(
    val icon: Drawable,
    val name: String,
    val packageName: String,
    isSelected: Boolean,
) : BaseObservable() {
    var isSelected: Boolean = isSelected
        set(value) {
            field = value
            notifyChange()
        }
    var isVisible = true
    var isPriority = false
}
