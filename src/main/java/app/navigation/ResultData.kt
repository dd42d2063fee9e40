package app.navigation

/**
 * Kinds of result a screen hands up to its parent under BaseActivity.RESULT_TYPE_KEY.
 */
object ResultData {
    /** A title and message shown by the parent. */
    const val DEFAULT_TYPE = 0
}
