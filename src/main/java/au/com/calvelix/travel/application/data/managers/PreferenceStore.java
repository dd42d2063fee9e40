package au.com.calvelix.travel.application.data.managers;

import account.store.AppPreferences;
import app.remoteconfig3.KeyValueStore;

import javax.inject.Inject;

/**
 * KeyValueStore over the app's shared preferences. A missing key reads as 0.
 */
public final class PreferenceStore implements KeyValueStore {
    public final AppPreferences preferences;

    @Inject
    public PreferenceStore(AppPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public int getInt(String str) {
        return this.preferences.preferences.getInt(str, 0);
    }

    @Override
    public long getLong(String str) {
        return this.preferences.preferences.getLong(str, 0L);
    }

    /**
     * The value comes first and the key second, the reverse of SharedPreferences.Editor.
     */
    @Override
    public void putInt2(int i, String str) {
        this.preferences.preferences.edit().putInt(str, i).apply();
    }

    @Override
    public void putLong2(long j, String key) {
        this.preferences.preferences.edit().putLong(key, j).apply();
    }
}
