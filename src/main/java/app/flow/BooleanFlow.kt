package app.flow

/** A screen state value that Compose reads with collectAsState and callbacks set. */
typealias BooleanFlow<T> = kotlinx.coroutines.flow.MutableStateFlow<T>
