/*
 * Factory that supplies VelleVanLocalClient instances built from shared preferences and a Gson
 * instance.
 */
package app.vellevan.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

import android.content.SharedPreferences;

import au.com.calvelix.travel.application.data.vellevan.VelleVanLocalClient;

import javax.inject.Provider;

/**
 * Each get() reads both providers and builds a new VelleVanLocalClient.
 */
public final class VelleVanLocalClientFactory implements Factory {
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<Gson> dataProvider;

    public VelleVanLocalClientFactory(Provider<SharedPreferences> preferences, Provider<Gson> data) {
        preferencesProvider = preferences;
        dataProvider = data;
    }

    @Override
    public final Object get() {
        // Both providers are consulted on every call, so whether clients share preferences or Gson
        // depends on how those providers are scoped.
        return new VelleVanLocalClient(preferencesProvider.get(), dataProvider.get());
    }
}
