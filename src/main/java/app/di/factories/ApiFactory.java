/*
 * Dagger factory that serves one of two app-component bindings chosen by an id fixed at
 * construction: id 0 yields the CPC repository and any other id yields the feedback repository.
 * Each get() asks the component afresh and null-checks the result.
 */
package app.di.factories;

import app.cpc.repository.CpcRepository;
import app.remoteconfig3.FeedbackRepository;
import di.AppComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiFactory implements Factory {

    public final int providerId;

    public final AppComponent module;

    public ApiFactory(AppComponent appComponent, int id) {
        this.providerId = id;
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        CpcRepository cpcRepository;
        FeedbackRepository feedbackRepository;
        int id = this.providerId;
        AppComponent appModule = this.module;
        switch (id) {
            case 0:
                cpcRepository = appModule.getCpcRepository();
                Preconditions.checkNotNull(cpcRepository);
                return cpcRepository;
            // Every id other than 0 lands here, not only 1.
            default:
                feedbackRepository = appModule.feedbackRepository();
                Preconditions.checkNotNull(feedbackRepository);
                return feedbackRepository;
        }
    }
}
