/*
 * Holds references to a form layout: a relative-layout root, three image buttons, four text inputs
 * with their TextInputLayout wrappers, row and footer containers, and title, subtitle and error
 * texts. The generic field names do not match their use on the card screen, so a set of getters
 * returns some of the same objects under card-specific names. Each getter reads a final field set
 * in the constructor, so both access paths always give the same view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for a form layout with text inputs, image buttons and text views.
 */
public final class FormLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ImageButton clearButton;

    @NonNull
    public final ImageButton helpButton;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputEditText phoneInput;

    @NonNull
    public final TextInputEditText addressInput;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputLayout phoneLayout;

    @NonNull
    public final TextInputLayout addressLayout;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final RelativeLayout secondRow;

    @NonNull
    public final LinearLayout thirdRow;

    @NonNull
    public final RelativeLayout fourthRow;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView errorText;

    /**
     * Twenty views are passed by position and many share a type: the four TextInputEditText and
     * four TextInputLayout arguments can be swapped without a compile error, and any swap silently
     * changes what both the fields and the card getters return.
     */
    public FormLayoutBinding(
        @NonNull RelativeLayout rootView,
        @NonNull ImageButton closeButton,
        @NonNull ImageButton clearButton,
        @NonNull ImageButton helpButton,
        @NonNull TextInputEditText nameInput,
        @NonNull TextInputEditText emailInput,
        @NonNull TextInputEditText phoneInput,
        @NonNull TextInputEditText addressInput,
        @NonNull TextInputLayout nameLayout,
        @NonNull TextInputLayout emailLayout,
        @NonNull TextInputLayout phoneLayout,
        @NonNull TextInputLayout addressLayout,
        @NonNull LinearLayout firstRow,
        @NonNull RelativeLayout secondRow,
        @NonNull LinearLayout thirdRow,
        @NonNull RelativeLayout fourthRow,
        @NonNull RelativeLayout footerLayout,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull TextView errorText
    ) {
        this.rootLayout = rootView;
        this.closeButton = closeButton;
        this.clearButton = clearButton;
        this.helpButton = helpButton;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.addressLayout = addressLayout;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    // The card form's fields under the names the top-up screen uses for them (as CardFormFragment
    // wires them: phone = serial number, name = CSC, email = card nickname).
    @NonNull
    public TextInputEditText getSerialNumberInput() {
        // Same object as phoneInput; text or listeners set through either reference land on one
        // view.
        return phoneInput;
    }

    @NonNull
    public TextInputEditText getCscInput() {
        return nameInput;
    }

    @NonNull
    public TextInputEditText getCardNameInput() {
        return emailInput;
    }

    @NonNull
    public TextInputLayout getSerialNumberLayout() {
        // Paired with getSerialNumberInput by field name only; nothing here checks that
        // phoneLayout actually contains phoneInput.
        return phoneLayout;
    }

    @NonNull
    public TextInputLayout getCscLayout() {
        return nameLayout;
    }

    @NonNull
    public TextInputLayout getCardNameLayout() {
        return emailLayout;
    }

    /** The form's action button beside the inputs (help_button). */
    @NonNull
    public ImageButton getScanCardButton() {
        // No new view: this returns helpButton, so a click listener set through it replaces one
        // set through helpButton.
        return helpButton;
    }
}
