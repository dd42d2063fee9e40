/*
 * Hosts the reset-login screen, whose body is a separately inflated layout with two required
 * buttons and three other required views. initPresenter builds the presenter by hand from the
 * app-wide component, with this activity as its view. bindViews attaches that layout, checks every
 * required child and sets the two buttons' listeners. As the presenter's view, the activity
 * answers goToResetPassword and goToRetrieveUsername by launching AddLorvaRioActivity with a flow
 * tag. The presenter field stays null until initPresenter has run, so getPresenter depends on that
 * call coming first.
 */
package au.com.calvelix.travel.application.presentation.home.signin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.session.ActionBarHost;
import app.contracts.AnalyticsComponent;
import au.com.calvelix.travel.application.App;
import au.com.calvelix.travel.application.R;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioActivity;
import toolbar.BaseActivity;
import di.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import app.binding.ButtonPairBinding2;
import app.signin.listeners.ResetLoginClickListener;
import mvp.Presenter;
import app.navigation.AndroidResourceProvider;
import retailers.RoutingClickListener;

import javax.inject.Inject;

public class ResetLoginDetailsActivity extends BaseActivity implements ResetLoginDetailsPresenter.ResetLoginDetailsView, ActionBarHost {

    public static final int INITIAL_VALUE = 0;

    @Inject
    public ResetLoginDetailsPresenter presenter;

    public ButtonPairBinding2 binding;

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews searches the content set here for content_fragment; if that container is
        // missing, the fragment layout is still inflated and checked but never attached.
        setContentView(R.layout.activity_reset_login_prompt);
    }

    @NonNull
    @Override
    public final Presenter getPresenter() {
        // Null until initPresenter has assigned it.
        return presenter;
    }

    @Override
    public final void initPresenter() {
        App app = (App) getApplication();
        AppComponent appComponent = app.getAppComponent();

        // The activity puts itself in the holder, so the view handed to the presenter below is
        // this activity. The DoubleCheck wrapper is read only once here, and its get throws a
        // NullPointerException only if the holder's callback is null.
        SigninCallbackHolder callbackHolder = new SigninCallbackHolder(this);
        ResetLoginDetailsPresenter.ResetLoginDetailsView view =
                (ResetLoginDetailsPresenter.ResetLoginDetailsView) DoubleCheck.provider(new SigninCallbackProvider(callbackHolder)).get();
        AnalyticsComponent analytics = appComponent.getAnalytics();
        // Throws a NullPointerException if the component returns no analytics; the resource
        // provider on the next line is passed on without this check.
        Preconditions.checkNotNullFromComponent(analytics);
        AndroidResourceProvider resourceProvider = appComponent.getAndroidResourceProvider();
        presenter = new ResetLoginDetailsPresenter(view, analytics, resourceProvider);
    }

    @Override
    public final void bindViews() {
        ViewGroup viewGroup = findViewById(R.id.content_fragment);
        LayoutInflater layoutInflater = getLayoutInflater();
        // attachToRoot is false, so the inflated root itself is returned and has to be added by
        // hand just below.
        View root = layoutInflater.inflate(R.layout.fragment_reset_login_detail, viewGroup, false);
        if (viewGroup != null) {
            viewGroup.addView(root);
        }
        // Each required child is looked up in turn; the id last tried is reported if one is missing
        int missingId = R.id.reset_login_details_primary_button;
        Button primaryButton = (Button) ViewBindings.findChildViewById(root, R.id.reset_login_details_primary_button);
        if (primaryButton != null) {
            missingId = R.id.reset_login_details_secondary_button;
            Button secondaryButton = (Button) ViewBindings.findChildViewById(root, R.id.reset_login_details_secondary_button);
            if (secondaryButton != null) {
                missingId = R.id.reset_login_details_view_1;
                if ((ImageView) ViewBindings.findChildViewById(root, R.id.reset_login_details_view_1) != null) {
                    missingId = R.id.reset_login_details_view_2;
                    if ((TextView) ViewBindings.findChildViewById(root, R.id.reset_login_details_view_2) != null) {
                        missingId = R.id.reset_login_details_view_3;
                        if ((TextView) ViewBindings.findChildViewById(root, R.id.reset_login_details_view_3) != null) {
                            // The cast fails with a ClassCastException unless the fragment
                            // layout's root is a ConstraintLayout. The other three views are
                            // checked for presence but not kept.
                            binding = new ButtonPairBinding2((ConstraintLayout) root, primaryButton, secondaryButton);
                            primaryButton.setOnClickListener(new RoutingClickListener(this, 1));
                            binding.secondaryButton.setOnClickListener(new ResetLoginClickListener(this));
                            // The base binding step runs only after every child check has passed
                            // and both listeners are set.
                            super.bindViews();
                            return;
                        }
                    }
                }
            }
        }
        // For example, with the primary button present and the secondary one missing, missingId is
        // still reset_login_details_secondary_button. getResourceName turns that id into text of
        // the form package:id/reset_login_details_secondary_button, and the exception message ends
        // with that text.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // ResetLoginDetailsPresenter.ResetLoginDetailsView implementation
    ///////////////////////////////////////////////////////////////////

    @Override
    public final void goToResetPassword() {
        // Both flows pass the same value 100 and two null arguments, and differ only in the tag
        // string.
        AddLorvaRioActivity.startForResult(this, 100, null, null, "TAG_FLOW_RESET_PASSWORD");
    }

    @Override
    public final void goToRetrieveUsername() {
        AddLorvaRioActivity.startForResult(this, 100, null, null, "TAG_FLOW_RETRIEVE_USERNAME");
    }
}
