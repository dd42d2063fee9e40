/*
 * Holds the trip details activity in one field for the injector's activity providers.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details

public class ActivityHolder(@JvmField public val activity: TripDetailsActivity)
