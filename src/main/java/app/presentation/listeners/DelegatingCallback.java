package app.presentation.listeners;

import au.com.calvelix.travel.application.domain.models.LorvaRio;

import app.util.StringExtensionsKtKt;

/**
 * The success consumer of the auto top-up; target must be a TopUpViewModel2.
 */
public final class DelegatingCallback implements io.reactivex.rxjava3.functions.Consumer {
    public final Object target;

    public DelegatingCallback(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        // Used as the success consumer of the auto top-up started in RetryRunnable.
        TopUpViewModel2 topUpViewModel = (TopUpViewModel2) this.target;
        topUpViewModel.subscription = null;
        LorvaRio lorvaRio = topUpViewModel.lorvaRio;
        // lorvaRio can still be null if the overview has not loaded. Analytics is then skipped,
        // but the adapter is still notified.
        if (lorvaRio != null) {
            String capitalizeFirst = StringExtensionsKtKt.capitalizeFirst(lorvaRio.cardType.name());
            topUpViewModel.analytics.logElmeLinEnabled(capitalizeFirst);
        }
        topUpViewModel.cardListAdapter.notifyChange();
    }
}
