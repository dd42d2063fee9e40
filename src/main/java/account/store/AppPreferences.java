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

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One injected instance wraps a single SharedPreferences. Every write here uses apply(), so the
 * new value is readable at once in memory and reaches disk later.
 */
@Singleton
@Instrumented
public final class AppPreferences {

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
}
