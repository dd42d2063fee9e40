/*
 * Models an outcome as Completed or Success with data, or Failure with its exception.
 */
package result

sealed class Result2<out T> {
    data class Completed<out T>(val data: T) : Result2<T>()
    data class Success<out T>(val data: T) : Result2<T>()
    data class Failure(val cause: Exception) : Result2<Nothing>() {
        val exception: Exception get() = cause
    }
}
