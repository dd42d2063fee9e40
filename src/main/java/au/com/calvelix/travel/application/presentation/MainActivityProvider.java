package au.com.calvelix.travel.application.presentation;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

// Raw so that the activity can also be handed out as its home view.
public final class MainActivityProvider implements Provider {

    public final MainActivityHolder activityModule;

    public MainActivityProvider(MainActivityHolder activityModule) {
        this.activityModule = activityModule;
    }

    @Override
    public final Object get() {
        // Reads the holder on each call, so it throws a NullPointerException while no activity has
        // been set.
        return Preconditions.checkNotNullFromProvides(activityModule.activity);
    }
}
