package app.presentation.listeners;

import android.graphics.Canvas;

import au.com.calvelix.travel.application.domain.models.LorvaRio;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.firebase.perf.config.RemoteConfigManager;

import app.util.StringExtensionsKt;

/**
 * One class serves three unrelated callback interfaces. Each method casts target, so its runtime
 * type must match the interface being invoked.
 */
public final class DelegatingCallback implements io.reactivex.rxjava3.functions.Consumer, CanvasCompat.CanvasOperation, OnSuccessListener {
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
            String capitalizeFirst = StringExtensionsKt.capitalizeFirst(lorvaRio.cardType.name());
            topUpViewModel.analytics.trackTopUp(capitalizeFirst);
        }
        topUpViewModel.cardListAdapter.notifyChange();
    }

    @Override
    public void onSuccess(Object obj) {
        RemoteConfigManager.b((RemoteConfigManager) this.target, (Boolean) obj);
    }

    @Override
    public void run(Canvas canvas) {
        MaskableFrameLayout.b((MaskableFrameLayout) this.target, canvas);
    }
}
