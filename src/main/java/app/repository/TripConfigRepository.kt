package app.repository

import app.trip.TripConfig

/** Reads the on-demand trip settings (polling time, sign-in and sign-up links, operators). */
interface TripConfigRepository {
    fun getTripConfig(): TripConfig
}
