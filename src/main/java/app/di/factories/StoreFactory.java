package app.di.factories;

import app.data.UserAccountRepository;
import app.di.core.AppComponent;
import app.newtrip.tasks.TripPlanner;

/**
 * Serves one of two AppComponent values, chosen by providerId.
 */
public final class StoreFactory implements Lb.e {

    public final int providerId;

    public final AppComponent module;

    public StoreFactory(AppComponent appComponent, int id) {
        this.providerId = id;
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        UserAccountRepository userAccountRepository;
        TripPlanner tripPlanner;
        int id = this.providerId;
        AppComponent appModule = this.module;
        // Only 0 selects the trip repository. Every other id returns UserAccountRepository.
        switch (id) {
            case 0:
                tripPlanner = appModule.getTripRepository();
                Lb.d_2.c(tripPlanner);
                return tripPlanner;
            default:
                userAccountRepository = appModule.getAccountRepository();
                Lb.d_2.c(userAccountRepository);
                return userAccountRepository;
        }
    }
}
