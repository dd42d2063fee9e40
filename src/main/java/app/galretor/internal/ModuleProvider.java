/*
 * A Dagger Factory whose get chooses what to build from an index fixed at construction. The
 * meaning of module depends on that index, so each instance must be created with a matching pair.
 */
package app.galretor.internal;

import android.app.Activity;

import com.google.firebase.perf.config.RemoteConfigManager;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Index 0 builds a new GalreTorNavigator per call from the provided activity. Any other
 * index returns the RemoteConfigManager from getInstance.
 */
public final class ModuleProvider implements Factory {

    /**
     * Any value other than 0 selects the default branch, where module is never read.
     */
    public final int index;
    public final Object module;

    public ModuleProvider(Object module, int index) {
        this.index = index;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                // For index 0, module must be a Provider whose get returns an Activity, or the
                // casts throw ClassCastException.
                Activity activity = (Activity) ((Provider<?>) this.module).get();
                return new GalreTorNavigator(activity);
            default:
                RemoteConfigManager instance = RemoteConfigManager.getInstance();
                // Throws NullPointerException with this message if getInstance returns null.
                Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
                return instance;
        }
    }
}
