/*
 * Looks up the card input form's views by id in a root view and stores them in the fragment's
 * fields. It also gives three help buttons click listeners that hide the soft keyboard and then
 * show an AlertDialog. The constructor runs on the UI thread, and the fragment can use those
 * fields only after it returns. unbind clears every field and removes the three listeners. unbind
 * works once per binding and throws if called again. The binding keeps each help button in a field
 * of its own, so unbind can detach the listener without another lookup.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.input;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;

import au.com.calvelix.travel.R;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.shared.core.common.ui.FeedbackHelper;
import app.base.BaseFragment;

/**
 * Binds the views of the LorvaRioInputFragment layout into the fragment's fields and wires the
 * three help buttons. unbind() reverses both.
 */
public class LorvaRioInputFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment so unbind can clear its fields. It is set to null in unbind, which marks
     * the bindings as cleared.
     */
    public LorvaRioInputFragment target;
    /**
     * These three fields keep the help buttons, whose listeners capture target. unbind uses them
     * to detach those listeners.
     */
    public View viewCscHelp;
    public View viewSerialNumberHelp;
    public View viewUsernameHelp;

    @UiThread
    public LorvaRioInputFragment_ViewBinding(final LorvaRioInputFragment target, View source) {
        this.target = target;
        target.mEditSerialNumber = Utils.castView(Utils.findRequiredView(source, R.id.edit_serial_number, "field 'mEditSerialNumber'"), R.id.edit_serial_number, "field 'mEditSerialNumber'", TextInputEditText.class);
        target.mEditNickname = Utils.castView(Utils.findRequiredView(source, R.id.edit_nickname, "field 'mEditNickname'"), R.id.edit_nickname, "field 'mEditNickname'", TextInputEditText.class);
        target.mEditUsername = Utils.castView(Utils.findRequiredView(source, R.id.edit_username, "field 'mEditUsername'"), R.id.edit_username, "field 'mEditUsername'", TextInputEditText.class);
        target.mEditCsc = Utils.castView(Utils.findRequiredView(source, R.id.edit_csc, "field 'mEditCsc'"), R.id.edit_csc, "field 'mEditCsc'", TextInputEditText.class);
        target.mTextSerialNumber = Utils.castView(Utils.findRequiredView(source, R.id.text_serial_number, "field 'mTextSerialNumber'"), R.id.text_serial_number, "field 'mTextSerialNumber'", TextView.class);
        target.mTextCsc = Utils.castView(Utils.findRequiredView(source, R.id.text_csc, "field 'mTextCsc'"), R.id.text_csc, "field 'mTextCsc'", TextView.class);
        // The layout and container fields are plain View, so these lookups need no cast.
        target.mLayoutSerialNumber = Utils.findRequiredView(source, R.id.layout_serial_number, "field 'mLayoutSerialNumber'");
        target.mLayoutCsc = Utils.findRequiredView(source, R.id.layout_csc, "field 'mLayoutCsc'");
        target.mLayoutCscContainer = Utils.findRequiredView(source, R.id.layout_csc_container, "field 'mLayoutCscContainer'");
        target.mLayoutSerialNumberContainer = Utils.findRequiredView(source, R.id.layout_serial_number_container, "field 'mLayoutSerialNumberContainer'");
        target.mLayoutUsernameContainer = Utils.findRequiredView(source, R.id.layout_username_container, "field 'mLayoutUsernameContainer'");
        target.mInputSerialNumberEdit = Utils.castView(Utils.findRequiredView(source, R.id.input_serial_number_edit, "field 'mInputSerialNumberEdit'"), R.id.input_serial_number_edit, "field 'mInputSerialNumberEdit'", TextInputLayout.class);
        target.mInputCscEdit = Utils.castView(Utils.findRequiredView(source, R.id.input_csc_edit, "field 'mInputCscEdit'"), R.id.input_csc_edit, "field 'mInputCscEdit'", TextInputLayout.class);
        target.mInputNicknameEdit = Utils.castView(Utils.findRequiredView(source, R.id.input_nickname_edit, "field 'mInputNicknameEdit'"), R.id.input_nickname_edit, "field 'mInputNicknameEdit'", TextInputLayout.class);
        target.mInputUsernameEdit = Utils.castView(Utils.findRequiredView(source, R.id.input_username_edit, "field 'mInputUsernameEdit'"), R.id.input_username_edit, "field 'mInputUsernameEdit'", TextInputLayout.class);
        View view;
        // This one view fills mCscHelpButton and also gets the click listener, which is why the
        // error text names both the field and the method.
        view = Utils.findRequiredView(source, R.id.button_csc_help, "field 'mCscHelpButton' and method 'onShowCscDialogClick'");
        target.mCscHelpButton = Utils.castView(view, R.id.button_csc_help, "field 'mCscHelpButton'", ImageButton.class);
        viewCscHelp = view;
        // The debouncing listener ignores repeat taps in quick succession, so one burst of taps
        // opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // getActivity is null when the fragment is detached. In that case the keyboard
                // step is skipped, but the dialog is still built and shown.
                if (target.getActivity() != null) {
                    FeedbackHelper.hideKeyboard(target.getActivity());
                }
                // The dialog context comes from the presenter's view rather than from target. This
                // cast fails if that view is not an LorvaRioInputFragment.
                LorvaRioInputFragment inputView = (LorvaRioInputFragment) target.presenter.view;
                Dialog dialog = new AlertDialog.Builder(inputView.getDialogContext())
                        .setView(R.layout.dialog_opal_card_csc)
                        .setPositiveButton(R.string.btn_ok, null)
                        .create();
                // setLayout comes after show(), so the width applies to the window as it is shown.
                dialog.show();
                // The dialog spans 85% of the screen width
                int width = (int) (inputView.getResources().getDisplayMetrics().widthPixels * 0.85);
                // getWindow can return null. The dialog then keeps its default width rather than
                // failing.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
        target.mTextHeader = Utils.castView(Utils.findRequiredView(source, R.id.text_header, "field 'mTextHeader'"), R.id.text_header, "field 'mTextHeader'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_serial_number_help, "field 'mSerialNumberHelpButton' and method 'onShowSerialNumberDialog'");
        target.mSerialNumberHelpButton = Utils.castView(view, R.id.button_serial_number_help, "field 'mSerialNumberHelpButton'", ImageButton.class);
        viewSerialNumberHelp = view;
        // The serial number dialog follows the same steps as the CSC one. Only the layout it
        // inflates differs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (target.getActivity() != null) {
                    FeedbackHelper.hideKeyboard(target.getActivity());
                }
                LorvaRioInputFragment inputView = (LorvaRioInputFragment) target.presenter.view;
                Dialog dialog = new AlertDialog.Builder(inputView.getDialogContext())
                        .setView(R.layout.dialog_opal_card_number)
                        .setPositiveButton(R.string.btn_ok, null)
                        .create();
                dialog.show();
                // The dialog spans 85% of the screen width
                int width = (int) (inputView.getResources().getDisplayMetrics().widthPixels * 0.85);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
        // The username hint uses a title and a message instead of a custom layout, and it is not
        // resized, so it shows at the default dialog width.
        view = Utils.findRequiredView(source, R.id.button_username_help, "field 'mUsernameHelpButton' and method 'onShowUsernameDialog'");
        target.mUsernameHelpButton = Utils.castView(view, R.id.button_username_help, "field 'mUsernameHelpButton'", ImageButton.class);
        viewUsernameHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (target.getActivity() != null) {
                    FeedbackHelper.hideKeyboard(target.getActivity());
                }
                // Only getDialogContext is needed, so the variable is typed as BaseFragment. The
                // cast still requires the presenter's view to be an LorvaRioInputFragment.
                BaseFragment inputView = (LorvaRioInputFragment) target.presenter.view;
                new AlertDialog.Builder(inputView.getDialogContext())
                        .setTitle(R.string.dialog_title_username_hint)
                        .setMessage(R.string.dialog_message_username_hint)
                        .setPositiveButton(R.string.btn_ok, null)
                        .create()
                        .show();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LorvaRioInputFragment target = this.target;
        // A second call finds target null and throws. target is nulled before the fields are
        // cleared, so a later call always hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding views from a layout that has been
        // discarded.
        target.mEditSerialNumber = null;
        target.mEditNickname = null;
        target.mEditUsername = null;
        target.mEditCsc = null;
        target.mTextSerialNumber = null;
        target.mTextCsc = null;
        target.mLayoutSerialNumber = null;
        target.mLayoutCsc = null;
        target.mLayoutCscContainer = null;
        target.mLayoutSerialNumberContainer = null;
        target.mLayoutUsernameContainer = null;
        target.mInputSerialNumberEdit = null;
        target.mInputCscEdit = null;
        target.mInputNicknameEdit = null;
        target.mInputUsernameEdit = null;
        target.mCscHelpButton = null;
        target.mTextHeader = null;
        target.mSerialNumberHelpButton = null;
        target.mUsernameHelpButton = null;

        // The anonymous listeners capture target, so removing them drops each button's reference
        // to the fragment.
        viewCscHelp.setOnClickListener(null);
        viewCscHelp = null;
        viewSerialNumberHelp.setOnClickListener(null);
        viewSerialNumberHelp = null;
        viewUsernameHelp.setOnClickListener(null);
        viewUsernameHelp = null;
    }
}
