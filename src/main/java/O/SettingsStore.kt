package O

/**
 * The settings object that the app component hands out (getSettingsStore) and that the trip planner
 * repository takes as its fare client; its callers read no member of it.
 */
class SettingsStore
