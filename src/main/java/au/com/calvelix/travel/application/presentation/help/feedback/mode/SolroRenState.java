/*
 * Mutable holder for the SolroRenView that ModeProvider supplies; mode must be assigned before
 * that provider's get is called.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.mode;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class SolroRenState {

    @NotNull
    public SolroRenPresenter.SolroRenView mode;

}
