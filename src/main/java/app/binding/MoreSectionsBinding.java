/*
 * Binds a screen rooted in a NestedScrollView that holds account, help-and-feedback and
 * notification section views, plus a ComposeView for version details. inflate builds
 * fragment_more, optionally adds it to the parent, then delegates to bind. bind looks up the four
 * children in a fixed order. It returns a binding when all four are found, or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

import au.com.calvelix.travel.application.presentation.more.accounts.MoreAccountsSectionView;
import au.com.calvelix.travel.application.presentation.more.helpfeedback.MoreHelpFeedbackSectionView;
import au.com.calvelix.travel.application.presentation.more.notificattions.MoreNotificationsSectionView;

public final class MoreSectionsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MoreAccountsSectionView accountSettingsMoreSectionView;

  @NonNull
  public final MoreHelpFeedbackSectionView helpAndFeedbackMoreSectionView;

  @NonNull
  public final MoreNotificationsSectionView notificationsMoreSectionView;

  @NonNull
  public final ComposeView versionDetails;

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

  @NonNull
  public static MoreSectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; parent only supplies layout params here, and attaching
    // is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup runs after the optional attach, so inflated roots and roots inflated elsewhere both
    // go through the same bind path.
    return bind(root);
  }

  @NonNull
  public static MoreSectionsBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a nested check fails it holds the id of the
    // missing view. For example, if accounts and helpAndFeedback are found but notifications is
    // not, the exception names notifications_more_section_view.
    int id = R.id.account_settings_more_section_view;
    MoreAccountsSectionView accounts = ViewBindings.findChildViewById(rootView, id);
    if (accounts != null) {
      id = R.id.help_and_feedback_more_section_view;
      MoreHelpFeedbackSectionView helpAndFeedback = ViewBindings.findChildViewById(rootView, id);
      if (helpAndFeedback != null) {
        id = R.id.notifications_more_section_view;
        MoreNotificationsSectionView notifications = ViewBindings.findChildViewById(rootView, id);
        if (notifications != null) {
          id = R.id.version_details;
          ComposeView versionDetails = ViewBindings.findChildViewById(rootView, id);
          if (versionDetails != null) {
            // The cast requires the root to be a NestedScrollView and throws ClassCastException
            // otherwise.
            return new MoreSectionsBinding((NestedScrollView) rootView, accounts, helpAndFeedback,
                notifications, versionDetails);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
