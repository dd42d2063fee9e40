/*
 * Shows and edits a personal details form: two labelled spinners and six text fields, inflated
 * into processing_container, which PersonalDetailsPresenter fills and reads through the view
 * interface. injectDependencies builds the presenter by hand from the app component. bindViews
 * needs that presenter to exist already, because it wires spinner callbacks, text watchers and
 * focus listeners that call into it, and it registers six validators on its formValidator.
 * Presenter callbacks enable and disable the save menu item, and that item starts saveDetails.
 * onSaved returns RESULT_FIRST_USER and closes the screen; pausing also closes it.
 */
package au.com.calvelix.travel.application.presentation.account.personaldetails;

import app.validation.EmailValidator;
import app.validation.ExactLengthValidator;
import app.validation.RequiredTextField;
import app.validation.TextInputLayoutErrorDisplay;

import app.cardform.DetailsFocusListenerFour;
import app.cardform.DetailsFocusListenerOne;
import app.cardform.DetailsFocusListenerThree;
import app.cardform.DetailsFocusListenerTwo;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.binding.FormBinding3;

import app.contracts.AnalyticsComponent;

import di.AppComponent;

import app.di8.ActivityComponents;
import app.di8.ProvideSurfaceFactory;
import app.di8.SurfaceFactory;

import app.billing.OpalAccountService;

import app.functional.AddressFormatter;

import app.navigation.ActivityProvider;
import app.navigation.ActivityTaskDispatcher;
import app.navigation.AndroidResourceProvider;
import app.navigation.AppNavigator;

import app.personaldetails.listeners.FifthFieldTextWatcher;
import app.personaldetails.listeners.FirstFieldTextWatcher;
import app.personaldetails.listeners.FourthFieldTextWatcher;
import app.personaldetails.listeners.PersonalDetailsFocusListener;
import app.personaldetails.listeners.SecondFieldTextWatcher;
import app.personaldetails.listeners.SecondaryFocusListener;
import app.personaldetails.listeners.SixthFieldTextWatcher;
import app.personaldetails.listeners.ThirdFieldTextWatcher;

import app.session.ActionBarHost;

import au.com.calvelix.travel.application.App;
import au.com.calvelix.travel.application.presentation.common.views.CustomInsetsFrameLayout;
import au.com.calvelix.travel.application.presentation.common.views.LabelledSpinner;

import com.google.android.material.textfield.TextInputLayout;

import java.util.concurrent.Executor;

import javax.inject.Inject;

import mvp.Presenter;

import toolbar.BaseToolbarActivity;

import app.analytics3.AccessibilityAnnouncer;
import app.analytics3.ErrorPresenter;
import app.analytics3.LoadingOverlay;
import app.analytics3.ToolbarController;
import dagger.internal.Preconditions;

public class PersonalDetailsActivity extends BaseToolbarActivity implements ActionBarHost, PersonalDetailsPresenter.PersonalDetailsView {
    /**
     * Set only in bindViews. Every setter and getter below dereferences it, so none may run before
     * the views are bound.
     */
    public FormBinding3 binding;

    /**
     * Null until onCreateOptionsMenu stores the inflated menu; the enable and disable callbacks do
     * nothing before that.
     */
    @Nullable
    public Menu optionsMenu;

    /**
     * Marked for injection, but assigned directly in injectDependencies.
     */
    @Inject
    public PersonalDetailsPresenter presenter;

    @Override
    public final void setEmail(@Nullable String firstName) {
        this.binding.firstEdit.setText(firstName);
    }

    @Override
    public final void setPhone(@Nullable String lastName) {
        this.binding.secondEdit.setText(lastName);
    }

    @Override
    public final void setAddressLine1(@Nullable String address) {
        this.binding.thirdEdit.setText(address);
    }

    @Override
    public final void setPostcode(String postcode) {
        // setText runs the field's input filters, so a limit set by showMessage also truncates
        // values written here.
        this.binding.fourthEdit.setText(postcode);
    }

    @Override
    public final void setAddressLine2(String address) {
        // Writes the raw text, while getAddressLine2 reads this field back through
        // AddressFormatter.formatUnitNumber rather than as typed.
        this.binding.fifthEdit.setText(address);
    }

    @Override
    public final void setSuburb(@Nullable String suburb) {
        this.binding.sixthEdit.setText(suburb);
    }

    @Override
    public final void setRegion(int position) {
        binding.firstSpinner.getSpinner().setSelection(position);
    }

    @Override
    public final void setState(int state) {
        binding.secondSpinner.getSpinner().setSelection(state);
    }

    @Override
    public final String getAddressLine1() {
        return this.binding.thirdEdit.getText().toString();
    }

    @Override
    public final String getAddressLine2() {
        return AddressFormatter.formatUnitNumber(this.binding.fifthEdit.getText().toString());
    }

    @Override
    public final String getFirstName() {
        return this.binding.firstEdit.getText().toString();
    }

    @Override
    public final String getLastName() {
        return this.binding.secondEdit.getText().toString();
    }

    @Override
    public final String getPhone() {
        return this.binding.firstSpinner.getSpinner().getSelectedItem().toString();
    }

    @Override
    public final String getPostcode() {
        return this.binding.fourthEdit.getText().toString();
    }

    @Override
    public final String getSuburb() {
        return this.binding.sixthEdit.getText().toString();
    }

    @Override
    public final String getState() {
        if (this.binding.secondSpinner.getVisibility() != View.VISIBLE) {
            return "";
        }

        return this.binding.secondSpinner.getSpinner().getSelectedItem().toString();
    }

    @Override
    public final void disableEditing() {
        this.binding.secondSpinner.setVisibility(View.GONE);
    }

    @Override
    public final void enableEditing() {
        this.binding.secondSpinner.setVisibility(View.VISIBLE);
    }

    /** Limits the postcode field to {@code maxLength} characters; -1 removes the limit. */
    @Override
    public final void showMessage(int maxLength) {
        if (maxLength != -1) {
            // setFilters replaces every filter on the field, so this length filter is the only one
            // left.
            this.binding.fourthEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            CharSequence postcode = this.binding.fourthEdit.getText();
            // A new filter does not trim text already present, so longer text is cut here.
            // Example: with maxLength 4 and text "12345", the field becomes "1234".
            if (postcode.length() > maxLength) {
                this.binding.fourthEdit.setText(postcode.subSequence(0, maxLength));
            }
            return;
        }
        // Clears all filters on the field, not just the length limit.
        this.binding.fourthEdit.setFilters(new InputFilter[0]);
    }

    @Override
    public final void notifyChanged() {
        Menu menu = this.optionsMenu;
        if (menu != null) {
            menu.findItem(R.id.personal_details_save_menu_item).setEnabled(true);
        }
    }

    @Override
    public final void hideProgress() {
        Menu menu = this.optionsMenu;
        if (menu != null) {
            menu.findItem(R.id.personal_details_save_menu_item).setEnabled(false);
        }
    }

    @Override
    public final void onSaved() {
        // The caller receives RESULT_FIRST_USER as the result of a completed save.
        setResult(RESULT_FIRST_USER);
        finish();
    }

    @Override
    @NonNull
    public final Presenter getPresenter() {
        return this.presenter;
    }

    @Override
    public final void injectDependencies() {
        AppComponent appComponent = ((App) getApplication()).getAppComponent();
        // Dereferences the component so a missing one fails here with NullPointerException.
        appComponent.getClass();
        ActivityComponents activityComponents = new ActivityComponents(this);
        PersonalDetailsHost host = new PersonalDetailsHost();
        PersonalDetailsDependencies dependencies = new PersonalDetailsDependencies(activityComponents, host, appComponent);
        AndroidResourceProvider resourceProvider = appComponent.getResourceProvider();
        // This service goes to the presenter. The error presenter below gets a second, separate
        // one from another createInteractor call.
        OpalAccountService interactor = dependencies.createInteractor();
        // SERIAL_EXECUTOR runs queued tasks one at a time, in submission order.
        Executor executor = AsyncTask.SERIAL_EXECUTOR;
        ActivityTaskDispatcher backgroundExecutor = new ActivityTaskDispatcher(this, executor);

        ErrorPresenter errorPresenter = SurfaceFactory.provideErrorPresenter(
                activityComponents,
                appComponent.getResourceProvider(),
                new AppNavigator(this),
                new AccessibilityAnnouncer(this),
                dependencies.createInteractor());
        ToolbarController toolbarController = new ToolbarController(this);
        AnalyticsComponent analyticsComponent = appComponent.getAnalyticsComponent();
        // Throws NullPointerException if the component has no analytics component.
        Preconditions.checkNotNull(analyticsComponent);
        AccessibilityAnnouncer announcer = new AccessibilityAnnouncer(this);
        LoadingOverlay loadingOverlay = ProvideSurfaceFactory.Companion.create(activityComponents, new ActivityProvider(this));
        // Overwrites any earlier presenter. bindViews later reads resources and formValidator from
        // this instance.
        presenter = new PersonalDetailsPresenter(this, resourceProvider, interactor,
                backgroundExecutor,
                errorPresenter,
                toolbarController,
                analyticsComponent,
                announcer,
                loadingOverlay);
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Keeps personal details out of screenshots and the recent apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final boolean onCreateOptionsMenu(@NonNull Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_personal_details, menu);
        this.optionsMenu = menu;
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() != R.id.personal_details_save_menu_item) {
            return super.onOptionsItemSelected(item);
        }
        this.presenter.saveDetails();
        return true;
    }

    @Override
    public final void onPause() {
        // Because the screen finishes on every pause, leaving it even briefly ends it, and unsaved
        // edits are dropped.
        super.onPause();
        finish();
    }

    @Override
    public final void bindViews() {
        // Inflates layout_personal_details into processing_container and looks up its fourteen
        // child views in a fixed order. i always holds the ID currently being looked up, so the
        // exception at the end names the first missing view.
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup container = (ViewGroup) findViewById(R.id.processing_container);
        // attachToRoot is false because the view is added explicitly on the next line.
        View root = inflater.inflate(R.layout.layout_personal_details, container, false);
        container.addView(root);
        int i = R.id.first_spinner;
        LabelledSpinner firstSpinner = (LabelledSpinner) ViewBindings.findChildViewById(root, R.id.first_spinner);
        if (firstSpinner != null) {
            i = R.id.second_spinner;
            LabelledSpinner secondSpinner = (LabelledSpinner) ViewBindings.findChildViewById(root, R.id.second_spinner);
            if (secondSpinner != null) {
                i = R.id.first_edit;
                EditText firstEdit = (EditText) ViewBindings.findChildViewById(root, R.id.first_edit);
                if (firstEdit != null) {
                    i = R.id.second_edit;
                    EditText secondEdit = (EditText) ViewBindings.findChildViewById(root, R.id.second_edit);
                    if (secondEdit != null) {
                        i = R.id.third_edit;
                        EditText thirdEdit = (EditText) ViewBindings.findChildViewById(root, R.id.third_edit);
                        if (thirdEdit != null) {
                            i = R.id.fourth_edit;
                            EditText fourthEdit = (EditText) ViewBindings.findChildViewById(root, R.id.fourth_edit);
                            if (fourthEdit != null) {
                                i = R.id.fifth_edit;
                                EditText fifthEdit = (EditText) ViewBindings.findChildViewById(root, R.id.fifth_edit);
                                if (fifthEdit != null) {
                                    i = R.id.sixth_edit;
                                    EditText sixthEdit = (EditText) ViewBindings.findChildViewById(root, R.id.sixth_edit);
                                    if (sixthEdit != null) {
                                        i = R.id.first_layout;
                                        TextInputLayout firstLayout = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.first_layout);
                                        if (firstLayout != null) {
                                            i = R.id.second_layout;
                                            TextInputLayout secondLayout = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.second_layout);
                                            if (secondLayout != null) {
                                                i = R.id.third_layout;
                                                TextInputLayout thirdLayout = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.third_layout);
                                                if (thirdLayout != null) {
                                                    i = R.id.fourth_layout;
                                                    TextInputLayout fourthLayout = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.fourth_layout);
                                                    if (fourthLayout != null) {
                                                        i = R.id.fifth_layout;
                                                        TextInputLayout fifthLayout = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.fifth_layout);
                                                        if (fifthLayout != null) {
                                                            i = R.id.sixth_layout;
                                                            TextInputLayout sixthLayout = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.sixth_layout);
                                                            if (sixthLayout != null) {
                                                                // The root is cast to CustomInsetsFrameLayout, so
                                                                // the layout's root view must be of that type or a
                                                                // ClassCastException follows.
                                                                this.binding = new FormBinding3((CustomInsetsFrameLayout) root, firstSpinner, secondSpinner,
                                                                        firstEdit, secondEdit, thirdEdit, fourthEdit, fifthEdit, sixthEdit,
                                                                        firstLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, sixthLayout);
                                                                // Runs only after binding is assigned; spinner
                                                                // items, listeners and validators are set up after
                                                                // it.
                                                                super.bindViews();
                                                                // Items are loaded before the selection listeners
                                                                // are attached.
                                                                this.binding.secondSpinner.setItemsArray(R.array.personal_details_states);
                                                                this.binding.firstSpinner.setItemsArray(R.array.personal_details_countries);
                                                                // Position and id are ignored here; the presenter
                                                                // only learns that a change happened.
                                                                this.binding.secondSpinner.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                    @Override
                                                                    public void onNothingSelected(AdapterView<?> adapterView) {
                                                                    }

                                                                    @Override
                                                                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                                                        PersonalDetailsActivity.this.presenter.notifyIfLoaded();
                                                                    }
                                                                });
                                                                // Unlike the second spinner's listener, this one
                                                                // forwards the selected position to the presenter.
                                                                this.binding.firstSpinner.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                    @Override
                                                                    public void onNothingSelected(AdapterView<?> adapterView) {
                                                                    }

                                                                    @Override
                                                                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                                                        PersonalDetailsActivity.this.presenter.updateState(position);
                                                                    }
                                                                });
                                                                // For the last three fields the watcher class
                                                                // numbers do not follow the field names: fifthEdit
                                                                // gets FourthFieldTextWatcher, sixthEdit gets
                                                                // FifthFieldTextWatcher, and fourthEdit gets
                                                                // SixthFieldTextWatcher.
                                                                this.binding.firstEdit.addTextChangedListener(new FirstFieldTextWatcher(this));
                                                                this.binding.secondEdit.addTextChangedListener(new SecondFieldTextWatcher(this));
                                                                this.binding.thirdEdit.addTextChangedListener(new ThirdFieldTextWatcher(this));
                                                                this.binding.fifthEdit.addTextChangedListener(new FourthFieldTextWatcher(this));
                                                                this.binding.sixthEdit.addTextChangedListener(new FifthFieldTextWatcher(this));
                                                                this.binding.fourthEdit.addTextChangedListener(new SixthFieldTextWatcher(this));
                                                                // The first four focus listeners take the activity
                                                                // and 1; sixthEdit and fourthEdit use
                                                                // single-argument listeners of their own.
                                                                this.binding.firstEdit.setOnFocusChangeListener(new DetailsFocusListenerOne(this, 1));
                                                                this.binding.secondEdit.setOnFocusChangeListener(new DetailsFocusListenerTwo(this, 1));
                                                                this.binding.thirdEdit.setOnFocusChangeListener(new DetailsFocusListenerThree(this, 1));
                                                                this.binding.fifthEdit.setOnFocusChangeListener(new DetailsFocusListenerFour(this, 1));
                                                                this.binding.sixthEdit.setOnFocusChangeListener(new PersonalDetailsFocusListener(this));
                                                                this.binding.fourthEdit.setOnFocusChangeListener(new SecondaryFocusListener(this));
                                                                // Each validator shows its errors on one
                                                                // TextInputLayout, is stored on the presenter and is
                                                                // added to formValidator, so the presenter, its
                                                                // resources and its formValidator must already
                                                                // exist. The email check targets firstLayout; the
                                                                // required-field checks target the second, third,
                                                                // fifth and sixth layouts.
                                                                this.presenter.emailValidator = new EmailValidator(new TextInputLayoutErrorDisplay(this.binding.firstLayout), this.presenter.resources, true);
                                                                this.presenter.formValidator.addValidator(this.presenter.emailValidator);
                                                                this.presenter.address1Validator = new RequiredTextField(new TextInputLayoutErrorDisplay(this.binding.secondLayout), this.presenter.resources);
                                                                this.presenter.formValidator.addValidator(this.presenter.address1Validator);
                                                                this.presenter.suburbValidator = new RequiredTextField(new TextInputLayoutErrorDisplay(this.binding.thirdLayout), this.presenter.resources);
                                                                this.presenter.formValidator.addValidator(this.presenter.suburbValidator);
                                                                this.presenter.phoneValidator = new RequiredTextField(new TextInputLayoutErrorDisplay(this.binding.fifthLayout), this.presenter.resources);
                                                                this.presenter.formValidator.addValidator(this.presenter.phoneValidator);
                                                                this.presenter.postcodeValidator = new RequiredTextField(new TextInputLayoutErrorDisplay(this.binding.sixthLayout), this.presenter.resources);
                                                                this.presenter.formValidator.addValidator(this.presenter.postcodeValidator);
                                                                // The fourth field is also the one showMessage
                                                                // limits, so the length filter and this exact-length
                                                                // check act on the same input.
                                                                this.presenter.exactLengthValidator = new ExactLengthValidator(new TextInputLayoutErrorDisplay(this.binding.fourthLayout), this.presenter.resources);
                                                                this.presenter.formValidator.addValidator(this.presenter.exactLengthValidator);
                                                                // Normal exit. Falling out of the nested checks
                                                                // means a view was missing.
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if third_edit is absent, i was last set to R.id.third_edit, so that ID's
        // resource name appears in the message.
        String missingId = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
