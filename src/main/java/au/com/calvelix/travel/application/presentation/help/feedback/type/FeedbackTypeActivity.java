/*
 * Shows the four feedback type choices and turns a tap into a stored feedback type before moving
 * on. injectDependencies wires the dependencies by hand, and bindViews inflates the content and
 * builds the button binding. The presenter then calls back through FeedbackTypeView to label the
 * buttons, mark one as selected or open the next screen. A tap creates the presenter's Feedback if
 * there is none, sets its type from the tapped button, stores it through the presenter's
 * LocationDataSource and asks the view to navigate. This activity's own LocationDataSource then
 * picks the next activity class.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.type;

import app.binding.ButtonScrollBinding;
import app.billing.DialogHelper;
import app.navigation.AndroidResourceProvider;
import app.remoteconfig3.AppPreferences;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import app.remoteconfig3.FeedbackRepository;
import app.remoteconfig3.StringSupplier;
import app.session.ActionBarHost;
import toolbar.BaseActivity;

import au.com.calvelix.travel.application.App;
import au.com.calvelix.travel.application.R;
import au.com.calvelix.travel.application.domain.models.Feedback;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import di.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import mvp.Presenter;

import app.contracts.AddressLookup;
import app.contracts.AnalyticsComponent;
import app.contracts.AppServices;
import app.contracts.LocationDataSource;

import java.util.UUID;

import javax.inject.Inject;

public class FeedbackTypeActivity extends BaseActivity implements ActionBarHost, FeedbackTypePresenter.FeedbackTypeView {
    @Inject public FeedbackTypePresenter presenter;
    /**
     * Used only by openNextScreen to resolve the next activity class; injectDependencies assigns
     * it from a locationDataSource call that is separate from the presenter's.
     */
    @Inject public LocationDataSource navigator;
    /**
     * Null until bindViews succeeds. Every FeedbackTypeView method reads it, so the presenter must
     * not call back before then.
     */
    public ButtonScrollBinding binding;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_type_activity);
    }

    //
    //  FeedbackTypeView
    //

    @Override public void showPlainTypeOptions() {
        // The button order is fixed: first is complaint, second compliment, third question, fourth
        // feedback. This matches the ids that onTypeClicked and the presenter map to Complaint,
        // Compliment, Enquiry and Feedback.
        setOptionLabel(binding.firstButton, getString(R.string.feedbackTypeComplaint), null);
        setOptionLabel(binding.thirdButton, getString(R.string.feedbackTypeQuestion), null);
        setOptionLabel(binding.fourthButton, getString(R.string.feedbackTypeFeedback), null);
        setOptionLabel(binding.secondButton, getString(R.string.feedbackTypeCompliment), null);
    }

    @Override public void showOptionsWithIcons() {
        Drawable complaintIcon = AppCompatResources.getDrawable(this, R.drawable.ic_complaint);
        Drawable questionIcon = AppCompatResources.getDrawable(this, R.drawable.ic_question);
        Drawable feedbackIcon = AppCompatResources.getDrawable(this, R.drawable.ic_feedback);
        Drawable complimentIcon = AppCompatResources.getDrawable(this, R.drawable.ic_compliment);

        // Same button-to-type mapping as the plain options, but with the question-phrased labels
        // and a type icon on the left of each button.
        setOptionLabel(binding.firstButton, getString(R.string.feedbackTypeQuestionComplaint), complaintIcon);
        setOptionLabel(binding.thirdButton, getString(R.string.feedbackTypeQuestionQuestion), questionIcon);
        setOptionLabel(binding.fourthButton, getString(R.string.feedbackTypeQuestionFeedback), feedbackIcon);
        setOptionLabel(binding.secondButton, getString(R.string.feedbackTypeQuestionCompliment), complimentIcon);
    }

    /**
     * Sets both the left type icon (none when null) and the fixed next arrow on the right, so
     * every option shows the arrow whichever variant is used.
     */
    public void setOptionLabel(Button button, String text, @Nullable Drawable leftIcon) {
        Drawable nextIcon = AppCompatResources.getDrawable(this, R.drawable.ic_action_next);
        button.setText(text);
        button.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, nextIcon, null);
    }

    @Override public void selectOption(int id) {
        // All four buttons are cleared first, so only the given option stays selected after
        // repeated calls.
        binding.firstButton.setSelected(false);
        binding.thirdButton.setSelected(false);
        binding.fourthButton.setSelected(false);
        binding.secondButton.setSelected(false);

        // Looks up the id across the whole activity, so it must name a Button that exists after
        // bindViews. The presenter passes one of the four button ids.
        Button button = findViewById(id);
        button.setSelected(true);
    }

    @Override public void openNextScreen() {
        // The activity's navigator maps this class to the class of the next screen. The Intent
        // carries no extras, so the feedback set in onTypeClicked travels through the stored
        // location instead.
        Class<?> nextScreen = navigator.resolveClass(getClass());
        Intent intent = new Intent(this, nextScreen);
        startActivity(intent);
    }

    //
    //  Android
    //

    @Override public void injectDependencies() {
        AppComponent appComponent = ((App) getApplication()).getAppComponent();

        FeedbackTypeViewHolder viewHolder = new FeedbackTypeViewHolder(this);
        // The view comes back through a DoubleCheck-wrapped provider over a holder of this
        // activity, so it is this activity itself; the provider's not-null check runs on get.
        FeedbackTypePresenter.FeedbackTypeView view =
                (FeedbackTypePresenter.FeedbackTypeView) DoubleCheck.provider(new FeedbackTypeViewProvider(viewHolder)).get();
        AndroidResourceProvider resourceProvider = appComponent.resourceProvider();
        AnalyticsComponent analyticsComponent = appComponent.analyticsComponent();
        // Each component accessor's result goes through a not-null check, which throws at once if
        // the component returns null, before any object is built from it.
        Preconditions.checkNotNullFromComponent(analyticsComponent);
        FeedbackRepository feedbackRepository = appComponent.feedbackRepository();
        Preconditions.checkNotNullFromComponent(feedbackRepository);
        AddressLookup addressLookup = appComponent.addressLookup();
        Preconditions.checkNotNullFromComponent(addressLookup);
        AuthRepository authRepository = appComponent.authRepository();
        Preconditions.checkNotNullFromComponent(authRepository);
        AppPreferences appPreferences = appComponent.appPreferences();
        Preconditions.checkNotNullFromComponent(appPreferences);
        StringSupplier stringSupplier = appComponent.stringSupplier();
        Preconditions.checkNotNullFromComponent(stringSupplier);
        AppServices appServices = appComponent.appServices();
        Preconditions.checkNotNullFromComponent(appServices);
        // The presenter's DialogHelper is built here from six component services instead of being
        // taken from the component.
        DialogHelper repository = new DialogHelper(feedbackRepository, addressLookup, appPreferences,
                authRepository, stringSupplier, appServices);
        LocationDataSource presenterNavigator = appComponent.locationDataSource();
        Preconditions.checkNotNullFromComponent(presenterNavigator);
        // The presenter gets its own LocationDataSource, and onTypeClicked stores the feedback
        // through this one.
        presenter = new FeedbackTypePresenter(view, resourceProvider, analyticsComponent, repository, presenterNavigator);
        // Fetched a second time for the activity; openNextScreen resolves classes through this
        // one.
        LocationDataSource activityNavigator = appComponent.locationDataSource();
        Preconditions.checkNotNullFromComponent(activityNavigator);
        navigator = activityNavigator;
    }

    @Override public void bindViews() {
        ViewGroup container = findViewById(R.id.activity_content_container);
        LayoutInflater inflater = getLayoutInflater();
        // Because the view is inflated with attachToRoot false and added by hand, the content is
        // still inflated when the container is missing; it is just not added.
        boolean attachToContainer = container != null;
        View root = inflater.inflate(R.layout.feedback_type_content, container, false);
        if (attachToContainer) {
            container.addView(root);
        }

        // Tracks the view being looked up so a missing one can be reported by name
        int missingId = R.id.firstButton;
        // The lookups are nested so that missingId always names the first button not found. For
        // example, if the first two exist and the third does not, missingId is thirdButton when
        // control falls through to the exception.
        Button firstButton = ViewBindings.findChildViewById(root, R.id.firstButton);
        if (firstButton != null) {
            missingId = R.id.secondButton;
            Button secondButton = ViewBindings.findChildViewById(root, R.id.secondButton);
            if (secondButton != null) {
                missingId = R.id.thirdButton;
                Button thirdButton = ViewBindings.findChildViewById(root, R.id.thirdButton);
                if (thirdButton != null) {
                    missingId = R.id.fourthButton;
                    Button fourthButton = ViewBindings.findChildViewById(root, R.id.fourthButton);
                    if (fourthButton != null) {
                        // The inflated root must be a NestedScrollView for this cast to hold.
                        binding = new ButtonScrollBinding((NestedScrollView) root, firstButton, secondButton, thirdButton, fourthButton);

                        // All four buttons share one click handler, which tells them apart by view
                        // id.
                        firstButton.setOnClickListener(this::onTypeClicked);
                        binding.thirdButton.setOnClickListener(this::onTypeClicked);
                        binding.fourthButton.setOnClickListener(this::onTypeClicked);
                        binding.secondButton.setOnClickListener(this::onTypeClicked);

                        // The base bindViews runs only after the binding and listeners are set,
                        // and the early return skips the missing-view exception.
                        super.bindViews();
                        return;
                    }
                }
            }
        }
        // Reports the first missing button by its full resource name and aborts binding with a
        // NullPointerException.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Lets the type buttons' click listener (app.cards.list.SwitchClickListener) reach onTypeClicked. */
    public static void onTypeClicked(FeedbackTypeActivity activity, View view) {
        activity.onTypeClicked(view);
    }

    private void onTypeClicked(View view) {
        FeedbackTypePresenter presenter = this.presenter;
        int id = view.getId();
        // The Feedback is created with a random UUID only when the presenter has none. An existing
        // one keeps its id and other fields and only gets a new type.
        if (presenter.feedback == null) {
            Feedback feedback = new Feedback();
            feedback.setId(UUID.randomUUID());
            presenter.feedback = feedback;
        }
        // These type strings must match the ones FeedbackTypePresenter.onResume maps back to
        // buttons, so the choice shows as selected on return. The third button stores Enquiry, and
        // an unknown id leaves the type unchanged.
        switch (id) {
            case R.id.firstButton:
                presenter.feedback.setType("Complaint");
                break;
            case R.id.secondButton:
                presenter.feedback.setType("Compliment");
                break;
            case R.id.thirdButton:
                presenter.feedback.setType("Enquiry");
                break;
            case R.id.fourthButton:
                presenter.feedback.setType("Feedback");
                break;
            default:
                break;
        }

        // The feedback is stored before navigating, so it is in place when the next screen starts;
        // the presenters here read it back with getLastLocation.
        presenter.navigator.setLastLocation(presenter.feedback);
        presenter.view.openNextScreen();
    }

    //
    //  ActionBarHost
    //

    @NonNull @Override public Presenter getPresenter() {
        // Exposes the injected presenter through the ActionBarHost contract; it is null until
        // injectDependencies has run.
        return presenter;
    }

    @Override public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's home (up) item acts like the back button, and all other items go to the
        // base class.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
