/*
 * Edit text whose text context menu actions are never carried out: onTextContextMenuItem skips the
 * superclass and reports every item as unhandled.
 */
package au.com.calvelix.travel.application.presentation.account.billing;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class DisabledContextMenuEditText extends AppCompatEditText
{
    public DisabledContextMenuEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public final boolean onTextContextMenuItem(final int id)
    {
        return false;
    }
}
