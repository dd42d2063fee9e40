package result

/**
 * The outcome of a blocking account call handed back through a latch: the value, or the error
 * that ended the call.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}
