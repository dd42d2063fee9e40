package app.functional

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.textfield.TextInputLayout
import app.format.spaceBetweenChars

/**
 * Gives an input field [label] as the text accessibility services read for it.
 */
class LabelAccessibilityDelegate(private val label: String) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.hintText = label
    }
}

/**
 * Replaces the view's content description, for accessibility services only, with [label].
 */
class ContentDescriptionDelegate(private val label: String?) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.contentDescription = label
    }
}

/**
 * Runs [onClickAction] when an accessibility service clicks the view, before the click itself.
 */
class ActionAccessibilityDelegate(private val onClickAction: () -> Unit) : AccessibilityDelegateCompat() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
            onClickAction()
        }
        return super.performAccessibilityAction(host, action, args)
    }
}

/**
 * For numeric input fields: accessibility services read the entered number digit by digit.
 */
class AccessibilityDelegate : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        val text = (host as? EditText)?.text
        if (!text.isNullOrEmpty()) {
            info.text = text.spaceBetweenChars()
        }
    }
}

/**
 * Keeps the content description of [editText] in step with its number, spelled digit by digit,
 * and falls back to the hint of [inputLayout] while the field is empty.
 */
class ContentDescriptionSemantics(
    private val inputLayout: TextInputLayout,
    private val editText: EditText,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        editText.contentDescription = if (s.isNullOrEmpty()) inputLayout.hint else s.spaceBetweenChars()
    }
}
