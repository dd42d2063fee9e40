/*
 * Mutable holder for the top-up view read by TopUpStateProvider; state must be assigned before
 * that provider is asked.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.topup;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class TopUpStateHolder {
    @NotNull
    public TopUpPresenter.TopUpView state;
}
