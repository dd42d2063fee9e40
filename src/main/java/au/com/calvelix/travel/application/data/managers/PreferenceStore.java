/*
 * KeyValueStore that reads and writes int and long values directly in the SharedPreferences held
 * by AppPreferences.
 */
package au.com.calvelix.travel.application.data.managers;

import account.store.AppPreferences;
import app.remoteconfig3.KeyValueStore;

import javax.inject.Inject;

public final class PreferenceStore implements KeyValueStore {
    public final AppPreferences preferences;

    @Inject
    public PreferenceStore(AppPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public int getInt(String key) {
        return this.preferences.preferences.getInt(key, 0);
    }

    @Override
    public long getLong(String key) {
        return this.preferences.preferences.getLong(key, 0L);
    }

    @Override
    public void putInt2(int value, String key) {
        this.preferences.preferences.edit().putInt(key, value).apply();
    }

    @Override
    public void putLong2(long value, String key) {
        this.preferences.preferences.edit().putLong(key, value).apply();
    }
}
