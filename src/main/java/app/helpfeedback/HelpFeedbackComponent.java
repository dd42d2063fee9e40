/*
 * Component contract that exposes the help-feedback holder, presenter and state, and injects
 * dependencies into a MoreFragment.
 */
package app.helpfeedback;

import org.jetbrains.annotations.NotNull;

public interface HelpFeedbackComponent {
    @NotNull
    HelpFeedbackHolder holder();

    void inject(@NotNull MoreFragment moreFragment);

    @NotNull
    HelpFeedbackPresenter presenter();

    @NotNull
    HelpFeedbackState state();
}
