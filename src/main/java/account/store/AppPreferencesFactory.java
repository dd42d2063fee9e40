package account.store;

import B9.j_2;

import app.format.CryptoUtil;

import Lb.e;

import android.content.SharedPreferences;

import javax.inject.Provider;

/**
 * Each get() builds a new AppPreferences from whatever the three providers return at that moment.
 */
public final class AppPreferencesFactory implements e {
	public final Provider<SharedPreferences> preferencesProvider;
	public final Provider<j_2> jsonSerializerProvider;
	public final Provider<CryptoUtil> configProvider;

	public AppPreferencesFactory(final e configProvider, final Provider<SharedPreferences> preferencesProvider, final Provider<j_2> jsonSerializerProvider) {
		this.preferencesProvider = preferencesProvider;
		this.jsonSerializerProvider = jsonSerializerProvider;
		this.configProvider = configProvider;
	}

	@Override
	public Object get() {
		return new AppPreferences(preferencesProvider.get(), jsonSerializerProvider.get(), configProvider.get());
	}
}
