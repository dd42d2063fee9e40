/*
 * Chooses the place icon drawable for a location type, with a locator icon as the fallback.
 */
package app.transport;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;

import app.location.LocationType;

public final class TransportIconMapper {
	/**
	 * A null type throws NullPointerException from the enum switch rather than reaching the
	 * default.
	 */
	@CheckResult
	@DrawableRes
	public static int getIconResource(final LocationType locationType) {
		switch (locationType) {
			case SINGLE_HOUSE:
				return R.drawable.ic_place_address_address;
			case STREET:
				return R.drawable.ic_place_address_road;
			case STOP:
				return R.drawable.ic_place_address_stop;
			case POI:
				return R.drawable.ic_place_address_poi;
			default:
				return R.drawable.ic_place_address_locator;

		}
	}
}
