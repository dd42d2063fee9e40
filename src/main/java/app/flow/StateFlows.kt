package app.flow

import kotlinx.coroutines.flow.asStateFlow as readOnlyStateFlow

/** State holders of the coroutines library, under the names the view models import from here. */
typealias MutableStateFlow<T> = kotlinx.coroutines.flow.MutableStateFlow<T>

typealias StateFlow<T> = kotlinx.coroutines.flow.StateFlow<T>

fun <T> MutableStateFlow(value: T): MutableStateFlow<T> = kotlinx.coroutines.flow.MutableStateFlow(value)

fun <T> MutableStateFlow<T>.asStateFlow(): StateFlow<T> = readOnlyStateFlow()
