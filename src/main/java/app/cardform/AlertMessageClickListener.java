/*
 * On click, hides the soft keyboard and shows an alert dialog with a fixed title, a message and
 * one button that only closes it.
 */
package app.cardform;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.ui.KeyboardUtils;

public final class AlertMessageClickListener implements View.OnClickListener {
    public final CardFormFragment fragment;

    public AlertMessageClickListener(CardFormFragment cardFormFragment) {
        this.fragment = cardFormFragment;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        CardFormFragment cardFormFragment = this.fragment;
        // The keyboard is only hidden while the fragment is attached to an activity.
        if (cardFormFragment.getActivity() != null) {
            KeyboardUtils.hideKeyboard(cardFormFragment.getActivity());
        }
        // The presenter's view must be this card form fragment, because its activity is used to
        // build the dialog.
        Fragment viewFragment = (CardFormFragment) cardFormFragment.presenter.view;
        new AlertDialog.Builder((AppCompatActivity) viewFragment.getActivity()).setTitle(R.string.alert_message_click_title).setMessage(R.string.alert_message_click_message)
                .setPositiveButton(R.string.runtime_permission_run_time_permission_educational_screen, null).create().show();
    }
}
