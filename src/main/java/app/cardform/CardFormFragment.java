/*
 * Shows a card details form whose rows depend on the arguments built by newInstance.
 * injectDependencies creates a CardFormPresenter and passes it those arguments. onCreateView then
 * builds the binding. For each of serial number, CSC, nickname and the reset-password footer, it
 * either shows a fixed value or registers an editable field with the presenter's validator group.
 * submit reads the presenter's fields, falls back to the prefilled serial number and CSC, and
 * passes the result to the FormListener found in onAttach. The presenter and listener live beyond
 * the binding, which exists only between onCreateView and onDestroyView.
 */
package app.cardform;

import app.validation.FormattedErrorDisplay;
import app.validation.FieldLengthMatchField;
import app.validation.FixedLengthField;
import app.validation.OptionalValidator;
import app.validation.RequiredTextField;
import app.validation.Validator;

import app.format.CardNumberFormat;
import app.format.CardFormatKt;
import app.format.SpaceInsertingWatcher;

import app.navigation.AndroidResourceProvider;

import di.AppComponent;

import app.session.ActionBarHost;

import app.binding.FormLayoutBinding;

import app.base.BaseFragment;
import mvp.Presenter;

import app.presentation.R;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.application.App;
import au.com.calvelix.travel.application.domain.models.LorvaRioInput;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import javax.inject.Inject;

/**
 * Serves as the presenter's FormView and as the object the presenter casts that view to, so the
 * presenter reaches binding and listener through these public fields.
 */
public class CardFormFragment extends BaseFragment implements ActionBarHost, CardFormPresenter.FormView {
    /**
     * Set in onCreateView and cleared in onDestroyView, so any code that reads it, including the
     * presenter's onStart, must run while the view exists.
     */
    public FormLayoutBinding binding;

    @Inject
    public CardFormPresenter presenter;

    /**
     * Stays null when neither the parent fragment nor the activity implements FormListener; every
     * call made through it checks for null first.
     */
    public FormListener listener;

    /**
     * Null serial number or CSC makes the form ask for that field. A null flow is stored as null,
     * and the presenter's onCreate reads that back as TAG_FLOW_DEFAULT.
     */
    public static CardFormFragment newInstance(@Nullable String serialNumber, @Nullable String flow, @Nullable String csc, boolean allowNickname) {
        CardFormFragment fragment = new CardFormFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_CARD_SERIAL_NUMBER", serialNumber);
        args.putString("EXTRA_CARD_CSC", csc);
        args.putBoolean("EXTRA_CARD_ALLOW_NICKNAME", allowNickname);
        args.putString("EXTRA_RESET_LOGIN_SCREEN_FLOW", flow);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment takes priority over the hosting activity; if neither implements
        // FormListener, listener keeps whatever value it already had.
        if (getParentFragment() instanceof FormListener) {
            listener = (FormListener) getParentFragment();
        } else {
            if (getActivity() instanceof FormListener) {
                listener = (FormListener) getActivity();
            }
        }
    }

    // Looks up a child view, failing with the view's resource name when the layout lacks it.
    private static <T extends View> T findRequiredView(View root, int id) {
        // The root itself is not matched: each direct child and that child's descendants are
        // searched.
        T child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.form_layout, container, false);
        ImageButton closeButton = findRequiredView(view, R.id.card_form_close_button);
        ImageButton clearButton = findRequiredView(view, R.id.card_form_clear_button);
        ImageButton helpButton = findRequiredView(view, R.id.help_button);
        TextInputEditText nameInput = findRequiredView(view, R.id.name_input);
        TextInputEditText emailInput = findRequiredView(view, R.id.email_input);
        TextInputEditText phoneInput = findRequiredView(view, R.id.phone_input);
        TextInputEditText addressInput = findRequiredView(view, R.id.address_input);
        TextInputLayout addressLayout = findRequiredView(view, R.id.address_layout);
        TextInputLayout emailLayout = findRequiredView(view, R.id.card_form_email_layout);
        TextInputLayout phoneLayout = findRequiredView(view, R.id.phone_layout);
        TextInputLayout footerLayout = findRequiredView(view, R.id.card_form_footer_layout);
        // Looked up only so that a missing view fails here; the binding keeps the view with the _2
        // id instead, and the same holds for the fourth and password rows below.
        findRequiredView(view, R.id.card_form_first_row);
        LinearLayout firstRow = findRequiredView(view, R.id.card_form_first_row_2);
        RelativeLayout secondRow = findRequiredView(view, R.id.second_row);
        LinearLayout thirdRow = findRequiredView(view, R.id.third_row);
        findRequiredView(view, R.id.card_form_fourth_row);
        RelativeLayout fourthRow = findRequiredView(view, R.id.card_form_fourth_row_2);
        findRequiredView(view, R.id.card_form_password_row);
        RelativeLayout passwordRow = findRequiredView(view, R.id.card_form_password_row_2);
        TextView cscText = findRequiredView(view, R.id.csc_text);
        TextView subtitleText = findRequiredView(view, R.id.card_form_subtitle_text);
        TextView serialNumberText = findRequiredView(view, R.id.serial_number_text);
        // Views are passed by position, so they must follow the binding constructor's order;
        // swapping two views of the same type still compiles.
        binding = new FormLayoutBinding((RelativeLayout) view, closeButton, clearButton, helpButton,
                nameInput, emailInput, phoneInput, addressInput,
                addressLayout, emailLayout, phoneLayout, footerLayout,
                firstRow, secondRow, thirdRow, fourthRow, passwordRow,
                cscText, subtitleText, serialNumberText);

        closeButton.setOnClickListener(new ConfirmDialogClickListener(this));
        binding.clearButton.setOnClickListener(new InfoDialogClickListener(this));

        binding.helpButton.setOnClickListener(new AlertMessageClickListener(this));

        // One required-field message is shared by all four error displays below.
        String error = getString(app.presentation.R.string.card_form_error_required_message);

        // The presenter was built with this fragment as its view in injectDependencies, so target
        // and this are the same object.
        CardFormFragment target = (CardFormFragment) presenter.view;

        FormattedErrorDisplay serialErrorDisplay = new FormattedErrorDisplay(binding.phoneLayout, error);
        // With a null or empty serial number, the user must type it: a field joins the validator
        // group and the editable row replaces the read-only one. Otherwise the formatted number is
        // shown read-only and no field is created, which leaves serialNumberField null for
        // submit's fallback.
        if (TextUtils.isEmpty(presenter.cardSerialNumber)) {
            presenter.serialNumberField = new FieldLengthMatchField(serialErrorDisplay, presenter.stringProvider);
            presenter.formValidator.addValidator(presenter.serialNumberField);
            target.binding.thirdRow.setVisibility(View.GONE);
            target.binding.fourthRow.setVisibility(View.VISIBLE);
        } else {
            CharSequence formattedSerial = (CharSequence) new CardNumberFormat().convert(presenter.cardSerialNumber);
            target.binding.thirdRow.setVisibility(View.VISIBLE);
            target.binding.errorText.setText(formattedSerial);
            // Screen readers get the accessible form of the formatted number inside the row's
            // description, not the raw digits.
            target.binding.thirdRow.setContentDescription(target.getString(R.string.card_form_third_row_content_description,
                    CardFormatKt.toAccessibleText(formattedSerial)));
            target.binding.fourthRow.setVisibility(View.GONE);
        }

        FormattedErrorDisplay cscErrorDisplay = new FormattedErrorDisplay(binding.nameLayout, error);
        // Same choice as for the serial number: an empty CSC adds a FixedLengthField and shows the
        // editable row, and a prefilled CSC is shown as text with its own description.
        if (TextUtils.isEmpty(presenter.cardCsc)) {
            presenter.cscField = new FixedLengthField(cscErrorDisplay, presenter.stringProvider);
            presenter.formValidator.addValidator(presenter.cscField);
            target.binding.firstRow.setVisibility(View.GONE);
            target.binding.secondRow.setVisibility(View.VISIBLE);
        } else {
            String csc = presenter.cardCsc;
            target.binding.firstRow.setVisibility(View.VISIBLE);
            target.binding.titleText.setText(csc);
            target.binding.titleText.setContentDescription(target.getString(R.string.card_form_csc_text_content_description, csc));
            target.binding.secondRow.setVisibility(View.GONE);
        }

        FormattedErrorDisplay nicknameErrorDisplay = new FormattedErrorDisplay(binding.emailLayout, error);
        // Only when nickname is allowed does an OptionalValidator join the group; otherwise
        // nicknameField stays null and submit sends a null nickname.
        if (presenter.allowNickname) {
            presenter.nicknameField = new OptionalValidator(nicknameErrorDisplay, presenter.stringProvider);
            presenter.formValidator.addValidator(presenter.nicknameField);
            target.binding.emailLayout.setVisibility(View.VISIBLE);
        } else {
            target.binding.emailLayout.setVisibility(View.GONE);
        }

        FormattedErrorDisplay resetPasswordErrorDisplay = new FormattedErrorDisplay(binding.addressLayout, error);
        // flow cannot be null here, because the presenter's onCreate falls back to
        // TAG_FLOW_DEFAULT. Only the reset-password flow adds a required field and shows the
        // footer.
        if (presenter.flow.equals("TAG_FLOW_RESET_PASSWORD")) {
            presenter.resetPasswordField = new RequiredTextField(resetPasswordErrorDisplay, presenter.stringProvider);
            presenter.formValidator.addValidator(presenter.resetPasswordField);
            target.binding.footerLayout.setVisibility(View.VISIBLE);
        } else {
            target.binding.footerLayout.setVisibility(View.GONE);
        }

        // Each watcher and listener below is handed this fragment, so they act through the
        // fragment and its presenter rather than through the views alone.
        binding.phoneInput.addTextChangedListener(new FormattedTextWatcher(this));
        binding.nameInput.addTextChangedListener(new EmailTextWatcher(this));
        binding.emailInput.addTextChangedListener(new TrimmingTextWatcher(this));

        binding.addressInput.addTextChangedListener(new PhoneTextWatcher(this));

        binding.phoneInput.setOnFocusChangeListener(new DetailsFocusListenerOne(this, 0));

        binding.nameInput.setOnFocusChangeListener(new DetailsFocusListenerTwo(this, 0));

        binding.emailInput.setOnFocusChangeListener(new DetailsFocusListenerThree(this, 0));
        binding.addressInput.setOnFocusChangeListener(new DetailsFocusListenerFour(this, 0));

        binding.nameInput.setOnEditorActionListener(new EditorDoneActionListener(this));

        String buttonText = getString(app.presentation.R.string.form_button_confirm_cta);
        // All three delegates get the same confirm text, each applied in its own way.
        ViewCompat.setAccessibilityDelegate(binding.helpButton, new AccessibilityHintDelegate(buttonText));
        ViewCompat.setAccessibilityDelegate(binding.closeButton, new AccessibilityLabelDelegate(buttonText));
        ViewCompat.setAccessibilityDelegate(binding.clearButton, new AccessibilityDescriptionDelegate(buttonText));

        // Added after FormattedTextWatcher, so phoneInput has two text watchers, which are called
        // in the order they were added.
        binding.phoneInput.addTextChangedListener(new SpaceInsertingWatcher());

        return binding.rootLayout;
    }

    /**
     * Focus listeners and the error text on three layouts are cleared. The binding is released
     * once the view is gone.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding.phoneInput.setOnFocusChangeListener(null);
        binding.nameInput.setOnFocusChangeListener(null);
        binding.emailInput.setOnFocusChangeListener(null);
        binding.addressInput.setOnFocusChangeListener(null);

        binding.phoneLayout.setError(null);
        binding.nameLayout.setError(null);
        binding.emailLayout.setError(null);
        // Set to null last, so that the clearing above can still reach the views.
        binding = null;
    }

    @Override
    public final void injectDependencies() {
        // The casts require an AppCompatActivity host whose Application is App; getActivity
        // returns null when the fragment is detached, so this must run while it is attached.
        AppComponent component = ((App) (((AppCompatActivity) getActivity()).getApplication())).getAppComponent();
        AndroidResourceProvider resourceProvider = component.resourceProvider();
        this.presenter = new CardFormPresenter(this, resourceProvider);
        // onCreateView reads the serial number, CSC, nickname flag and flow, so the presenter takes
        // its arguments now; BaseFragment hands them over again only after the view exists.
        this.presenter.onCreate(getArguments());
    }

    /**
     * Checks only completeness through allComplete, unlike routeNext, which uses allValid; an
     * incomplete form is reported through onFormInvalid instead.
     */
    public final void submit() {
        CardFormPresenter formPresenter = this.presenter;
        CardFormPresenter.FormView view = formPresenter.view;
        if (formPresenter.formValidator.allComplete()) {
            Validator serialField = formPresenter.serialNumberField;
            Object serialValue;
            String serialNumber;
            // A typed value wins over the prefilled argument. For example, with "1234" prefilled
            // and no field created, serialNumber becomes "1234".
            if (serialField != null && (serialValue = serialField.value) != null) {
                serialNumber = ((CharSequence) serialValue).toString();
            } else {
                serialNumber = formPresenter.cardSerialNumber;
            }
            Validator cscField = formPresenter.cscField;
            Object cscValue;
            String csc;
            if (cscField != null && (cscValue = cscField.value) != null) {
                csc = ((CharSequence) cscValue).toString();
            } else {
                csc = formPresenter.cardCsc;
            }
            Validator nicknameField = formPresenter.nicknameField;
            Object nicknameValue;
            String nickname;
            // Nickname has no argument to fall back on, so an absent field or value yields null.
            if (nicknameField != null && (nicknameValue = nicknameField.value) != null) {
                nickname = ((CharSequence) nicknameValue).toString();
            } else {
                nickname = null;
            }
            Validator resetPasswordField = formPresenter.resetPasswordField;
            // The reset-password text is passed to the listener separately as the raw CharSequence
            // and is not put into the input object.
            CharSequence resetPassword = resetPasswordField != null ? (CharSequence) resetPasswordField.value : null;
            // The fourth value is always null here.
            LorvaRioInput input = new LorvaRioInput(serialNumber, csc, nickname, null);
            FormListener formListener = ((CardFormFragment) view).listener;
            if (formListener != null) {
                formListener.onSubmit(input, resetPassword);
            }
        } else {
            FormListener formListener = ((CardFormFragment) view).listener;
            if (formListener != null) {
                formListener.onFormInvalid();
            }
        }
    }

    /**
     * The presenter calls onFormValid, both the presenter and submit call onFormInvalid, and only
     * submit calls onSubmit.
     */
    public interface FormListener {
        void onFormInvalid();
        void onFormValid();
        void onSubmit(LorvaRioInput input, CharSequence resetPWD);
    }
}
