package app.coroutines

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's dispatchers: the kotlinx.coroutines defaults.
 */
@Singleton
class DefaultDispatcherProvider @Inject constructor() : CoroutineDispatcherProvider
