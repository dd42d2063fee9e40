/*
 * Binds the fourteen views of a PersonalDetailsActivity form to the activity's fields. Each text
 * entry has both a TextInputLayout wrapper and an EditText, bound under separate ids, and two
 * LabelledSpinner pickers cover state and country. The constructor runs the base binding first and
 * then fills the fields. unbind() clears the same fields and only then hands over to the base
 * unbind, and after that the binding cannot be used again.
 */
package au.com.calvelix.travel.application.presentation.account.personaldetails;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.presentation.common.views.LabelledSpinner;
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class PersonalDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind(); a null here is what marks the bindings as already
     * cleared.
     */
    public PersonalDetailsActivity target;

    @UiThread
    public PersonalDetailsActivity_ViewBinding(PersonalDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required and typed: a missing id or a view of another class throws
        // IllegalStateException here, naming the field in its message, so a layout mismatch shows
        // up when the activity binds rather than later.
        target.mInputEmail = Utils.castView(Utils.findRequiredView(source, R.id.txtinputlayout_email, "field 'mInputEmail'"), R.id.txtinputlayout_email, "field 'mInputEmail'", TextInputLayout.class);
        target.mTxtEmail = Utils.castView(Utils.findRequiredView(source, R.id.txt_email, "field 'mTxtEmail'"), R.id.txt_email, "field 'mTxtEmail'", EditText.class);
        target.mInputFirstName = Utils.castView(Utils.findRequiredView(source, R.id.txtinputlayout_first_name, "field 'mInputFirstName'"), R.id.txtinputlayout_first_name, "field 'mInputFirstName'", TextInputLayout.class);
        target.mTxtFirstName = Utils.castView(Utils.findRequiredView(source, R.id.txt_first_name, "field 'mTxtFirstName'"), R.id.txt_first_name, "field 'mTxtFirstName'", EditText.class);
        target.mInputLastName = Utils.castView(Utils.findRequiredView(source, R.id.txtinputlayout_last_name, "field 'mInputLastName'"), R.id.txtinputlayout_last_name, "field 'mInputLastName'", TextInputLayout.class);
        target.mTxtLastName = Utils.castView(Utils.findRequiredView(source, R.id.txt_last_name, "field 'mTxtLastName'"), R.id.txt_last_name, "field 'mTxtLastName'", EditText.class);
        target.mInputStreet = Utils.castView(Utils.findRequiredView(source, R.id.txtinputlayout_street, "field 'mInputStreet'"), R.id.txtinputlayout_street, "field 'mInputStreet'", TextInputLayout.class);
        target.mTxtStreet = Utils.castView(Utils.findRequiredView(source, R.id.txt_street, "field 'mTxtStreet'"), R.id.txt_street, "field 'mTxtStreet'", EditText.class);
        target.mInputSuburb = Utils.castView(Utils.findRequiredView(source, R.id.txtinputlayout_suburb, "field 'mInputSuburb'"), R.id.txtinputlayout_suburb, "field 'mInputSuburb'", TextInputLayout.class);
        target.mTxtSuburb = Utils.castView(Utils.findRequiredView(source, R.id.txt_suburb, "field 'mTxtSuburb'"), R.id.txt_suburb, "field 'mTxtSuburb'", EditText.class);
        // State is a LabelledSpinner rather than a typed field, so it has no TextInputLayout pair;
        // the same holds for country below.
        target.mLabelledSpinnerState = Utils.castView(Utils.findRequiredView(source, R.id.labelled_spinner_state, "field 'mLabelledSpinnerState'"), R.id.labelled_spinner_state, "field 'mLabelledSpinnerState'", LabelledSpinner.class);
        target.mInputPostcode = Utils.castView(Utils.findRequiredView(source, R.id.txtinputlayout_postcode, "field 'mInputPostcode'"), R.id.txtinputlayout_postcode, "field 'mInputPostcode'", TextInputLayout.class);
        target.mTxtPostcode = Utils.castView(Utils.findRequiredView(source, R.id.txt_postcode, "field 'mTxtPostcode'"), R.id.txt_postcode, "field 'mTxtPostcode'", EditText.class);
        target.mLabelledSpinnerCountry = Utils.castView(Utils.findRequiredView(source, R.id.labelled_spinner_country, "field 'mLabelledSpinnerCountry'"), R.id.labelled_spinner_country, "field 'mLabelledSpinnerCountry'", LabelledSpinner.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before this.target is nulled, so the activity's fields can still be
        // reached to clear them.
        PersonalDetailsActivity target = this.target;
        // Calling unbind() twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fields in the same order they were bound, so the activity no longer holds
        // references to the views of its old layout.
        target.mInputEmail = null;
        target.mTxtEmail = null;
        target.mInputFirstName = null;
        target.mTxtFirstName = null;
        target.mInputLastName = null;
        target.mTxtLastName = null;
        target.mInputStreet = null;
        target.mTxtStreet = null;
        target.mInputSuburb = null;
        target.mTxtSuburb = null;
        target.mLabelledSpinnerState = null;
        target.mInputPostcode = null;
        target.mTxtPostcode = null;
        target.mLabelledSpinnerCountry = null;

        // Runs only after this class's own fields are cleared, which reverses the order used in
        // the constructor.
        super.unbind();
    }
}
