/*
 * Binds the manual address form on FeedbackAddressDetailsActivity: the address, suburb and
 * postcode inputs, the state spinner layout and the done button. On each edit, a text field's
 * watcher copies the text into the presenter's matching field state, clearing its error, and into
 * the presenter's FeedbackCase. The postcode's Next action hides the keyboard and opens the state
 * spinner. Done trims the three fields and sets the country. If the presenter's validator passes,
 * it builds the full address, saves the case and closes the view; otherwise it makes an
 * accessibility announcement. unbind uses the views and watchers kept here to remove exactly what
 * was added.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.address;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.presentation.common.views.SpinnerInputLayoutView;
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.core.base.common.shared.model.feedback.FeedbackCase;
import app.core.base.common.shared.ui.help.feedback.address.FeedbackAddressDetailsPresenter;
import app.core.base.common.shared.ui.widgets.input.state.ExistingPasswordState;

public class FeedbackAddressDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {

    public FeedbackAddressDetailsActivity target;

    /**
     * These are kept for unbind, because the target fields are nulled there and the button has no
     * target field.
     */
    public View addressEditView;
    public View suburbEditView;
    public View postcodeEditView;
    public View doneButtonView;

    /**
     * removeTextChangedListener matches by instance, so each watcher object must be kept to be
     * removed later.
     */
    public TextWatcher addressWatcher;
    public TextWatcher suburbWatcher;
    public TextWatcher postcodeWatcher;

    @UiThread
    public FeedbackAddressDetailsActivity_ViewBinding(final FeedbackAddressDetailsActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mTextInputLayoutAddress = Utils.castView(Utils.findRequiredView(source, R.id.input_address, "field 'mTextInputLayoutAddress'"), R.id.input_address, "field 'mTextInputLayoutAddress'", TextInputLayout.class);

        // One required-view lookup serves both the field and the text-change handler, as its
        // description string names both.
        View view1 = Utils.findRequiredView(source, R.id.edit_address, "field 'mTextInputEditTextAddress' and method 'onAddressTextChange'");
        target.mTextInputEditTextAddress = Utils.castView(view1, R.id.edit_address, "field 'mTextInputEditTextAddress'", TextInputEditText.class);
        addressEditView = view1;
        addressWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // castParam requires the changed text to be an Editable and throws for any other
                // type.
                Editable editable = Utils.castParam(s, "onTextChanged", 0, "onAddressTextChange", 0, Editable.class);
                FeedbackAddressDetailsPresenter presenter = target.presenter;
                String text = editable.toString();
                ExistingPasswordState addressState = presenter.addressState;
                // The error is cleared on every keystroke, so a validation message disappears as
                // soon as the field is edited. The state and the case then get the same untrimmed
                // string.
                addressState.clearError();
                addressState.text = text;
                presenter.feedbackCase.addressLine = text;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view1).addTextChangedListener(addressWatcher);

        target.mTextInputLayoutSuburb = Utils.castView(Utils.findRequiredView(source, R.id.input_suburb, "field 'mTextInputLayoutSuburb'"), R.id.input_suburb, "field 'mTextInputLayoutSuburb'", TextInputLayout.class);

        View view2 = Utils.findRequiredView(source, R.id.edit_suburb, "field 'mTextInputEditTextSuburb' and method 'onSuburbTextChanged'");
        target.mTextInputEditTextSuburb = Utils.castView(view2, R.id.edit_suburb, "field 'mTextInputEditTextSuburb'", TextInputEditText.class);
        suburbEditView = view2;
        // This follows the address watcher's pattern, writing to suburbState and
        // feedbackCase.suburb.
        suburbWatcher =  new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = Utils.castParam(s, "onTextChanged", 0, "onSuburbTextChanged", 0, Editable.class);
                FeedbackAddressDetailsPresenter presenter = target.presenter;
                String text = editable.toString();
                ExistingPasswordState suburbState = presenter.suburbState;
                suburbState.clearError();
                suburbState.text = text;
                presenter.feedbackCase.suburb = text;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view2).addTextChangedListener(suburbWatcher);

        target.mTextInputLayoutPostcode = Utils.castView(Utils.findRequiredView(source, R.id.input_postcode, "field 'mTextInputLayoutPostcode'"), R.id.input_postcode, "field 'mTextInputLayoutPostcode'", TextInputLayout.class);

        View view3 = Utils.findRequiredView(source, R.id.edit_postcode, "field 'mTextInputEditTextPostcode', method 'onPostcodeEditorAction', and method 'onPostcodeTextChanged'");
        target.mTextInputEditTextPostcode = Utils.castView(view3, R.id.edit_postcode, "field 'mTextInputEditTextPostcode'", TextInputEditText.class);
        postcodeEditView = view3;
        TextView textView3 = ((TextView) view3);
        // The editor-action listener and the watcher below share view3; unbind removes both.
        textView3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Moving on from the postcode opens the state spinner
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // The keyboard is hidden before the spinner opens. Returning true consumes the
                    // action, so the default Next handling does not also run.
                    target.presenter.keyboard.hide();
                    // mSpinnerLayoutState is assigned further down, but it is read only when the
                    // action fires, after construction has finished.
                    target.mSpinnerLayoutState.getSpinner().performClick();
                    return true;
                }
                // Any other action, such as Done, falls through to the default handling.
                return false;
            }
        });
        // This follows the address watcher's pattern, writing to postcodeState and
        // feedbackCase.postcode.
        postcodeWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = Utils.castParam(s, "onTextChanged", 0, "onPostcodeTextChanged", 0, Editable.class);
                FeedbackAddressDetailsPresenter presenter = target.presenter;
                String text = editable.toString();
                ExistingPasswordState postcodeState = presenter.postcodeState;
                postcodeState.clearError();
                postcodeState.text = text;
                presenter.feedbackCase.postcode = text;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        textView3.addTextChangedListener(postcodeWatcher);

        target.mSpinnerLayoutState = Utils.castView(Utils.findRequiredView(source, R.id.spinner_input_layout, "field 'mSpinnerLayoutState'"), R.id.spinner_input_layout, "field 'mSpinnerLayoutState'", SpinnerInputLayoutView.class);

        // The button gets no target field; it is kept only in doneButtonView so unbind can clear
        // its listener.
        View view4 = Utils.findRequiredView(source, R.id.btn_feedback_address_details_done, "method 'onDoneButtonClicked'");
        doneButtonView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                TextInputEditText addressEditText = target.mTextInputEditTextAddress;
                // Each setText re-runs that field's watcher, so the trimmed text reaches the
                // presenter's state and feedbackCase before validation. For example, "  12 Main St
                // " becomes "12 Main St" in addressLine.
                addressEditText.setText(addressEditText.getText().toString().trim());
                TextInputEditText suburbEditText = target.mTextInputEditTextSuburb;
                suburbEditText.setText(suburbEditText.getText().toString().trim());
                TextInputEditText postcodeEditText = target.mTextInputEditTextPostcode;
                postcodeEditText.setText(postcodeEditText.getText().toString().trim());
                target.presenter.keyboard.hide();
                FeedbackAddressDetailsPresenter presenter = target.presenter;
                // The country is always set to the first entry of the countries array resource,
                // overwriting any earlier value.
                presenter.feedbackCase.country = presenter.resourceProvider.getStringArray(R.array.countries)[0];
                // Validation runs after trimming, so whitespace-only fields reach the validator as
                // empty strings.
                if (presenter.formValidator.isValid()) {
                    FeedbackCase feedbackCase = presenter.feedbackCase;
                    // Joins the non-empty address parts into the full address
                    StringBuilder builder = new StringBuilder();
                    if (!TextUtils.isEmpty(feedbackCase.addressLine)) {
                        builder.append(feedbackCase.addressLine);
                    }
                    // A comma follows the address line only when the line is non-empty and at
                    // least one of suburb, state or postcode is non-empty. The builder check
                    // repeats the line check, since only the line can be in the builder at this
                    // point.
                    if (!builder.toString().isEmpty() && !TextUtils.isEmpty(feedbackCase.addressLine)
                            && (!TextUtils.isEmpty(feedbackCase.suburb) || !TextUtils.isEmpty(feedbackCase.state) || !TextUtils.isEmpty(feedbackCase.postcode))) {
                        builder.append(",");
                    }
                    if (!TextUtils.isEmpty(feedbackCase.suburb)) {
                        // A space is added only between parts, never before the first one.
                        if (!builder.toString().isEmpty()) {
                            builder.append(" ");
                        }
                        builder.append(feedbackCase.suburb);
                    }
                    if (!TextUtils.isEmpty(feedbackCase.state)) {
                        if (!builder.toString().isEmpty()) {
                            builder.append(" ");
                        }
                        builder.append(feedbackCase.state);
                    }
                    if (!TextUtils.isEmpty(feedbackCase.postcode)) {
                        if (!builder.toString().isEmpty()) {
                            builder.append(" ");
                        }
                        builder.append(feedbackCase.postcode);
                    }
                    // Example: line "12 Main St", suburb "Carlton", empty state and postcode
                    // "3053" give "12 Main St, Carlton 3053". A suburb "Carlton" alone gives
                    // "Carlton", with no comma or leading space. If every part is empty,
                    // fullAddress is the empty string.
                    feedbackCase.fullAddress = builder.toString();
                    // The case is saved and the screen closed only on the valid path; fullAddress
                    // was set on the same presenter.feedbackCase object just above.
                    presenter.feedbackStore.save(presenter.feedbackCase);
                    presenter.view.close();
                } else {
                    // On failure the screen stays open and nothing is saved; only the announcement
                    // is made.
                    presenter.accessibility.announce(presenter.resourceProvider.getString(R.string.feedback_address_details_form_error_accessibility));
                }
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackAddressDetailsActivity target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the target before the fields makes a repeated unbind throw at the check above.
        this.target = null;

        target.mTextInputLayoutAddress = null;
        target.mTextInputEditTextAddress = null;
        target.mTextInputLayoutSuburb = null;
        target.mTextInputEditTextSuburb = null;
        target.mTextInputLayoutPostcode = null;
        target.mTextInputEditTextPostcode = null;
        target.mSpinnerLayoutState = null;

        ((TextView) addressEditView).removeTextChangedListener(addressWatcher);
        // The watcher is removed from the view before both references are dropped, so the edit
        // text keeps no reference to the target.
        addressWatcher = null;
        addressEditView = null;

        ((TextView) suburbEditView).removeTextChangedListener(suburbWatcher);
        suburbWatcher = null;
        suburbEditView = null;

        ((TextView) postcodeEditView).setOnEditorActionListener(null);
        ((TextView) postcodeEditView).removeTextChangedListener(postcodeWatcher);
        // Both postcode listeners are detached: the editor-action listener is reset to null and
        // the watcher is removed.
        postcodeWatcher = null;
        postcodeEditView = null;

        doneButtonView.setOnClickListener(null);
        doneButtonView = null;

        // The base binding is released after this class's views, which reverses the construction
        // order.
        super.unbind();
    }
}
