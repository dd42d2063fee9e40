package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.more.accounts.MoreAccountsSectionView;
import au.com.calvelix.travel.application.presentation.more.helpfeedback.MoreHelpFeedbackSectionView;
import au.com.calvelix.travel.application.presentation.more.notificattions.MoreNotificationsSectionView;

/**
 * Binding for the More screen: three section views and a ComposeView for version details, under a
 * scroll root.
 */
public final class MoreSectionsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MoreAccountsSectionView accountSettingsMoreSectionView;

  @NonNull
  public final MoreHelpFeedbackSectionView helpAndFeedbackMoreSectionView;

  @NonNull
  public final MoreNotificationsSectionView notificationsMoreSectionView;

  /**
   * A ComposeView renders nothing until setContent is called on it.
   */
  @NonNull
  public final ComposeView versionDetails;

  /**
   * References are stored exactly as passed, without null checks.
   */
  public MoreSectionsBinding(@NonNull NestedScrollView rootView,
      @NonNull MoreAccountsSectionView accountSettingsMoreSectionView,
      @NonNull MoreHelpFeedbackSectionView helpAndFeedbackMoreSectionView,
      @NonNull MoreNotificationsSectionView notificationsMoreSectionView,
      @NonNull ComposeView versionDetails) {
    this.rootView = rootView;
    this.accountSettingsMoreSectionView = accountSettingsMoreSectionView;
    this.helpAndFeedbackMoreSectionView = helpAndFeedbackMoreSectionView;
    this.notificationsMoreSectionView = notificationsMoreSectionView;
    this.versionDetails = versionDetails;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
