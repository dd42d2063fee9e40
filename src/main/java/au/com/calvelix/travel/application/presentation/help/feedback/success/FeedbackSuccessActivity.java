/*
 * Shows the confirmation screen after feedback is sent and acts as the view for SuccessPresenter.
 * injectDependencies builds the presenter by hand from the application and activity components,
 * passing this activity as its view. onCreate sets a base toolbar layout, and initViews inflates
 * the success content into that layout's container and binds four child views. The setter methods
 * write through the binding, so they may only run after initViews has assigned it. Back presses
 * are swallowed, and status button clicks go to FeedbackSuccessClickListener.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.success;

import dagger.internal.Preconditions;

import toolbar.BaseActivity;

import app.contracts.AnalyticsComponent;
import app.contracts.LocationDataSource;

import databinding.FeedbackSuccessViewBinding;

import di.AppComponent;

import app.feedback.ui.FeedbackSuccessClickListener;

import mvp.Presenter;

import app.navigation.AndroidResourceProvider;
import app.navigation.AppNavigator;

import app.analytics3.ToolbarController;

import app.di8.ActivityComponents;

import app.session.ActionBarHost;

import au.com.calvelix.travel.application.App;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import javax.inject.Inject;
import dagger.internal.DoubleCheck;

// "Feedback sent" screen
public class FeedbackSuccessActivity extends BaseActivity implements SuccessPresenter.SuccessView, ActionBarHost {
    public FeedbackSuccessViewBinding binding;

  @Inject
  public SuccessPresenter presenter;

  @Override public final @NonNull Presenter getPresenter() {
    return presenter;
  }

  @Override public final void injectDependencies() {
    AppComponent appComponent = ((App) getApplication()).getAppComponent();
    SuccessViewHolder successViewHolder = new SuccessViewHolder(this);
    ActivityComponents activityComponents = getActivityComponents();
    // DoubleCheck wraps the provider, but get is called immediately, so this just reads the
    // activity back out of the holder with a null check.
    SuccessPresenter.SuccessView presenterView = DoubleCheck.provider(new SuccessViewProvider(successViewHolder)).get();
    AndroidResourceProvider resourceProvider = appComponent.getAndroidResourceProvider();
    AnalyticsComponent analyticsComponent = appComponent.getAnalyticsComponent();
    Preconditions.checkNotNull(analyticsComponent);
    LocationDataSource analytics = appComponent.getLocationDataSource();
    Preconditions.checkNotNull(analytics);
    BaseActivity activity = activityComponents.activity;
    ToolbarController tasks = new ToolbarController(activity);
    AppNavigator navigator = new AppNavigator(activity);
    // Arguments follow SuccessPresenter's constructor order: view, strings, notifier, location
    // source, toolbar controller and navigator.
    presenter = new SuccessPresenter(presenterView, resourceProvider, analyticsComponent, analytics, tasks, navigator);
  }

  @Override public final void initViews() {
    ViewGroup container = (ViewGroup) findViewById(R.id.processing_container);
    LayoutInflater layoutInflater = getLayoutInflater();
    // The content is inflated with attachToRoot false and added by hand. If the container is
    // missing, the view is still inflated and bound but never added to the hierarchy.
    boolean attach = container != null;
    View view = layoutInflater.inflate(R.layout.activity_feedback_success, container, false);
    if (attach) {
      container.addView(view);
    }
    // Id of the first required child view that is missing
    int missingId = R.id.status_button;
    Button statusButton = (Button) ViewBindings.findChildViewById(view, R.id.status_button);
    if (statusButton != null) {
      missingId = R.id.feedback_success_subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, R.id.feedback_success_subtitle_text);
      if (subtitleText != null) {
        missingId = R.id.feedback_success_title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.feedback_success_title_text);
        if (titleText != null) {
          missingId = R.id.feedback_success_icon_image;
          ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, R.id.feedback_success_icon_image);
          if (iconImage != null) {
            // The root is cast to LinearLayout, so the inflated layout's root must be one, or a
            // ClassCastException follows.
            binding = new FeedbackSuccessViewBinding((LinearLayout) view, statusButton, subtitleText, titleText, iconImage);
            statusButton.setOnClickListener(new FeedbackSuccessClickListener(this));
            // super.initViews runs only after the binding exists; the action bar's up arrow is
            // then turned off, so the toolbar offers no back navigation either.
            super.initViews();
            if (getSupportActionBar() != null) {
              getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            return;
          }
        }
      }
    }
    // Reached only when a required child is absent; the exception carries the resource name of the
    // first missing ID.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only the base toolbar layout is set here; the success content is inflated by initViews into
    // that layout's processing_container.
    setContentView(R.layout.activity_base_toolbar);
  }

  @Override
  public void onBackPressed() {
      //Disable to prevent back button action
  }

  @Override
  public final void setIconResource(int iconResId) {
      binding.iconImage.setImageResource(iconResId);
  }

  @Override
  public final void setTitle(String title) {
      binding.titleText.setText(title);
  }

  @Override
  public final void setSubtitle(String subtitle, String description) {
      binding.subtitleText.setText(subtitle);
      // The description becomes the content description, so accessibility services read the
      // accessibility-formatted text instead of the raw subtitle.
      binding.subtitleText.setContentDescription(description);
  }
}
