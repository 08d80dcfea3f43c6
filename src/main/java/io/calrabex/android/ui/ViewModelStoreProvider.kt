/*
 * Returns the activity's ViewModelStore, which scopes view models to that activity.
 */
package io.calrabex.android.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(
    private val activity: ComponentActivity,
): () -> ViewModelStore {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
