package account.store;

import com.google.gson.Gson;

import app.format.CryptoUtil;

import app.mapping.ModeRules;

import app.tasks.Direction;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import au.com.calvelix.travel.application.domain.models.ApplicationConfig;
import au.com.calvelix.travel.application.domain.models.ApplicationConfigUrls;
import au.com.calvelix.travel.application.domain.models.Exclusion;
import au.com.calvelix.travel.application.domain.models.ExclusionGroup;
import au.com.calvelix.travel.application.domain.models.OpalServiceConfig;
import au.com.calvelix.travel.application.domain.models.VersionUpdate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * One injected instance wraps a single SharedPreferences. Every write here uses apply(), so the
 * new value is readable at once in memory and reaches disk later.
 */
@Singleton
@Instrumented
public final class AppPreferences implements app.remoteconfig3.AppPreferences {

	public final SharedPreferences preferences;
	public final Gson jsonSerializer;
	@NonNull
	public final CryptoUtil config;

	@Inject
	public AppPreferences(final SharedPreferences preferences, final Gson jsonSerializer, @NonNull final CryptoUtil config) {
		this.preferences = preferences;
		this.jsonSerializer = jsonSerializer;
		this.config = config;
	}

	/**
	 * Returns null when no serial number has been stored.
	 */
	public String getLinkedCardSerialNumber() {
		return preferences.getString("KEY_LINKED_CARD_SERIAL_NUMBER", null);
	}

	@Nullable
	public String getDeviceGuid() {
		return preferences.getString("NEXT_THERE.DEVICE_GUID", null);
	}

	/**
	 * Returns 0 when no id has been stored, so 0 has to be read as "unset".
	 */
	public int getDeviceId() {
		return preferences.getInt("NEXT_THERE.DEVICE_ID", 0);
	}

	/**
	 * The key is the prefix with data appended and no separator. For example, data "abc" reads
	 * "KEY_SERVICE_MODE_MAPPING" + "abc".
	 */
	public ModeRules getServiceModeMapping(String data) {
		String keyModeMapping = "KEY_SERVICE_MODE_MAPPING".concat(data);
		String modeMappingJson = preferences.getString(keyModeMapping, null);
		return GsonInstrumentation.fromJson(jsonSerializer, modeMappingJson, ModeRules.class);
	}

	/**
	 * Both parts are appended without a separator, so accessKey "7" with taxonomyId "12" reads
	 * "KEY_MODE_TAXONOMY_LIST712". Returns null when nothing is stored.
	 */
	public String getTaxonomyList(String accessKey, String taxonomyId) {
		String modeMappingKey = "KEY_MODE_TAXONOMY_LIST".concat(accessKey).concat(taxonomyId);
		return preferences.getString(modeMappingKey, null);
	}

	public void saveBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public void saveInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	/**
	 * Passing null removes the key rather than storing a null entry.
	 */
	public void saveString(String key, @Nullable String value) {
		preferences.edit().putString(key, value).apply();
	}

	public void setAccessToken(@Nullable String accessToken) {
		saveString("KEY_ACCESS_TOKEN", accessToken);
	}

	@Nullable
	public String getAccessToken() {
		return preferences.getString("KEY_ACCESS_TOKEN", null);
	}

	@Nullable
	public String getRefreshToken() {
		return preferences.getString("KEY_REFRESH_TOKEN", null);
	}

	/**
	 * Each account and direction has its own key. Only FROM and TO write anything; any other
	 * Direction value leaves storage unchanged.
	 */
	public void saveBalanceTransfer(final String accountId, final long balance, final Direction type) {
		switch (type) {
			case FROM:
				preferences.edit().putLong("KEY_BALANCE_TRANSFER_FROM_".concat(accountId), balance).apply();
				break;
			case TO:
				preferences.edit().putLong("KEY_BALANCE_TRANSFER_TO_".concat(accountId), balance).apply();
				break;
		}
	}

	/**
	 * Enabling stores the lower-cased threshold and then the flag, so alertThreshold must not be
	 * null. Disabling removes both keys, so a disabled account reads the same as one never
	 * configured.
	 */
	public void setLowBalanceAlert(String accountId, String alertThreshold, boolean enabled) {
		//Account specific keys
		String accountSpecificKey = "KEY_LOW_BALANCE_ENABLED".concat(accountId);
		String accountSpecificThresholdKey = "KEY_LOW_BALANCE_TYPE_ENABLED".concat(accountId);

		if (enabled) {
			saveString(accountSpecificThresholdKey, alertThreshold.toLowerCase());
			saveBoolean(accountSpecificKey, true);
		} else {
			preferences.edit().remove(accountSpecificThresholdKey).apply();
			preferences.edit().remove(accountSpecificKey).apply();
		}
	}

	public void setRefreshToken(@Nullable String refreshToken) {
		saveString("KEY_REFRESH_TOKEN", refreshToken);
	}

	/** The wrapped preferences, under the names other callers read them by. */
	public SharedPreferences getSharedPreferences() {
		return preferences;
	}

	public SharedPreferences getCache() {
		return preferences;
	}

	public Gson getGson() {
		return jsonSerializer;
	}

	public void putString(String key, @Nullable String value) {
		saveString(key, value);
	}

	public void setString(String key, @Nullable String value) {
		saveString(key, value);
	}

	public void putInt(String key, int value) {
		saveInt(key, value);
	}

	public void putBoolean(String key, boolean value) {
		saveBoolean(key, value);
	}

	public void setAuthToken(@Nullable String accessToken) {
		setAccessToken(accessToken);
	}

	/**
	 * The serial number of the card signed in by serial and PIN, or null when no card session is
	 * active.
	 */
	@Nullable
	public String getAuthCardSerialNumber() {
		return preferences.getString("KEY_AUTH_CARD_SERIAL_NUMBER", null);
	}

	/** Same as {@link #setLowBalanceAlert}. */
	public void setLowBalanceEnabled(String accountId, String alertThreshold, boolean enabled) {
		setLowBalanceAlert(accountId, alertThreshold, enabled);
	}

	/*
	 * The application config store under the interface names its callers use. The keys are the
	 * ones ApplicationConfigStoreImpl reads and writes, so both views see the same values.
	 */

	private static final String LOW_BALANCE_TOPIC_ID = "low_balance_notification_android";

	/** Loads the remote config into these preferences; set by the graph that builds this class. */
	@Nullable
	private Provider<? extends repositories.ApplicationConfigStore> configLoader;

	public void setConfigLoader(@Nullable Provider<? extends repositories.ApplicationConfigStore> configLoader) {
		this.configLoader = configLoader;
	}

	/** Fetches the remote config and stores it here; does nothing before a loader is set. */
	@Override
	public void init() {
		if (configLoader != null) {
			configLoader.get().init();
		}
	}

	/** The options stored for a service mode; empty when the mode has no mapping. */
	@Override
	public List<Exclusion> getSavedTrips(String key) {
		ModeRules mapping = getServiceModeMapping(key);
		return mapping == null ? new ArrayList<>() : mapping.getExclusions();
	}

	/** The groupings stored for a service mode; empty when the mode has no mapping. */
	@Override
	public List<ExclusionGroup> getTrips(String key) {
		ModeRules mapping = getServiceModeMapping(key);
		return mapping == null ? new ArrayList<>() : mapping.getGroupings();
	}

	/** Null until a config has been stored. */
	@Override
	public ApplicationConfig getAppConfig() {
		String json = preferences.getString("APPLICATION_CONFIG", null);
		if (json == null) {
			return null;
		}
		return GsonInstrumentation.fromJson(jsonSerializer, json, ApplicationConfig.class);
	}

	/** The low balance fuzzy notification topic id. */
	@Nullable
	@Override
	public String getToken() {
		return preferences.getString("KEY_FUZZY_NOTIFICATION_TOPIC_ID" + LOW_BALANCE_TOPIC_ID, null);
	}

	@Override
	public void setUserId(String userId) {
		saveString("KEY_FUZZY_NOTIFICATION_TOPIC_ID" + LOW_BALANCE_TOPIC_ID, userId);
	}

	/** A missing blacklist stays null; the stored list is comma joined. */
	@Override
	public VersionUpdate getVersionUpdate() {
		VersionUpdate versionUpdate = new VersionUpdate();
		String blacklist = preferences.getString("VERSION_UPDATE_BLACKLIST", null);
		versionUpdate.setBlacklist(blacklist == null ? null : blacklist.split(","));
		versionUpdate.setMinimumSupportedVersion(preferences.getInt("VERSION_UPDATE_CURRENT_MINIMUM", 0));
		versionUpdate.setTimestamp(preferences.getLong("VERSION_UPDATE_TIMESTAMP", 0L));
		return versionUpdate;
	}

	/** The urls of the stored config, or null without one. */
	@Nullable
	@Override
	public ApplicationConfigUrls getPendingTrip() {
		ApplicationConfig config = getAppConfig();
		return config == null ? null : config.getUrls();
	}

	/** The Opal service config of the stored config, or null without one. */
	@Override
	public OpalServiceConfig getUser() {
		ApplicationConfig config = getAppConfig();
		return config == null ? null : config.getOpalServiceConfig();
	}

	/** Dismisses the home promo. */
	@Override
	public void clearCache() {
		saveBoolean("KEY_IS_HOME_PROMO_DISMISSED", true);
	}

	/** Whether the home promo was dismissed. */
	@Override
	public Boolean isFirstLaunch() {
		return preferences.getBoolean("KEY_IS_HOME_PROMO_DISMISSED", false);
	}

	/** The SHA-1 of the last global message seen. */
	@Nullable
	@Override
	public String getUserId() {
		return preferences.getString("GLOBAL_MESSAGE_SHA1", null);
	}

	@Override
	public void setToken(String token) {
		saveString("GLOBAL_MESSAGE_SHA1", token);
	}

	/** Whether any account has low balance alerts enabled. */
	@Override
	public Boolean getLoginFlag() {
		for (String key : preferences.getAll().keySet()) {
			if (key.startsWith("KEY_LOW_BALANCE_ENABLED")) {
				return true;
			}
		}
		return false;
	}

	/** Whether low balance alerts are enabled for the card number. */
	@Override
	public boolean isEnabled(String key) {
		return preferences.getBoolean("KEY_LOW_BALANCE_ENABLED".concat(key), false);
	}

	/** Removes every low balance setting. */
	@Override
	public void reset() {
		for (String key : preferences.getAll().keySet()) {
			if (key.startsWith("KEY_LOW_BALANCE_TYPE_ENABLED") || key.startsWith("KEY_LOW_BALANCE_ENABLED")) {
				preferences.edit().remove(key).apply();
			}
		}
	}

	/** Disables low balance alerts for a card number (key) and card type (value). */
	@Override
	public void putValue(String key, String value) {
		setLowBalanceAlert(key, value, false);
	}

	/** Whether any stored value equals the lower-cased card type. */
	@Override
	public Boolean getBooleanFlag(String key) {
		return preferences.getAll().containsValue(key.toLowerCase(Locale.getDefault()));
	}

	/** Removes every fuzzy notification topic id. */
	@Override
	public void clearSession() {
		for (String key : preferences.getAll().keySet()) {
			if (key.startsWith("KEY_FUZZY_NOTIFICATION_TOPIC_ID")) {
				preferences.edit().remove(key).apply();
			}
		}
	}

	/** Marks the first install as a legacy version ("8.9.0"). */
	@Override
	public void refresh() {
		saveString("KEY_FIRST_INSTALL_VERSION", "8.9.0");
	}

	/** Marks the first install as the current version ("10.1.0"). */
	@Override
	public void clearAll() {
		saveString("KEY_FIRST_INSTALL_VERSION", "10.1.0");
	}

	/** The first install version as a version code, or null when none was stored. */
	@Nullable
	@Override
	public Integer getRetryCount() {
		String version = preferences.getString("KEY_FIRST_INSTALL_VERSION", null);
		return version == null ? null : getIntValue(version);
	}

	/** The version code of this build. */
	@Override
	public int getStatus() {
		return getIntValue("10.1.0");
	}

	/**
	 * "major.minor.patch" as major * 1000000 + minor * 1000 + patch; 0 with fewer than three parts.
	 * Parts after one that is not a number stay 0.
	 */
	@Override
	public int getIntValue(String key) {
		String[] parts = key.split("\\.");
		int major = 0;
		int minor = 0;
		int patch = 0;
		if (parts.length >= 3) {
			try {
				major = Integer.parseInt(parts[0]);
				minor = Integer.parseInt(parts[1]);
				patch = Integer.parseInt(parts[2]);
			} catch (NumberFormatException e) {
				timber.log.Timber.e(e);
			}
		}
		return major * 1000000 + minor * 1000 + patch;
	}

	@Override
	public void setLoggedIn(boolean loggedIn) {
		saveBoolean("KEY_IS_FRESH_INSTALL", loggedIn);
	}

	/** A fresh install is assumed until setLoggedIn stores a value. */
	@Override
	public boolean isReady() {
		return preferences.getBoolean("KEY_IS_FRESH_INSTALL", true);
	}

	/** The last version code launched, 0 when none. */
	@Override
	public int getCount() {
		return preferences.getInt("KEY_LAST_VERSION_CODE_LAUNCHED", 0);
	}

	@Override
	public void setCount(int count) {
		saveInt("KEY_LAST_VERSION_CODE_LAUNCHED", count);
	}

	/** How often the global message was seen. */
	@Override
	public int getVersionCode() {
		return preferences.getInt("GLOBAL_MESSAGE_SEEN_COUNT", 0);
	}

	@Override
	public void setVersionCode(int versionCode) {
		saveInt("GLOBAL_MESSAGE_SEEN_COUNT", versionCode);
	}

	/** The non-modal location id of the stored config. */
	@Nullable
	@Override
	public String getRegion() {
		return preferences.getString("KEY_NON_MODAL_LOCATION_ID", null);
	}

	/** The feedback taxonomy stored for a level 3 name; empty when missing. */
	@Nullable
	@Override
	public String getCachedValue(String key) {
		return preferences.getString("KEY_FEEDBACK_TAXONOMY" + key, "");
	}
}
