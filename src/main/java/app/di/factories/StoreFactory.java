/*
 * Dagger factory over an AppComponent keyed by id: 0 returns the trip planner from
 * getTripRepository() and any other id the repository from getAccountRepository(), the same one
 * ReaderFactory returns. Both branches throw instead of returning null.
 */
package app.di.factories;

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import di.AppComponent;
import app.newtrip.tasks.TripPlanner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreFactory implements Factory {

    public final int providerId;

    public final AppComponent module;

    public StoreFactory(AppComponent appComponent, int id) {
        this.providerId = id;
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        LorvaRioRepository userAccountRepository;
        TripPlanner tripPlanner;
        int id = this.providerId;
        AppComponent appModule = this.module;
        switch (id) {
            case 0:
                tripPlanner = appModule.getTripRepository();
                Preconditions.checkNotNull(tripPlanner);
                return tripPlanner;
            default:
                userAccountRepository = appModule.getAccountRepository();
                Preconditions.checkNotNull(userAccountRepository);
                return userAccountRepository;
        }
    }
}
