/*
 * A FrameLayout that fits system windows but passes on only the bottom system-window inset, so its
 * content is padded at the bottom and not at the top or sides.
 */
package au.com.calvelix.travel.application.presentation.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class CustomInsetsFrameLayout extends FrameLayout
{
    public CustomInsetsFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setFitsSystemWindows(true);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets)
    {
        // Example: insets of left 0, top 63, right 0, bottom 126 become 0, 0, 0, 126 before the
        // default handling applies them.
        return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
    }
}
