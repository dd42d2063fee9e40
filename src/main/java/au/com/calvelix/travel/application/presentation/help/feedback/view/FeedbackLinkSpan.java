/*
 * Forms the clickable tail of a truncated description. A tap replaces the shortened text with the
 * full body under the same title, through the presenter's view. Its draw state paints the link in
 * the primaryTeal colour resource, resolved with the presenter's context, and turns the underline
 * off.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import au.com.calvelix.travel.application.R;

public final class FeedbackLinkSpan extends ClickableSpan
{
    public final FeedbackDetailPresenter presenter;
    public final String title;
    public final String body;

    public FeedbackLinkSpan(FeedbackDetailPresenter presenter, String title, String body)
    {
        this.presenter = presenter;
        this.title = title;
        this.body = body;
    }

    @Override
    public void onClick(View v)
    {
        presenter.view.setDescription(title, body);
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        int color = ContextCompat.getColor(presenter.context, R.color.primaryTeal);
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
