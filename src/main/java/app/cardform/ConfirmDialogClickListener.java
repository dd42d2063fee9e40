/*
 * On click, hides the soft keyboard and shows a dialog inflated from the confirm layout with one
 * closing button, then sets its window to a fixed share of the screen width.
 */
package app.cardform;

import android.app.Dialog;
import android.view.View;

import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.ui.KeyboardUtils;

public final class ConfirmDialogClickListener implements View.OnClickListener {
    public final CardFormFragment fragment;

    public ConfirmDialogClickListener(CardFormFragment cardFormFragment) {
        this.fragment = cardFormFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CardFormFragment cardFormFragment = this.fragment;
        // The keyboard is only hidden while the fragment is attached to an activity.
        if (cardFormFragment.getActivity() != null) {
            KeyboardUtils.hideKeyboard(cardFormFragment.getActivity());
        }
        // The presenter's view must be this card form fragment; its activity owns the dialog and
        // its resources give the screen width.
        Fragment viewFragment = (CardFormFragment) cardFormFragment.presenter.view;
        Dialog dialog = new AlertDialog.Builder((AppCompatActivity) viewFragment.getActivity()).setView(R.layout.dialog_confirm)
                .setPositiveButton(R.string.runtime_permission_run_time_permission_educational_screen, null).create();
        // Sized only after show(); the height follows the content.
        dialog.show();
        // The dialog takes 85% of the screen width.
        int width = (int) (viewFragment.getResources().getDisplayMetrics().widthPixels * 0.85);
        // For a display 1080 pixels wide, the width is (int) 918.0 = 918 pixels; if the window is
        // null, the dialog keeps its default size.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
