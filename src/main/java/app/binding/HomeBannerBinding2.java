/*
 * Binds the four views of a banners section whose root is a plain View, and exposes each of the
 * two banner cards under two names. bind finds the info button, the root linear layout and both
 * cards by id, in that order. It stops at the first missing view and throws an exception naming
 * it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

import au.com.calvelix.travel.application.presentation.home.HomeBannerCardView;

public final class HomeBannerBinding2 implements ViewBinding {
    /**
     * The root is typed as View rather than a layout class, so bind accepts any root and needs no
     * cast.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final HomeBannerCardView bannerSecondDynamic;

    @NonNull
    public final HomeBannerCardView bannerFirstDynamic;

    // The views of the More accounts section (layout app_home_banners).
    @NonNull
    public final Button moreAccountsInfoButton;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final HomeBannerCardView firstBannerCard;

    @NonNull
    public final HomeBannerCardView secondBannerCard;

    public HomeBannerBinding2(
            @NonNull final View rootView,
            @NonNull final Button btnSecond,
            @NonNull final LinearLayout linearFirst,
            @NonNull final HomeBannerCardView bannerDynamicItem,
            @NonNull final HomeBannerCardView bannerDynamicItem2
    ) {
        this.rootView = rootView;
        // bannerDynamicItem fills bannerFirstDynamic, and
        // bannerDynamicItem2 fills bannerSecondDynamic.
        this.bannerSecondDynamic = bannerDynamicItem2;
        this.bannerFirstDynamic = bannerDynamicItem;
        this.moreAccountsInfoButton = btnSecond;
        this.rootLayout = linearFirst;
        // firstBannerCard and bannerFirstDynamic refer to the same card object, as do
        // secondBannerCard and bannerSecondDynamic, so a change made through either name shows in
        // both.
        this.firstBannerCard = bannerDynamicItem;
        this.secondBannerCard = bannerDynamicItem2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Binds the children of app_home_banners, already inflated into rootView. */
    @NonNull
    public static HomeBannerBinding2 bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when a nested check fails the throw
        // below names that view; a missing first card, for example, leaves id at
        // more_accounts_first_banner_card.
        int id = R.id.more_accounts_info_button;
        Button infoButton = ViewBindings.findChildViewById(rootView, id);
        if (infoButton != null) {
            id = R.id.more_accounts_root_layout;
            LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout != null) {
                id = R.id.more_accounts_first_banner_card;
                HomeBannerCardView firstCard = ViewBindings.findChildViewById(rootView, id);
                if (firstCard != null) {
                    id = R.id.more_accounts_second_banner_card;
                    HomeBannerCardView secondCard = ViewBindings.findChildViewById(rootView, id);
                    if (secondCard != null) {
                        return new HomeBannerBinding2(rootView, infoButton, rootLayout, firstCard, secondCard);
                    }
                }
            }
        }
        // Reached only after a failed check; success returns from the innermost branch.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
