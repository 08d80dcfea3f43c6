package io.calrabex.android.util

import android.content.Context
import io.calrabex.android.AngApplication
import kotlinx.coroutines.CoroutineScope

/** The application's coroutine scope, on the main thread. */
val Context.applicationScope: CoroutineScope
    get() = AngApplication.coroutineScope
