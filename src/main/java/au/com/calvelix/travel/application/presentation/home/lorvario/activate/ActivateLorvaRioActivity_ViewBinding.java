/*
 * Attaches the activation screen's views to an ActivateLorvaRioActivity and wires two buttons to
 * its presenter. The constructor finds each required view in the source hierarchy, casts it and
 * stores it on the target. It also keeps the two button views on this binding so that unbind can
 * remove their click listeners later. After construction, unbind may run only once, because a
 * second call throws IllegalStateException. It clears the target's fields and listeners before
 * handing off to the base binding.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.activate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class ActivateLorvaRioActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the activity until unbind, and null afterwards, which is how a repeated unbind is
     * detected.
     */
    public ActivateLorvaRioActivity target;

    /**
     * Kept only so unbind can remove the listener set on this view.
     */
    public View activateButtonView;
    public View cscHelpButtonView;

    @UiThread
    public ActivateLorvaRioActivity_ViewBinding(ActivateLorvaRioActivity target, View source) {
        // The base binding attaches its own views before the fields below are set.
        super(target, source);

        this.target = target;

        // findRequiredView throws if the id is absent from the source hierarchy, and castView
        // throws if the view is not the given type; the quoted text names the field in either
        // error.
        target.mInputCscEdit = Utils.castView(Utils.findRequiredView(source, R.id.input_csc_edit, "field 'mInputCscEdit'"), R.id.input_csc_edit, "field 'mInputCscEdit'", TextInputLayout.class);
        target.mEditCsc = Utils.castView(Utils.findRequiredView(source, R.id.edit_csc, "field 'mEditCsc'"), R.id.edit_csc, "field 'mEditCsc'", EditText.class);
        target.mLayoutSerialNumber = Utils.findRequiredView(source, R.id.layout_serial_number, "field 'mLayoutSerialNumber'");
        target.mTextSerialNumber = Utils.castView(Utils.findRequiredView(source, R.id.text_serial_number, "field 'mTextSerialNumber'"), R.id.text_serial_number, "field 'mTextSerialNumber'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_activate, "field 'mBtnActivate' and method 'onActivateClick'");
        target.mBtnActivate = Utils.castView(view, R.id.btn_activate, "field 'mBtnActivate'", Button.class);
        activateButtonView = view;
        // The debouncing listener filters rapid repeat taps, so one burst of taps leads to a
        // single submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.presenter.submit();
            }
        });

        // The help button is stored only on this binding, not on the activity, because it needs no
        // field there, just a listener to clear later.
        view = cscHelpButtonView = Utils.findRequiredView(source, R.id.button_csc_help, "method 'onShowCscDialogClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.presenter.view.showCscDialog();
            }
        });
    }

    @Override
    public void unbind() {
        ActivateLorvaRioActivity target = this.target;
        // Guards against clearing twice, since the listener views below are nulled on the first
        // pass.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputCscEdit = null;
        target.mEditCsc = null;
        target.mLayoutSerialNumber = null;
        target.mTextSerialNumber = null;
        target.mBtnActivate = null;

        activateButtonView.setOnClickListener(null);
        activateButtonView = null;

        cscHelpButtonView.setOnClickListener(null);
        cscHelpButtonView = null;

        // The base binding is released last, after this subclass's own views.
        super.unbind();
    }
}
