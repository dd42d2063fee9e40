/*
 * Submits the card form when a text field reports the keyboard's done action or an enter key,
 * hiding the soft keyboard before submitting.
 */
package app.cardform;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.KeyboardUtils;

public final class EditorDoneActionListener implements TextView.OnEditorActionListener {
    public final CardFormFragment fragment;

    public EditorDoneActionListener(CardFormFragment cardFormFragment) {
        this.fragment = cardFormFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        CardFormFragment cardFormFragment = this.fragment;
        // getClass() throws a NullPointerException if the fragment is null, so a missing fragment
        // fails here before any action is checked.
        cardFormFragment.getClass();
        // Only the "done" action or a hardware enter key submits the form.
        if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_NULL) {
            // Returning false leaves every other action to the editor's default handling.
            return false;
        }
        KeyboardUtils.hideKeyboard((AppCompatActivity) cardFormFragment.getActivity());
        cardFormFragment.submit();
        // Returning true marks the action as consumed.
        return true;
    }
}
