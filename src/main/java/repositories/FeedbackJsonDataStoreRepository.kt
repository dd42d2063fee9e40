package repositories

/**
 * The store the feedback tasks read cached feedback taxonomy ids from: the app's preferences,
 * whose getCachedValue(key) returns the taxonomy id stored for a topic.
 */
typealias FeedbackJsonDataStoreRepository = app.remoteconfig3.AppPreferences
