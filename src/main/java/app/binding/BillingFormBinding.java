/*
 * Holds the sixteen views of a billing form as final fields: a scrolling root, name, expiry and
 * CVV inputs with their layouts, a clear button, icons, helper and error texts, and three action
 * buttons. The constructor stores each argument in its field, and getRoot hands back the
 * NestedScrollView. The class has no inflate or bind method of its own, so whoever builds it must
 * already have found every view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.account.billing.DisabledContextMenuEditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Contains form fields, buttons and image views.
 *
 * Provides access to the various views.
 */
public final class BillingFormBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final DisabledContextMenuEditText nameEdit;

    @NonNull
    public final TextInputLayout expiryLayout;

    @NonNull
    public final DisabledContextMenuEditText expiryEdit;

    @NonNull
    public final ImageButton clearButton;

    @NonNull
    public final TextInputLayout cvvLayout;

    @NonNull
    public final DisabledContextMenuEditText cvvEdit;

    @NonNull
    public final ImageView scanIcon;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView helperText;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button saveButton;

    /**
     * Arguments are stored as given, without checks. Many parameters share a type: three Buttons,
     * three TextInputLayouts, three edit texts, three ImageViews and two TextViews. Swapping two
     * of them still compiles and quietly puts the wrong view in a field.
     */
    public BillingFormBinding(@NonNull NestedScrollView rootView, @NonNull Button submitButton,
            @NonNull TextInputLayout nameLayout, @NonNull DisabledContextMenuEditText nameEdit,
            @NonNull TextInputLayout expiryLayout, @NonNull DisabledContextMenuEditText expiryEdit,
            @NonNull ImageButton clearButton, @NonNull TextInputLayout cvvLayout,
            @NonNull DisabledContextMenuEditText cvvEdit, @NonNull ImageView scanIcon,
            @NonNull TextView errorText, @NonNull TextView helperText,
            @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull Button cancelButton,
            @NonNull Button saveButton) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.nameLayout = nameLayout;
        this.nameEdit = nameEdit;
        this.expiryLayout = expiryLayout;
        this.expiryEdit = expiryEdit;
        this.clearButton = clearButton;
        this.cvvLayout = cvvLayout;
        this.cvvEdit = cvvEdit;
        this.scanIcon = scanIcon;
        this.errorText = errorText;
        this.helperText = helperText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The root is the NestedScrollView passed first to the constructor, not any inner layout.
        return rootView;
    }
}
