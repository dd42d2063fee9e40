/*
 * Provides the LowBalanceView stored in a LowBalanceState's notification field: get reads it on
 * each call, runs it through ProvisionChecks.checkProvided and returns it as an Object.
 */
package au.com.calvelix.travel.application.presentation.home.lowbalance;

import inject.ProviderFactory;
import inject.ProvisionChecks;

public final class LowBalanceFactory implements ProviderFactory {
    public final LowBalanceState module;

    public LowBalanceFactory(LowBalanceState lowBalanceState) {
        this.module = lowBalanceState;
    }

    @Override
    public final Object get() {
        LowBalancePresenter.LowBalanceView notification = this.module.notification;
        ProvisionChecks.checkProvided(notification);
        return notification;
    }
}
