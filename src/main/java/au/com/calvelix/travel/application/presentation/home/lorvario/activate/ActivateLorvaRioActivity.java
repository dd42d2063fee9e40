/*
 * Hosts the activation screen for a single card and acts as the ActivateView that its presenter
 * drives. injectDependencies builds the ActivateLorvaRioPresenter by hand from the app component
 * and from helpers tied to this activity. setupViews then inflates the form into the base toolbar
 * layout, binds its views, and gives the presenter the FixedLengthField that it validates and
 * reads on submit. The presenter answers through the view methods here: it enables or disables the
 * button, shows the formatted number, shows one of two dialogs, or finishes either with a scan
 * result or by opening the main screen.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.activate;

import app.activatecard.ActivateCardErrorCallback;
import app.activatecard.ActivateCardFocusListener;
import app.activatecard.ActivateCardTextWatcher;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;


import au.com.calvelix.travel.application.App;
import au.com.calvelix.travel.application.R;
import au.com.calvelix.travel.application.domain.models.LorvaRio;
import au.com.calvelix.travel.application.presentation.common.models.ParcelableLorvaRioScan;
import au.com.calvelix.travel.application.presentation.common.views.CustomInsetsFrameLayout;

import app.binding.EditTextFormBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.contracts.ExceptionLogger;
import app.contracts.AnalyticsComponent;
import app.analytics3.AccessibilityAnnouncer;
import app.analytics3.ErrorPresenter;
import app.analytics3.LoadingOverlay;
import app.analytics3.ToolbarController;
import app.di8.ProvideSurfaceFactory;
import app.di8.SurfaceFactory;


import di.AppComponent;

import app.format.CardFormatKt;

import app.onboarding.handlers.ActivateLorvaRioClickListener;
import app.onboarding.handlers.ActivityClickListener;

import inject.ProvisionChecks;

import app.launcher.ConfigProviders;
import app.launcher.MainActivityIntents;
import app.launcher.SessionProviders;

import app.di8.ActivityModule;

import mvp.Presenter;

import app.navigation.ActivityProvider;
import app.navigation.ActivityTaskDispatcher;
import app.navigation.AndroidResourceProvider;
import app.navigation.AppNavigator;

import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;

import app.session.ActionBarHost;

import toolbar.BaseActivity;

import app.validation.FixedLengthField;

import java.util.concurrent.Executor;

import javax.inject.Inject;

public class ActivateLorvaRioActivity extends BaseActivity implements ActivateLorvaRioPresenter.ActivateView, ActionBarHost {
    public static final int INITIAL_STATE = 0;
    /**
     * Assigned directly in injectDependencies rather than through an injector; getPresenter
     * returns it.
     */
    @Inject
    public ActivateLorvaRioPresenter presenter;
    /**
     * Null until setupViews has bound the inflated form; onDestroy and the view callbacks all read
     * it.
     */
    public EditTextFormBinding binding;

    /**
     * Only EXTRA_CARD is set here. The presenter reads the same key and accepts only an LorvaRio
     * or a ParcelableLorvaRioScan under it.
     */
    public static Intent createIntent(Context context, LorvaRio lorvaRio) {
        Intent intent = new Intent(context, ActivateLorvaRioActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_CARD", lorvaRio);
        intent.putExtras(bundle);
        return intent;
    }

    @Override // au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioPresenter.ActivateView
    public final void enableSubmit() {
        // Enabled on the presenter's request; disableSubmit undoes this when validation is
        // incomplete or an activation request fails with a RequestFailedException.
        this.binding.button.setEnabled(true);
    }

    @Override // au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioPresenter.ActivateView
    public final void disableSubmit() {
        this.binding.button.setEnabled(false);
    }

    @Override // au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioPresenter.ActivateView
    public final void returnScanResult(ParcelableLorvaRioScan parcelableLorvaRioScan) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_RESULT_CARD_DATA", parcelableLorvaRioScan);
        // The caller gets the scan back under EXTRA_RESULT_CARD_DATA.
        setResult(RESULT_OK, intent);
        finish();
        // Called after finish: the screen beneath gets no enter animation, and this one slides
        // down as it closes.
        overridePendingTransition(0, R.anim.scan_close_slide_down);
    }

    @Override // au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioPresenter.ActivateView
    public final void showAlreadyActivatedDialog() {
        // The dialog body comes from dialog_confirm; the positive button has no listener, so it
        // only dismisses the dialog.
        new AlertDialog.Builder(this).setView(R.layout.dialog_confirm).setPositiveButton(R.string.runtime_permission_run_time_permission_educational_screen, null).show();
    }

    @Override
    @NonNull
    public final Presenter getPresenter() {
        return this.presenter;
    }

    @Override
    public final void injectDependencies() {
        // The app component supplies shared services; helpers bound to this activity are created
        // here for each instance.
        AppComponent appComponent = ((App) getApplication()).getAppComponent();
        ActivityModule activityModule = new ActivityModule(this);
        AndroidResourceProvider resourceProvider = appComponent.resourceProvider();
        LorvaRioRepository lorvaRioRepository = appComponent.lorvaRioRepository();
        // The serial executor runs queued tasks one at a time, in order, for this dispatcher.
        Executor executor = AsyncTask.SERIAL_EXECUTOR;
        ActivityTaskDispatcher taskDispatcher = new ActivityTaskDispatcher(this, executor);
        ToolbarController toolbarController = new ToolbarController(this);
        LoadingOverlay progressIndicator = ProvideSurfaceFactory.Companion.create(activityModule, new ActivityProvider(this));
        // A second resourceProvider lookup, used only by the error presenter.
        AndroidResourceProvider errorResourceProvider = appComponent.resourceProvider();
        AppNavigator navigator = new AppNavigator(this);
        AccessibilityAnnouncer dialogController = new AccessibilityAnnouncer(this);
        ErrorPresenter errorReporter = SurfaceFactory.provideErrorPresenter(activityModule, errorResourceProvider, navigator, dialogController, appComponent.opalAccountService());
        AnalyticsComponent messageDisplay = appComponent.analytics();
        // Both dependencies provided by the component go through ProvisionChecks before the
        // presenter is built with them.
        ProvisionChecks.checkFromComponent(messageDisplay);
        ExceptionLogger exceptionLogger = appComponent.exceptionLogger();
        ProvisionChecks.checkFromComponent(exceptionLogger);
        // Argument order must match the presenter constructor; the activity itself is passed as
        // the ActivateView.
        this.presenter = new ActivateLorvaRioPresenter(resourceProvider, this, lorvaRioRepository, taskDispatcher, toolbarController, progressIndicator, errorReporter, messageDisplay, exceptionLogger);
    }

    @Override
    public final void setupViews() {
        // processing_container comes from activity_base_toolbar, so the setContentView call in
        // onCreate must already have run.
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.processing_container);
        // Inflated with attachToRoot false so that the layout params come from the container, then
        // attached explicitly on the next line.
        View inflate = getLayoutInflater().inflate(R.layout.layout_activate_lorva_rio, viewGroup, false);
        viewGroup.addView(inflate);
        // i always holds the ID being looked up, so the exception at the end names the first view
        // that was missing.
        int i = R.id.activate_lorva_rio_button;
        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.activate_lorva_rio_button);
        if (button != null) {
            i = R.id.card_form_close_button;
            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(inflate, R.id.card_form_close_button);
            if (imageButton != null) {
                i = R.id.name_input;
                EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.name_input);
                if (editText != null) {
                    i = R.id.address_layout;
                    TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.address_layout);
                    if (textInputLayout != null) {
                        i = R.id.card_form_first_row;
                        // card_form_first_row is only checked for presence; it is not passed into
                        // the binding.
                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.card_form_first_row);
                        if (frameLayout != null) {
                            i = R.id.third_row;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.third_row);
                            if (linearLayout != null) {
                                i = R.id.serial_number_text;
                                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.serial_number_text);
                                if (textView != null) {
                                    // The cast requires the form's root view to be a
                                    // CustomInsetsFrameLayout; any other type throws a
                                    // ClassCastException.
                                    this.binding = new EditTextFormBinding((CustomInsetsFrameLayout) inflate, button, imageButton, editText, textInputLayout, linearLayout, textView);
                                    imageButton.setOnClickListener(new ActivateLorvaRioClickListener(this, 1));
                                    this.binding.button.setOnClickListener(new ActivityClickListener(this, 1));
                                    // The base setup runs only after binding is assigned and both
                                    // click listeners are attached.
                                    super.setupViews();
                                    ActivateLorvaRioPresenter activateLorvaRioPresenter = this.presenter;
                                    ActivateCardErrorCallback activateCardErrorCallback = new ActivateCardErrorCallback(this);
                                    // The field is built here, after the presenter exists, and
                                    // stored both as cardLookup and in the validator group. submit
                                    // reads its value and checks validator.allComplete, so submit
                                    // depends on this step having run.
                                    FixedLengthField fixedLengthField = new FixedLengthField(activateCardErrorCallback, activateLorvaRioPresenter.stringProvider);
                                    activateLorvaRioPresenter.cardLookup = fixedLengthField;
                                    activateLorvaRioPresenter.validator.addValidator(fixedLengthField);
                                    // The text and focus listeners are attached only after the
                                    // field is registered with the presenter.
                                    this.binding.editText.addTextChangedListener(new ActivateCardTextWatcher(this));
                                    this.binding.editText.setOnFocusChangeListener(new ActivateCardFocusListener(this));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if name_input is absent, i equals
        // R.id.name_input and its resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override // au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioPresenter.ActivateView
    public final void showCardName(CharSequence charSequence) {
        // errorText receives the formatted card number. The content description of buttonLayout
        // embeds the same number after it passes through CardFormatKt.spaceBetweenChars.
        this.binding.errorText.setText(charSequence);
        this.binding.buttonLayout.setContentDescription(getString(R.string.card_form_third_row_content_description, new Object[]{CardFormatKt.spaceBetweenChars(charSequence)}));
    }

    @Override // au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioPresenter.ActivateView
    public final void showSuccessAndFinish() {
        // The confirmation message travels with the main activity intent for
        // card_activated_nav_item; this screen then finishes without setting a result.
        MainActivityIntents.startWithNavItem(this, R.id.card_activated_nav_item, getResources().getString(R.string.activate_lorva_rio_confirmation_message));
        finish();
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Sets the base toolbar layout in which setupViews later looks up processing_container.
        setContentView(R.layout.activity_base_toolbar);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detaches the focus listener and clears any error on the input layout; both steps assume
        // setupViews has bound the views.
        this.binding.editText.setOnFocusChangeListener(null);
        this.binding.inputLayout.setError(null);
    }

    @Override // au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioPresenter.ActivateView
    public final void showErrorDialog() {
        // Not cancelable, so only the positive button, which has no listener, dismisses it.
        new AlertDialog.Builder(this).setTitle(R.string.activate_lorva_rio_title).setMessage(R.string.activate_lorva_rio_message).setPositiveButton(R.string.runtime_permission_run_time_permission_educational_screen, null).setCancelable(false).show();
    }
}
