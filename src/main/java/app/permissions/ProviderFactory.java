/*
 * A Dagger Factory switched by index. Index 0 treats delegate as a Provider of AppPreferences and
 * builds a new TrackingDisclosureRepository on each call. Any other index reads the activity field
 * of a MainActivityHolder delegate.
 */
package app.permissions;

import au.com.calvelix.travel.application.presentation.MainActivity;
import au.com.calvelix.travel.application.presentation.MainActivityHolder;

import account.store.AppPreferences;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProviderFactory implements Factory {

    public final int index;
    public final Object delegate;

    public ProviderFactory(Object delegate, int index) {
        this.index = index;
        this.delegate = delegate;
    }


    @Override
    public final Object get() {
        switch(this.index){
            case 0:
                AppPreferences appPreferences = (AppPreferences)((Provider)this.delegate).get();
                return new TrackingDisclosureRepository(appPreferences);
            default:
                MainActivity instance = ((MainActivityHolder)this.delegate).activity;
                // Throws NullPointerException if the holder's activity field is null when get
                // runs.
                Preconditions.checkNotNullFromProvides(instance);
                return instance;
        }
    }
}
