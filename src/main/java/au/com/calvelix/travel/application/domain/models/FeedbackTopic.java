/*
 * Holds a feedback topic title and an optional image, both of which the setters can replace after
 * construction.
 */
package au.com.calvelix.travel.application.domain.models;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public class FeedbackTopic {

    private String mTitle;
    private Drawable mImageDrawable;

    /**
     * The image may be null, so callers of getImageDrawable must handle a missing image.
     */
    public FeedbackTopic(String topic, @Nullable Drawable imageDrawable) {
        mTitle = topic;
        mImageDrawable = imageDrawable;
    }

    public Drawable getImageDrawable() {
        return mImageDrawable;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setImageDrawable(Drawable imageDrawable) {
        mImageDrawable = imageDrawable;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
