/*
 * Injectable holder exposing a SavedLocationDao, with no behaviour of its own.
 */
package app.location

import javax.inject.Inject

class SavedLocationRepository
@Inject
constructor(  val databaseHelper: SavedLocationDao,)
