/*
 * Binds four views of a CarouselCardFragment's layout to the fragment's fields and clears them on
 * unbind(). Unlike the activity bindings it has no base class, so nothing runs before the lookups
 * or after the clearing.
 */
package au.com.calvelix.travel.application.presentation.common.ixvalix.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.presentation.common.views.ScalableRelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public final class CarouselCardFragment_ViewBinding implements Unbinder {
    public CarouselCardFragment target;

    @UiThread
    public CarouselCardFragment_ViewBinding(CarouselCardFragment target, View source) {
        this.target = target;

        // Uses plain findViewById rather than a required lookup, so a missing id is not rejected
        // before the cast, while castView still checks the view's type.
        target.mLayoutContent = Utils.castView(source.findViewById(R.id.layout_content), R.id.layout_content, "field 'mLayoutContent'", ScalableRelativeLayout.class);
        target.mTextCurrentBalance = Utils.castView(source.findViewById(R.id.text_current_balance), R.id.text_current_balance, "field 'mTextCurrentBalance'", TextView.class);
        target.mImageCard = Utils.castView(source.findViewById(R.id.image_card), R.id.image_card, "field 'mImageCard'", ImageView.class);
        target.mTextName = Utils.castView(source.findViewById(R.id.text_name), R.id.text_name, "field 'mTextName'", TextView.class);
    }

    @Override
    public void unbind() {
        CarouselCardFragment target = this.target;
        // A second unbind() throws, since target is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutContent = null;
        target.mTextCurrentBalance = null;
        target.mImageCard = null;
        target.mTextName = null;
    }
}
