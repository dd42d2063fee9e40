/*
 * Declares a single inject method that takes a non-null OtherInfoActivity.
 */
package app.ui.otherinfo;

import au.com.calvelix.travel.application.presentation.otherinfo.OtherInfoActivity;

import org.jetbrains.annotations.NotNull;

public interface OtherInfoInjector {
    void inject(@NotNull OtherInfoActivity otherInfoActivity);
}
