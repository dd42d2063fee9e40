/*
 * Dagger factory that builds a new AppPreferences on every get call, taking the shared
 * preferences, Gson instance and CryptoUtil from their providers at that moment.
 */
package account.store;

import com.google.gson.Gson;

import app.format.CryptoUtil;

import dagger.internal.Factory;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class AppPreferencesFactory implements Factory {
	public final Provider<SharedPreferences> preferencesProvider;
	public final Provider<Gson> jsonSerializerProvider;
	public final Provider<CryptoUtil> configProvider;

	/**
	 * The config provider comes first here but last in the AppPreferences constructor, so argument
	 * order matters when wiring this.
	 */
	public AppPreferencesFactory(final Factory configProvider, final Provider<SharedPreferences> preferencesProvider, final Provider<Gson> jsonSerializerProvider) {
		this.preferencesProvider = preferencesProvider;
		this.jsonSerializerProvider = jsonSerializerProvider;
		this.configProvider = configProvider;
	}

	@Override
	public Object get() {
		return new AppPreferences(preferencesProvider.get(), jsonSerializerProvider.get(), configProvider.get());
	}
}
