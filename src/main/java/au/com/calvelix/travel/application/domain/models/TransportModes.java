package au.com.calvelix.travel.application.domain.models;

import com.google.common.collect.ImmutableSet;

/**
 * Common TransportModes integers.
 */
public class TransportModes {

	// rail transport modes
	public final static ImmutableSet<Integer> RAIL_TRANSPORT_MODES = ImmutableSet.of(3, 4, 1, 100);

	// public transport modes
	public final static ImmutableSet<Integer> PUBLIC_TRANSPORT_MODES =
			ImmutableSet.of(3, 300, 301, 3000, 4, 4000,
					2, 201, 200, 2000, 1, 101, 100, 1000, 10);

	// individual transport modes
	public final static ImmutableSet<Integer> INDIVIDUAL_TRANSPORT_MODES =
			ImmutableSet.of(3, 7, 8, 9);

}
