package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.home.HomeBannerCardView;

/**
 * Binding holding the root and two HomeBannerCardView banners.
 */
public final class HomeBannerBinding2 implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final HomeBannerCardView bannerSecondDynamic;

    @NonNull
    public final HomeBannerCardView bannerFirstDynamic;

    public HomeBannerBinding2(
            @NonNull final View rootView,
            @NonNull final Button btnSecond,
            @NonNull final LinearLayout linearFirst,
            @NonNull final HomeBannerCardView bannerDynamicItem,
            @NonNull final HomeBannerCardView bannerDynamicItem2
    ) {
        this.rootView = rootView;
        // The mapping is crossed: bannerDynamicItem fills bannerSecondDynamic, and
        // bannerDynamicItem2 fills bannerFirstDynamic.
        this.bannerSecondDynamic = bannerDynamicItem;
        this.bannerFirstDynamic = bannerDynamicItem2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
