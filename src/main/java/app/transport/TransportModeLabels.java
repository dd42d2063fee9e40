package app.transport;

import app.ui.ResourceProvider;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * All three lookups use the same mode codes. Adding a mode means adding a case to each lookup and
 * placing it in getTransportModes.
 */
public final class TransportModeLabels {
	@CheckResult
	@DrawableRes
	public static int getIconResource(final int transportMode) {
		switch (transportMode) {
			case 1:
				return 2131231464;
			case 2:
				return 2131231438;
			case 3:
				return 2131231408;
			case 4:
				return 2131231444;
			case 5:
				return 2131231420;
			case 7:
				return 2131231470;
			case 8:
				return 2131231414;
			case 9:
				return 2131231429;
			case 10:
				return 2131231450;
			case 23:
				return 2131231455;
			case 100:
				return 2131231458;
			case 101:
				return 2131231462;
			case 200:
				return 2131231433;
			case 201:
				return 2131231436;
			case 300:
				return 2131231403;
			case 301:
				return 2131231400;
			case 302:
				return 2131231406;
			case 500:
				return 2131231418;
			case 1000:
				return 2131231467;
			case 2000:
				return 2131231441;
			case 3000:
				return 2131231411;
			case 4000:
				return 2131231447;
			case 5000:
				return 2131231423;
			case -1:
			case 0:
			case 600:
				return -1;
			default:
				Timber.w("No standard icon provided for this transport mode: %s", new Object[]{transportMode});
				return -1;
		}
	}

	/** Same as getAccessibilityLabel: metro and train (modes 1 and 10) share one label. */
	public static String mapToAccessibilityStringWithMetroAndTrainCombined(final ResourceProvider resources, final int transportMode, final FirebaseRemoteConfig remoteConfig) {
		return getAccessibilityLabel(resources, transportMode, remoteConfig);
	}

	/** Same as getLabelResource. */
	public static int mapToDescription(final int transportMode) {
		return getLabelResource(transportMode);
	}

	public static String getAccessibilityLabel(final ResourceProvider resources, final int transportMode, final FirebaseRemoteConfig remoteConfig) {
		// Mode 10 always, and mode 1 unless the flag is set, use the same label
		if (!remoteConfig.getBoolean("syd_metro_disabled") && transportMode == 1 ||
				transportMode == 10) {
			return resources.getString(2131951761);
		}

		// Because of the early return above, case 10 here is never reached, and case 1 only when
		// "syd_metro_disabled" is true.
		switch (transportMode) {
			case 1:
				return resources.getString(2131951764);
			case 2:
				return resources.getString(2131951753);
			case 3:
				return resources.getString(2131951744);
			case 4:
				return resources.getString(2131951758);
			case 5:
				return resources.getString(2131951750);
			case 7:
				return resources.getString(2131951768);
			case 8:
				return resources.getString(2131951749);
			case 9:
				return resources.getString(2131951743);
			case 10:
				return resources.getString(2131951760);
			case 23:
				return resources.getString(2131951762);
			case 100:
				return resources.getString(2131951765);
			case 101:
				return resources.getString(2131951766);
			case 200:
				return resources.getString(2131951754);
			case 201:
				return resources.getString(2131951756);
			case 300:
				return resources.getString(2131951746);
			case 301:
				return resources.getString(2131951745);
			case 302:
				return resources.getString(2131951747);
			case 500:
				return resources.getString(2131951751);
			case 1000:
				return resources.getString(2131951767);
			case 2000:
				return resources.getString(2131951757);
			case 3000:
				return resources.getString(2131951748);
			case 4000:
				return resources.getString(2131951759);
			case 5000:
				return resources.getString(2131951752);
			case -1:
			case 0:
			case 600:
				return resources.getString(2131951769);
			default:
				Timber.w("No accessibility provided for this transport mode: %s", new Object[]{transportMode});
				return resources.getString(2131951769);

		}
	}

	/**
	 * Codes -1, 0 and 600 have no cases here, so they take the default label, and nothing is
	 * logged.
	 */
	public static int getLabelResource(final int transportMode) {
		switch (transportMode) {
			case 1:
				return 2131954867;
			case 2:
				return 2131954859;
			case 3:
				return 2131954851;
			case 4:
				return 2131954864;
			case 5:
				return 2131954856;
			case 7:
				return 2131955532;
			case 8:
				return 2131955529;
			case 9:
				return 2131955528;
			case 10:
				return 2131954866;
			case 23:
				return 2131951762;
			case 100:
				return 2131954868;
			case 101:
				return 2131954869;
			case 200:
				return 2131954860;
			case 201:
				return 2131954862;
			case 300:
				return 2131954853;
			case 301:
				return 2131954852;
			case 302:
				return 2131954854;
			case 500:
				return 2131954857;
			case 1000:
				return 2131954870;
			case 2000:
				return 2131954863;
			case 3000:
				return 2131954855;
			case 4000:
				return 2131954865;
			case 5000:
				return 2131954858;
			default:
				return 2131954871;
		}
	}

	/**
	 * This fixed order is the display order. Arrays.asList gives a fixed-size list, so add or
	 * remove throws. Mode 23 has an icon and labels but is not listed.
	 */
	public static List<Integer> getTransportModes() {
		return Arrays.asList(10,
				1,
				100,
				101,
				3,
				300,
				2,
				200,
				4,
				5,
				302,
				1000,
				3000,
				2000,
				4000,
				5000,
				301,
				201,
				500,
				600,
				7,
				9,
				8);
	}
}
