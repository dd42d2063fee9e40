/*
 * Mutable holder for the FeedbackOpalServiceView that OpalServiceProvider supplies; service starts
 * null and must be set before the provider is used.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.opalservice;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class OpalServiceState {

  @NotNull
  public FeedbackOpalServicePresenter.FeedbackOpalServiceView service;

}
