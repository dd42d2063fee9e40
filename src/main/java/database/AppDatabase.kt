package database

/**
 * The feedback database as the DBFlow configuration knows it: the class its settings are kept under.
 */
class AppDatabase
