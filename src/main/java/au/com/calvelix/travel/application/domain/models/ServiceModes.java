/*
 * Lists the service modes offered for feedback and maps a mode name to the string resource id used
 * to display it.
 */
package au.com.calvelix.travel.application.domain.models;

import com.google.common.collect.ImmutableSet;

import androidx.annotation.StringRes;

import au.com.calvelix.travel.R;

/**
 * Service modes available for feedback and their display strings.
 */
public class ServiceModes {

	public static final ImmutableSet<String> FEEDBACK_SERVICE_MODES =
			ImmutableSet.of(
			"Train",
			"Regional Train",
			"Bus",
			"Ferry",
			"Light Rail",
			"On Demand",
			"Metro"
			);

	@StringRes
	public static int getDisplayModeString(String serviceMode){
		// The match is exact and case-sensitive. "Opal Service" and "Opal App" resolve here even
		// though they are not in FEEDBACK_SERVICE_MODES. Any unmatched name returns 0, which is
		// not a valid resource id, and a null name throws NullPointerException.
		switch (serviceMode) {
			case "Bus":
				return R.string.serviceMode_Bus_string;
			case "Ferry":
				return R.string.serviceMode_Ferry_string;
			case "Light Rail":
				return R.string.serviceMode_Light_Rail_string;
			case "Metro":
				return R.string.serviceMode_Metro_string;
			case "On Demand":
				return R.string.serviceMode_On_Demand_string;
			case "Regional Train":
				return R.string.serviceMode_Regional_Train_string;
			case "Train":
				return R.string.serviceMode_Train_string;
			case "Opal Service":
				return R.string.success_title_start;
			case "Opal App":
				return R.string.serviceMode_Opal_App_string;
			default:
				return 0;
		}
	}
}
