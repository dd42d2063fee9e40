/*
 * Pairs a bus-stop list with a nullable start and end index.
 */
package bussearch.stops

import au.com.calvelix.travel.application.domain.bussearch.model.BusStop

class BusStopSelection(val busStops: List<BusStop>,
                            val startIndex: Int?,
                            val endIndex: Int?)
