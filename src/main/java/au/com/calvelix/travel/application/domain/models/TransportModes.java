package au.com.calvelix.travel.application.domain.models;

import D8.r_2;

/**
 * Common TransportModes integers.
 */
public class TransportModes {

	// rail transport modes
	public final static r_2<Integer> RAIL_TRANSPORT_MODES = r_2.j(3, 4, 1, 100);

	// public transport modes
	public final static r_2<Integer> PUBLIC_TRANSPORT_MODES =
			r_2.l(3, 300, 301, 3000, 4, 4000,
					2, 201, 200, 2000, 1, 101, 100, 1000, 10);

	// individual transport modes
	public final static r_2<Integer> INDIVIDUAL_TRANSPORT_MODES =
			r_2.j(3, 7, 8, 9);

}
