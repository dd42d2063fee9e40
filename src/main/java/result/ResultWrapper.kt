package result

/**
 * One result posted on a repository subject: value is either the loaded data (T) or the error
 * wrapped by AsyncValue.error, so subscribers tell the two apart with AsyncValue.isError.
 */
data class ResultWrapper<out T>(val value: Any?)
