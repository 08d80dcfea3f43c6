package io.calrabex.android.ui

import android.content.Context
import android.content.res.Configuration

fun Context.isDarkTheme(): Boolean {
    // Masks off other uiMode bits so only the night flag is compared.
    return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
