/*
 * Dagger factory that builds a new MapCameraController on each get from the Activity an
 * ActivityProvider supplies.
 */
package app.map.camera;

import android.app.Activity;

import app.di.ActivityProvider;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class MapCameraControllerFactory implements Factory {

    public final Provider<Activity> activityProvider;

    /**
     * Takes the concrete ActivityProvider but stores it as a Provider of Activity.
     */
    public MapCameraControllerFactory(ActivityProvider activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public Object get() {
        return new MapCameraController(activityProvider.get());
    }
}
