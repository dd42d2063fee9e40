/*
 * Mutable holder for the feedback view presenter's View, read later by FeedbackStateProvider;
 * dependency must be assigned before that read.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.view;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class FeedbackStateHolder {
    @NotNull
    public FeedbackViewPresenter.View dependency;
}
