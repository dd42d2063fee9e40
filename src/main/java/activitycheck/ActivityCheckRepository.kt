package activitycheck

/**
 * Checks each screen the user reaches; App starts the checks once with [init].
 */
interface ActivityCheckRepository {
    fun init()
}
