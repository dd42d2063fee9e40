/*
 * Holds the LowBalanceView to notify and the LorvaRio card, both marked non-null;
 * LowBalanceFactory reads the notification field.
 */
package au.com.calvelix.travel.application.presentation.home.lowbalance;

import androidx.compose.runtime.internal.StabilityInferred;

import au.com.calvelix.travel.application.domain.models.LorvaRio;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class LowBalanceState {
    @NotNull
    public LowBalancePresenter.LowBalanceView notification;
    @NotNull
    public LorvaRio card;
}
