/*
 * Maps integer transport mode codes to drawable ids, plain label string ids and resolved
 * accessibility text, and lists the modes in a fixed display order. Each lookup is a static switch
 * with no shared state, and only the accessibility lookup reads a remote config flag and a
 * ResourceProvider. Codes -1, 0 and 600 count as known modes without their own icon or label,
 * while other unlisted codes fall to defaults, which the icon and accessibility lookups log
 * through Timber.
 */
package app.transport;

import app.ui.ResourceProvider;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class TransportModeLabels {
	/**
	 * Returns -1 rather than a drawable id when a mode has no icon, so a caller must test for -1
	 * before loading it; for example mode 6 logs a warning and yields -1, while mode 600 yields -1
	 * silently.
	 */
	@CheckResult
	@DrawableRes
	public static int getIconResource(final int transportMode) {
		switch (transportMode) {
			case 1:
				return R.drawable.transport_mode_labels_icon_resource_1;
			case 2:
				return R.drawable.transport_mode_labels_icon_resource_2;
			case 3:
				return R.drawable.transport_mode_labels_icon_resource_3;
			case 4:
				return R.drawable.transport_mode_labels_icon_resource_4;
			case 5:
				return R.drawable.transport_mode_labels_icon_resource_5;
			case 7:
				return R.drawable.transport_mode_labels_icon_resource_7;
			case 8:
				return R.drawable.transport_mode_labels_icon_resource_8;
			case 9:
				return R.drawable.transport_mode_labels_icon_resource_9;
			case 10:
				return R.drawable.transport_mode_labels_icon_resource_10;
			case 23:
				return R.drawable.transport_mode_labels_icon_resource_23;
			case 100:
				return R.drawable.transport_mode_labels_icon_resource_100;
			case 101:
				return R.drawable.transport_mode_labels_icon_resource_101;
			case 200:
				return R.drawable.transport_mode_labels_icon_resource_200;
			case 201:
				return R.drawable.transport_mode_labels_icon_resource_201;
			case 300:
				return R.drawable.transport_mode_labels_icon_resource_300;
			case 301:
				return R.drawable.transport_mode_labels_icon_resource_301;
			case 302:
				return R.drawable.transport_mode_labels_icon_resource_302;
			case 500:
				return R.drawable.transport_mode_labels_icon_resource_500;
			case 1000:
				return R.drawable.transport_mode_labels_icon_resource_1000;
			case 2000:
				return R.drawable.transport_mode_labels_icon_resource_2000;
			case 3000:
				return R.drawable.transport_mode_labels_icon_resource_3000;
			case 4000:
				return R.drawable.transport_mode_labels_icon_resource_4000;
			case 5000:
				return R.drawable.transport_mode_labels_icon_resource_5000;
			// These codes are expected to lack an icon, so they skip the warning the default
			// branch logs.
			case -1:
			case 0:
			case 600:
				return -1;
			default:
				// The mode is passed as a format argument so the log shows which unmapped code
				// arrived.
				Timber.w("No standard icon provided for this transport mode: %s", new Object[]{transportMode});
				return -1;
		}
	}

	/** Same as getAccessibilityLabel: metro and train (modes 1 and 10) share one label. */
	public static String mapToAccessibilityStringWithMetroAndTrainCombined(final ResourceProvider resources, final int transportMode, final FirebaseRemoteConfig remoteConfig) {
		// Passes every argument through unchanged, so its result equals getAccessibilityLabel for
		// the same inputs.
		return getAccessibilityLabel(resources, transportMode, remoteConfig);
	}

	/** Same as getLabelResource. */
	public static int mapToDescription(final int transportMode) {
		return getLabelResource(transportMode);
	}

	/**
	 * Resolves text through the ResourceProvider. Because && binds tighter than ||, the first test
	 * reads as (flag off and mode 1) or mode 10, and the flag is read before the mode is compared.
	 * Traced: mode 1 with syd_metro_disabled false returns label_17; with it true, mode 1 reaches
	 * the switch and returns label_19; mode 10 returns label_17 either way.
	 */
	public static String getAccessibilityLabel(final ResourceProvider resources, final int transportMode, final FirebaseRemoteConfig remoteConfig) {
		// Mode 10 always, and mode 1 unless the flag is set, use the same label
		if (!remoteConfig.getBoolean("syd_metro_disabled") && transportMode == 1 ||
				transportMode == 10) {
			return resources.getString(R.string.transport_mode_labels_accessibility_label_17);
		}

		// Every mode reaching this switch other than 1 and 10 gets its own text resource; mode 1
		// arrives here only when the flag is set.
		switch (transportMode) {
			case 1:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_19);
			case 2:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_10);
			case 3:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_get_accessibility_label);
			case 4:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_14);
			case 5:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_7);
			case 7:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_23);
			case 8:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_6);
			case 9:
				return resources.getString(R.string.transport_mode_labels_accessibility_label);
			case 10:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_16);
			case 23:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_18);
			case 100:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_20);
			case 101:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_21);
			case 200:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_11);
			case 201:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_12);
			case 300:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_3);
			case 301:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_2);
			case 302:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_4);
			case 500:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_8);
			case 1000:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_22);
			case 2000:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_13);
			case 3000:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_5);
			case 4000:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_15);
			case 5000:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_9);
			// Codes -1, 0 and 600 share the fallback text with unknown modes, but only unknown
			// modes log a warning.
			case -1:
			case 0:
			case 600:
				return resources.getString(R.string.transport_mode_labels_accessibility_label_24);
			default:
				Timber.w("No accessibility provided for this transport mode: %s", new Object[]{transportMode});
				return resources.getString(R.string.transport_mode_labels_accessibility_label_24);

		}
	}

	/**
	 * Returns a string resource id for the plain label and never resolves text itself. Unlisted
	 * codes, including -1, 0 and 600, fall to the default label without logging. Mode 23 returns
	 * the same string id that getAccessibilityLabel resolves for mode 23, so both show one text.
	 */
	public static int getLabelResource(final int transportMode) {
		switch (transportMode) {
			case 1:
				return R.string.transport_mode_labels_label_resource_1;
			case 2:
				return R.string.transport_mode_labels_label_resource_2;
			case 3:
				return R.string.transport_mode_labels_label_resource_3;
			case 4:
				return R.string.transport_mode_labels_label_resource_4;
			case 5:
				return R.string.transport_mode_labels_label_resource_5;
			case 7:
				return R.string.transport_mode_labels_label_resource_7;
			case 8:
				return R.string.transport_mode_labels_label_resource_8;
			case 9:
				return R.string.transport_mode_labels_label_resource_9;
			case 10:
				return R.string.transport_mode_labels_label_resource_10;
			case 23:
				return R.string.transport_mode_labels_accessibility_label_18;
			case 100:
				return R.string.transport_mode_labels_label_resource_100;
			case 101:
				return R.string.transport_mode_labels_label_resource_101;
			case 200:
				return R.string.transport_mode_labels_label_resource_200;
			case 201:
				return R.string.transport_mode_labels_label_resource_201;
			case 300:
				return R.string.transport_mode_labels_label_resource_300;
			case 301:
				return R.string.transport_mode_labels_label_resource_301;
			case 302:
				return R.string.transport_mode_labels_label_resource_302;
			case 500:
				return R.string.transport_mode_labels_label_resource_500;
			case 1000:
				return R.string.transport_mode_labels_label_resource_1000;
			case 2000:
				return R.string.transport_mode_labels_label_resource_2000;
			case 3000:
				return R.string.transport_mode_labels_label_resource_3000;
			case 4000:
				return R.string.transport_mode_labels_label_resource_4000;
			case 5000:
				return R.string.transport_mode_labels_label_resource_5000;
			default:
				return R.string.transport_mode_labels_label;
		}
	}

	/**
	 * The codes in display order, 23 entries. Arrays.asList gives a fixed-size list, so add or
	 * remove throws UnsupportedOperationException. It includes 600, for which getIconResource
	 * returns -1, and leaves out -1, 0 and 23, which the lookups still map.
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
