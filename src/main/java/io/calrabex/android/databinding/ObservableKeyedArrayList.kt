package io.calrabex.android.databinding

import androidx.databinding.ObservableArrayList

/** A list of values of type V that data binding can observe. */
class ObservableKeyedArrayList<K, V> : ObservableArrayList<V>()
