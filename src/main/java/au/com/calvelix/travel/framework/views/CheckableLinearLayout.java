/*
 * A LinearLayout that implements Checkable. When checked, it adds android's state_checked to its
 * drawable state, so state-list drawables set on it can react.
 */
package au.com.calvelix.travel.framework.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
    public static final int[] CHECKED_STATE_SET = new int[] {
            android.R.attr.state_checked
    };

    public boolean checked = false;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean isChecked() {
        return this.checked;
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // Asking for one extra slot leaves room for the checked state merged below. Without it,
        // mergeDrawableStates could run past the end of the array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (this.checked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean value) {
        // The drawable state is refreshed only when the value actually changes, so repeated calls
        // with the same value cost nothing.
        if (value != this.checked) {
            this.checked = value;
            this.refreshDrawableState();
        }
    }

    @Override
    public final void toggle() {
        this.setChecked(!this.checked);
    }
}
