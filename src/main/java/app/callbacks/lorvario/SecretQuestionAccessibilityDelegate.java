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
    String str;
    // super runs first, so the click action is added on top of the default node info.
    super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
    SecretQuestionActivity secretQuestionActivity = this.activity;
    String string = secretQuestionActivity.getString(R.string.secret_question_click_o);
    String string2 = secretQuestionActivity.getString(R.string.secret_question_click_text_view);
    String obj = secretQuestionActivity.binding.messageText.getText().toString();
    // The click action's label copies the toggle's current text. Text matching neither string
    // gives an empty label.
    if (obj.equals(string)) {
      str = string;
    } else {
      if (obj.equals(string2)) {
        str = string2;
      } else {
        str = "";
      }
    }
    accessibilityNodeInfoCompat.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, str));
  }
}
