/*
 * Holds the card form's state for CardFormFragment: the arguments read in onCreate, the validator
 * group, and the field validators the fragment creates in onCreateView. onStart fills in the
 * subtitle for the reset-password and retrieve-username flows. updateContinueState tells the
 * listener when the needed fields are complete, and routeNext reports valid or invalid through the
 * same listener. It reaches binding and listener by casting view to CardFormFragment, so view must
 * be that fragment and its binding must exist whenever these methods touch it.
 */
package app.cardform;

import app.validation.FieldLengthMatchField;
import app.validation.FixedLengthField;
import app.validation.OptionalValidator;
import app.validation.RequiredTextField;

import app.format.CardNumberFormat;
import app.format.ValidatorGroup;

import app.ui.ResourceProvider;

import mvp.BasePresenter;

import app.presentation.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.inject.Inject;

@ParametersAreNonnullByDefault
public final class CardFormPresenter extends BasePresenter {
    /**
     * Cast to CardFormFragment wherever the binding or listener is needed.
     */
    public final FormView view;
    public final ValidatorGroup formValidator;
    public final ResourceProvider stringProvider;

    /**
     * Each field stays null when the fragment shows a prefilled value or hides the row; every
     * reader checks for null before using it.
     */
    @Nullable
    public OptionalValidator nicknameField;

    @Nullable
    public FixedLengthField cscField;

    @Nullable
    public RequiredTextField resetPasswordField;

    @Nullable
    public FieldLengthMatchField serialNumberField;

    @Nullable
    public String cardSerialNumber;

    @Nullable
    public String cardCsc;

    /**
     * Used when there are no arguments, or when the flow argument is missing or null.
     */
    public String flow = "TAG_FLOW_DEFAULT";
    public boolean allowNickname;

    public final CardNumberFormat cardNumberFormat = new CardNumberFormat();

    @Inject
    public CardFormPresenter(FormView view, ResourceProvider stringProvider) {
        super();

        this.view = view;
        this.stringProvider = stringProvider;
        formValidator = new ValidatorGroup();
    }

    @Override
    public final void onStart() {
        // Arrow cases do not fall through; for any other flow the subtitle stays as the layout
        // defines it.
        switch (flow) {
            case "TAG_FLOW_RESET_PASSWORD" -> {
                String subtitle = stringProvider.getString(R.string.card_form_reset_password_instructions);
                CardFormFragment fragment = (CardFormFragment) view;
                // A null or empty string leaves the subtitle as it is, with no text set and no
                // change to its visibility.
                if (!TextUtils.isEmpty(subtitle)) {
                    fragment.binding.subtitleText.setText(subtitle);
                    fragment.binding.subtitleText.setVisibility(View.VISIBLE);
                }
            }
            case "TAG_FLOW_RETRIEVE_USERNAME" -> {
                String subtitle = stringProvider
                        .getString(R.string.card_form_retrieve_username_instructions);
                CardFormFragment fragment = (CardFormFragment) view;
                if (!TextUtils.isEmpty(subtitle)) {
                    fragment.binding.subtitleText.setText(subtitle);
                    fragment.binding.subtitleText.setVisibility(View.VISIBLE);
                }
            }
            default -> {
            }
        }
    }

    /**
     * With null arguments, every field keeps its default: null strings, allowNickname false and
     * flow "TAG_FLOW_DEFAULT".
     */
    @Override
    public final void onCreate(@Nullable Bundle arguments) {
        if (arguments != null) {
            cardSerialNumber = arguments.getString("EXTRA_CARD_SERIAL_NUMBER");
            cardCsc = arguments.getString("EXTRA_CARD_CSC");
            allowNickname = arguments.getBoolean("EXTRA_CARD_ALLOW_NICKNAME");
            // Bundle's two-argument getString also returns the default when the stored value is
            // null.
            flow = arguments.getString("EXTRA_RESET_LOGIN_SCREEN_FLOW", "TAG_FLOW_DEFAULT");
        }
    }

    // A prefilled serial number stands in for a complete serial number field.
    public final void updateContinueState() {
        // In every flow the CSC field must hold exactly its required length. The serial number
        // field must also be full, unless cardSerialNumber was prefilled. The reset-password flow
        // also needs a non-empty reset field. For example, with a required CSC length of 3, "12"
        // reports nothing, while "123" with a prefilled serial number calls onFormValid. Nothing
        // here calls onFormInvalid.
        switch (flow) {
            case "TAG_FLOW_RESET_PASSWORD" -> {
                if (cscField != null && cscField.value != null && cscField.value.length() == cscField.getRequiredLength()) {
                    if ((serialNumberField == null
                            || serialNumberField.value == null
                            || serialNumberField.value.length() != serialNumberField.getRequiredLength())
                            && cardSerialNumber == null) {
                        return;
                    }
                    if (resetPasswordField != null && !resetPasswordField.isEmpty()) {
                        CardFormFragment.FormListener listener = ((CardFormFragment) view).listener;
                        if (listener != null) {
                            listener.onFormValid();
                        }
                    }
                }
            }
            case "TAG_FLOW_RETRIEVE_USERNAME" -> {
                if (cscField != null && cscField.value != null && cscField.value.length() == cscField.getRequiredLength()) {
                    if ((serialNumberField == null
                            || serialNumberField.value == null
                            || serialNumberField.value.length() != serialNumberField.getRequiredLength())
                            && cardSerialNumber == null) {
                        return;
                    }
                    CardFormFragment.FormListener listener = ((CardFormFragment) view).listener;
                    if (listener != null) {
                        listener.onFormValid();
                    }
                }
            }
            default -> {
                if (cscField != null && cscField.value != null && cscField.value.length() == cscField.getRequiredLength()) {
                    if ((serialNumberField == null
                            || serialNumberField.value == null
                            || serialNumberField.value.length() != serialNumberField.getRequiredLength())
                            && cardSerialNumber == null) {
                        return;
                    }
                    CardFormFragment.FormListener listener = ((CardFormFragment) view).listener;
                    if (listener != null) {
                        listener.onFormValid();
                    }
                }
            }
        }
    }

    public final void routeNext() {
        // Uses allValid rather than the allComplete check that submit uses.
        if (formValidator.allValid()) {
            CardFormFragment.FormListener listener = ((CardFormFragment) view).listener;
            if (listener != null) {
                listener.onFormValid();
            }
        } else {
            CardFormFragment.FormListener listener = ((CardFormFragment) view).listener;
            if (listener != null) {
                listener.onFormInvalid();
            }
        }
    }

    /**
     * Declares no methods; it only marks the view type the presenter is built with.
     */
    public interface FormView {
    }
}
