package lists

/**
 * The usernames signed in with on this device during the app's run, most recent last, for the
 * sign-in form to offer.
 */
object SavedUsernames {
    @JvmStatic
    val items: ArrayList<String> = ArrayList()
}
