/*
 * Collects card details in a fragment: serial number, CSC, an optional nickname and, in the
 * reset-password flow, a username. newInstance packs the preset values into arguments, and
 * injectDependencies builds the presenter by hand from the app's input component. onCreateView
 * reads the presenter's preset values and decides, field by field, whether to show a read-only
 * preset or an editable field. Only editable fields get a validator, which is stored on the
 * presenter and added to its form validator. submitInput runs that form validator and reports
 * either submitted values or a skip to the listener found in onAttach.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.input;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.App;
import di.AppComponent;
import au.com.calvelix.travel.application.domain.models.LorvaRioInput;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import au.com.calvelix.travel.application.presentation.common.input.validation.CscValidator;
import au.com.calvelix.travel.application.presentation.common.input.validation.InputErrorHandler;
import au.com.calvelix.travel.application.presentation.common.input.validation.InputValidator;
import au.com.calvelix.travel.application.presentation.common.input.validation.NewPasswordState;
import au.com.calvelix.travel.application.presentation.common.input.validation.NicknameValidator;
import au.com.calvelix.travel.application.presentation.common.input.validation.SerialNumberValidator;
import au.com.calvelix.travel.application.presentation.common.components.InputComponent;
import au.com.calvelix.travel.application.presentation.common.formatting.InputFormatWatcher;
import au.com.calvelix.travel.application.presentation.common.formatting.SerialNumberFormatter;
import au.com.calvelix.travel.application.presentation.common.formatting.StringUtils;
import app.base.BaseFragment;
import mvp.BasePresenter;

import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Inject;

public class LorvaRioInputFragment extends BaseFragment implements LorvaRioInputPresenter.LorvaRioInputView {

    /**
     * Stays null if neither the parent fragment nor the activity implements the interface, so
     * every call on it is guarded by a null check.
     */
    public LorvaRioInputListener listener;

    /**
     * Assigned directly in injectDependencies rather than by the injector.
     */
    @Inject
    public LorvaRioInputPresenter presenter;

    @BindView(R.id.layout_username_container)
    public View mLayoutUsernameContainer;
    @BindView(R.id.layout_serial_number)
    public View mLayoutSerialNumber;
    @BindView(R.id.layout_serial_number_container)
    public View mLayoutSerialNumberContainer;
    @BindView(R.id.layout_csc)
    public View mLayoutCsc;
    @BindView(R.id.layout_csc_container)
    public View mLayoutCscContainer;

    @BindView(R.id.edit_serial_number)
    public TextInputEditText mEditSerialNumber;
    @BindView(R.id.edit_csc)
    public TextInputEditText mEditCsc;
    @BindView(R.id.edit_nickname)
    public TextInputEditText mEditNickname;
    @BindView(R.id.edit_username)
    public TextInputEditText mEditUsername;

    @BindView(R.id.text_header)
    public TextView mTextHeader;
    @BindView(R.id.text_serial_number)
    public TextView mTextSerialNumber;
    @BindView(R.id.text_csc)
    public TextView mTextCsc;

    @BindView(R.id.input_serial_number_edit)
    public TextInputLayout mInputSerialNumberEdit;
    @BindView(R.id.input_csc_edit)
    public TextInputLayout mInputCscEdit;
    @BindView(R.id.input_nickname_edit)
    public TextInputLayout mInputNicknameEdit;
    @BindView(R.id.input_username_edit)
    public TextInputLayout mInputUsernameEdit;

    @BindView(R.id.button_serial_number_help)
    public ImageButton mSerialNumberHelpButton;
    @BindView(R.id.button_csc_help)
    public ImageButton mCscHelpButton;
    @BindView(R.id.button_username_help)
    public ImageButton mUsernameHelpButton;
    /**
     * Released at the end of onDestroyView, after the bound views are last used.
     */
    public Unbinder unbinder;

    /**
     * Serial number, CSC and flow may be null, while the nickname flag is always stored; each
     * value goes under its own string key in the argument bundle.
     */
    public static LorvaRioInputFragment newInstance(@Nullable String serialNumber, boolean allowAddNickname, @Nullable String resetLoginScreenFlow, @Nullable String csc) {
        LorvaRioInputFragment instance = new LorvaRioInputFragment();
        Bundle arguments = new Bundle();

        arguments.putString("EXTRA_CARD_SERIAL_NUMBER", serialNumber);
        arguments.putString("EXTRA_CARD_CSC", csc);
        arguments.putBoolean("EXTRA_CARD_ALLOW_NICKNAME", allowAddNickname);
        arguments.putString("EXTRA_RESET_LOGIN_SCREEN_FLOW", resetLoginScreenFlow);

        instance.setArguments(arguments);
        return instance;
    }

    @Nullable
    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void injectDependencies() {
        // Reaching the application this way requires the fragment to already have a host activity.
        AppComponent appComponent = ((App) getHostActivity().getApplication()).getAppComponent();
        Objects.requireNonNull(appComponent);
        // Both this check and the line before it throw if the component is null.
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        InputComponent inputComponent = appComponent.inputComponent();
        Objects.requireNonNull(inputComponent, "Cannot return null from a non-@Nullable component method");
        // The presenter gets this fragment as its view plus the input component; onCreateView
        // dereferences it, so it must be set before the view is created.
        presenter = new LorvaRioInputPresenter(this, inputComponent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container is used only for layout parameters, and the
        // fragment machinery adds the view itself.
        View view = inflater.inflate(R.layout.fragment_opal_card_input, container, false);

        // Binding must come before any annotated view field is read below.
        unbinder = ButterKnife.bind(this, view);

        // One error template is shared by every field's error handler.
        String errorContentDescription = getString(R.string.accessibility_field_input_error_template);

        // Serial number
        InputErrorHandler errorHandler = new InputErrorHandler(mInputSerialNumberEdit, errorContentDescription);
        InputValidator validator;
        // A null or empty preset makes the serial field editable; its validator is kept on the
        // presenter so submitInput can read the typed value. Otherwise the preset is formatted and
        // shown read-only.
        if (TextUtils.isEmpty(presenter.serialNumber)) {
            validator = presenter.serialNumberValidator = new SerialNumberValidator(errorHandler, presenter.inputComponent, true);
            presenter.formValidator.validators.add(validator);

            mLayoutSerialNumber.setVisibility(View.GONE);
            mLayoutSerialNumberContainer.setVisibility(View.VISIBLE);
        } else {
            // The formatter's result is cast to CharSequence for display.
            CharSequence serialNumber = (CharSequence) new SerialNumberFormatter().correctedDoForward(presenter.serialNumber);
            mLayoutSerialNumber.setVisibility(View.VISIBLE);
            mTextSerialNumber.setText(serialNumber);
            // The spaced-out form goes only into the content description, while the visible text
            // keeps the formatter's output.
            String grouped = StringUtils.joinCharacters(" ", serialNumber);
            mLayoutSerialNumber.setContentDescription(getString(R.string.opal_card_serial_number_accessibility, grouped));

            mLayoutSerialNumberContainer.setVisibility(View.GONE);
        }

        // CSC number
        errorHandler = new InputErrorHandler(mInputCscEdit, errorContentDescription);
        // Follows the same rule as the serial number, but the preset CSC is shown as given,
        // without formatting.
        if (TextUtils.isEmpty(presenter.csc)) {
            validator = presenter.cscValidator = new CscValidator(errorHandler, presenter.inputComponent, true);
            presenter.formValidator.validators.add(validator);

            mLayoutCsc.setVisibility(View.GONE);
            mLayoutCscContainer.setVisibility(View.VISIBLE);
        } else {
            String csc = presenter.csc;
            mLayoutCsc.setVisibility(View.VISIBLE);
            mTextCsc.setText(csc);
            mTextCsc.setContentDescription(getString(R.string.opal_card_csc_accessibility, csc));
            mLayoutCscContainer.setVisibility(View.GONE);
        }

        // Nickname
        errorHandler = new InputErrorHandler(mInputNicknameEdit, errorContentDescription);
        // The nickname has no preset; when it is not allowed, the field is hidden and no validator
        // is added, so submitInput sends a null nickname.
        if (presenter.allowNickname) {
            validator = presenter.nicknameValidator = new NicknameValidator(errorHandler, presenter.inputComponent);
            presenter.formValidator.validators.add(validator);

            mInputNicknameEdit.setVisibility(View.VISIBLE);
        } else {
            mInputNicknameEdit.setVisibility(View.GONE);
        }

        // Username
        errorHandler = new InputErrorHandler(mInputUsernameEdit, errorContentDescription);
        // Calling equals on the flow requires it to be non-null here; only an exact match with the
        // reset-password tag shows the username field and adds its validator.
        if (presenter.resetLoginScreenFlow.equals("TAG_FLOW_RESET_PASSWORD")) {
            validator = presenter.usernameValidator = new NewPasswordState(errorHandler, presenter.inputComponent, true);
            presenter.formValidator.validators.add(validator);

            mLayoutUsernameContainer.setVisibility(View.VISIBLE);
        } else {
            mLayoutUsernameContainer.setVisibility(View.GONE);
        }

        // Every watcher and listener below gets this fragment so it can reach the presenter and
        // views.
        mEditSerialNumber.addTextChangedListener(new SerialNumberTextWatcher(this));
        mEditCsc.addTextChangedListener(new CscTextWatcher(this));
        mEditNickname.addTextChangedListener(new NicknameTextWatcher(this));
        mEditUsername.addTextChangedListener(new UsernameTextWatcher(this));

        mEditSerialNumber.setOnFocusChangeListener(new SerialNumberFocusListener(this));
        mEditCsc.setOnFocusChangeListener(new CscFocusListener(this));
        mEditNickname.setOnFocusChangeListener(new NicknameFocusListener(this));
        mEditUsername.setOnFocusChangeListener(new UsernameFocusListener(this));

        // Only the CSC field handles the keyboard's editor action.
        mEditCsc.setOnEditorActionListener(new CscEditorActionListener(this));

        String accessibilityHint = getString(R.string.accessibility_double_tap_to_learn_more);
        // The three help buttons share one hint string through their accessibility delegates.
        ViewCompat.setAccessibilityDelegate(mUsernameHelpButton, new UsernameAccessibilityDelegate(this, accessibilityHint));
        ViewCompat.setAccessibilityDelegate(mCscHelpButton, new CscAccessibilityDelegate(this, accessibilityHint));
        ViewCompat.setAccessibilityDelegate(mSerialNumberHelpButton, new SerialNumberAccessibilityDelegate(this, accessibilityHint));

        // This is a second watcher on the serial field; text watchers run in the order they were
        // added, so it runs after SerialNumberTextWatcher on each change.
        mEditSerialNumber.addTextChangedListener(new InputFormatWatcher());

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A parent fragment that implements the interface takes precedence over the activity.
        if (getParentFragment() instanceof LorvaRioInputListener) {
            listener = (LorvaRioInputListener) getParentFragment();
        } else if (getActivity() instanceof LorvaRioInputListener) {
            listener = (LorvaRioInputListener) getActivity();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Focus listeners are detached while the bound views are still reachable.
        mEditSerialNumber.setOnFocusChangeListener(null);
        mEditCsc.setOnFocusChangeListener(null);
        mEditNickname.setOnFocusChangeListener(null);
        mEditUsername.setOnFocusChangeListener(null);

        // Error text is cleared on the serial, CSC and nickname layouts.
        mInputSerialNumberEdit.setError(null);
        mInputCscEdit.setError(null);
        mInputNicknameEdit.setError(null);

        // Unbinding comes last because the lines above still use the bound fields.
        unbinder.unbind();
    }

    /**
     * Does nothing when no listener was found in onAttach.
     */
    public void dispatchCancel() {
        LorvaRioInputListener listener = this.listener;
        if (listener != null) {
            listener.onInputCancelled();
        }
    }

    /**
     * Validates the fields; on success passes the entered values (or the preset ones) to the listener.
     */
    public void submitInput() {
        // When validation passes, each value comes from its validator if one exists and holds a
        // value, and otherwise from the preset. For example, a preset serial number gets no
        // validator, so presenter.serialNumber is sent.
        LorvaRioInputPresenter presenter = this.presenter;
        if (presenter.formValidator.validate()) {
            InputValidator serialNumberValidator = presenter.serialNumberValidator;
            Object serialNumberValue;
            String serialNumber;
            // The validator's value is assigned inside the condition so it is read only once.
            if (serialNumberValidator != null && (serialNumberValue = serialNumberValidator.value) != null) {
                serialNumber = ((CharSequence) serialNumberValue).toString();
            } else {
                serialNumber = presenter.serialNumber;
            }
            InputValidator cscValidator = presenter.cscValidator;
            Object cscValue;
            String csc;
            if (cscValidator != null && (cscValue = cscValidator.value) != null) {
                csc = ((CharSequence) cscValue).toString();
            } else {
                csc = presenter.csc;
            }
            InputValidator nicknameValidator = presenter.nicknameValidator;
            Object nicknameValue;
            String nickname;
            if (nicknameValidator != null && (nicknameValue = nicknameValidator.value) != null) {
                nickname = ((CharSequence) nicknameValue).toString();
            } else {
                // A hidden nickname field has no validator, so null is sent.
                nickname = null;
            }
            InputValidator usernameValidator = presenter.usernameValidator;
            // The username is cast directly and stays null outside the reset-password flow.
            CharSequence username = usernameValidator != null ? (CharSequence) usernameValidator.value : null;
            // The fourth constructor argument is always null from this path.
            LorvaRioInput input = new LorvaRioInput(serialNumber, csc, nickname, null);
            // The listener is reached through presenter.view cast to this fragment type; a view of
            // any other type would throw ClassCastException.
            LorvaRioInputListener listener = ((LorvaRioInputFragment) presenter.view).listener;
            if (listener != null) {
                listener.onInputSubmitted(input, username);
            }
        } else {
            // A failed validation is reported as a skip rather than staying silent.
            LorvaRioInputListener listener = ((LorvaRioInputFragment) presenter.view).listener;
            if (listener != null) {
                listener.onInputSkipped();
            }
        }
    }

    /**
     * Implemented by the parent fragment or host activity and discovered in onAttach; the second
     * argument of onInputSubmitted carries the username, or null.
     */
    public interface LorvaRioInputListener {
        void onInputSubmitted(LorvaRioInput opal, CharSequence resetLoginInput);

        void onInputSkipped();

        void onInputCancelled();
    }
}
