/*
 * Shared click listener whose id chooses the host screen and action: 0 toggles password visibility
 * on the secret question screen, 1 enables search on the feedback address screen, and any other id
 * shows the empty state on the send feedback screen. The host is cast to the matching activity, so
 * a mismatched id and host throws ClassCastException.
 */
package app.callbacks.lorvario;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import au.com.calvelix.travel.application.presentation.help.feedback.address.FeedbackAddressActivity;
import au.com.calvelix.travel.application.presentation.help.feedback.send.SendFeedbackActivity;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.SecretQuestionActivity;

import com.google.android.material.textfield.TextInputEditText;


import toolbar.BaseActivity;

public final class SecretQuestionClickListener implements View.OnClickListener {

  public final int id;
  public final BaseActivity host;

  public SecretQuestionClickListener(BaseActivity baseActivity, int id) {
    this.id = id;
    this.host = baseActivity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.id) {
      case 0: {
        SecretQuestionActivity secretQuestionActivity = (SecretQuestionActivity) this.host;
        TextView textView = secretQuestionActivity.binding.messageText;
        String label = textView.getText().toString();
        // The toggle's current text is the only state kept: show text reveals every password input
        // and switches the text, content description and drawable to their hide variants, and hide
        // text does the reverse.
        if (label.equals(secretQuestionActivity.getString(R.string.secret_question_show_passwords))) {
          for (TextInputEditText input : secretQuestionActivity.passwordInputs) {
            SecretQuestionActivity.setPasswordVisible(input, true);
          }
          // The text is swapped after all inputs change, so the next click takes the other branch.
          textView.setText(R.string.secret_question_hide_passwords);
          textView.setContentDescription(secretQuestionActivity.getString(R.string.secret_question_click_text_view_content_description));
          textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(secretQuestionActivity, R.drawable.multi_action_click_header), null, null, null);
        } else if (label.equals(secretQuestionActivity.getString(R.string.secret_question_hide_passwords))) {
          for (TextInputEditText input : secretQuestionActivity.passwordInputs) {
            SecretQuestionActivity.setPasswordVisible(input, false);
          }
          textView.setText(R.string.secret_question_show_passwords);
          textView.setContentDescription(secretQuestionActivity.getString(R.string.secret_question_click_text_view_content_description_2));
          textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(secretQuestionActivity, R.drawable.multi_action_click_header_2), null, null, null);
        }
        // If the text matches neither string, inputs and toggle stay unchanged.
        break;
      }
      case 1: {
        ((FeedbackAddressActivity) this.host).presenter.view.setSearchEnabled(true);
        break;
      }
      default: {
        ((SendFeedbackActivity) this.host).presenter.view.showEmpty();
        break;
      }
    }
  }
}
