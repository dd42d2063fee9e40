/*
 * Accessibility delegate for the show/hide passwords toggle text: when node info is built, it
 * labels the click action with the toggle's current text, which is the action
 * SecretQuestionClickListener performs on a tap.
 */
package app.callbacks.lorvario;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.SecretQuestionActivity;

public final class SecretQuestionAccessibilityDelegate extends AccessibilityDelegateCompat {

  public final SecretQuestionActivity activity;

  public SecretQuestionAccessibilityDelegate(SecretQuestionActivity secretQuestionActivity) {
    this.activity = secretQuestionActivity;
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
    String actionLabel;
    // The base class fills the node first, and the custom click action is added on top.
    super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
    SecretQuestionActivity secretQuestionActivity = this.activity;
    String string = secretQuestionActivity.getString(R.string.secret_question_show_passwords);
    String string2 = secretQuestionActivity.getString(R.string.secret_question_hide_passwords);
    String currentText = secretQuestionActivity.binding.messageText.getText().toString();
    // Only an exact match of one of the two strings is used as the label.
    if (currentText.equals(string)) {
      actionLabel = string;
    } else {
      if (currentText.equals(string2)) {
        actionLabel = string2;
      } else {
        // Any other text gives an empty label, but a click action is still added.
        actionLabel = "";
      }
    }
    accessibilityNodeInfoCompat.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, actionLabel));
  }
}
