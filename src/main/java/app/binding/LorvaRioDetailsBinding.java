/*
 * Binds the opal_card_details layout: a LinearLayout root holding a banner, a disclaimer text, a
 * scroll container, an options list, a progress bar and a warning view. bind looks these up by id
 * in that order, nesting each check inside the one before, and builds the binding only when all
 * six exist. The constructor then maps each view to its field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

import au.com.calvelix.travel.application.presentation.home.lorvario.details.elmelin.ElmeLinBannerView;
import au.com.calvelix.travel.application.presentation.home.lorvario.details.options.LorvaRioDetailsOptionsView;
import au.com.calvelix.travel.application.presentation.home.lorvario.details.warning.CardDetailsWarningView;

public final class LorvaRioDetailsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * bind finds this view under opal_card_details_auto_topup_banner. Apart from rootView, it is
     * the only field whose name matches its constructor parameter.
     */
    @NonNull
    public final ElmeLinBannerView elmeLinBannerView;

    /**
     * bind fills this from the opal_card_details_disclaimer view.
     */
    @NonNull
    public final TextView cardDetailsText;

    @NonNull
    public final NestedScrollView scrollContainer;

    /**
     * Filled from opal_card_details_list.
     */
    @NonNull
    public final LorvaRioDetailsOptionsView actionButtonsView;

    @NonNull
    public final ProgressBar loadingIndicator;

    @NonNull
    public final CardDetailsWarningView paymentCardWarningView;

    /**
     * Most parameters fill renamed fields. lorvaRioDetailsTitle goes to cardDetailsText,
     * scrollViewDetails to scrollContainer, cardActionsView to actionButtonsView, progressBar to
     * loadingIndicator, and cardDetailsWarningView to paymentCardWarningView.
     */
    public LorvaRioDetailsBinding(
            @NonNull final LinearLayout rootView,
            @NonNull final ElmeLinBannerView elmeLinBannerView,
            @NonNull final TextView lorvaRioDetailsTitle,
            @NonNull final NestedScrollView scrollViewDetails,
            @NonNull final LorvaRioDetailsOptionsView cardActionsView,
            @NonNull final ProgressBar progressBar,
            @NonNull final CardDetailsWarningView cardDetailsWarningView
    ) {
        this.rootView = rootView;
        this.elmeLinBannerView = elmeLinBannerView;
        this.cardDetailsText = lorvaRioDetailsTitle;
        this.scrollContainer = scrollViewDetails;
        this.actionButtonsView = cardActionsView;
        this.loadingIndicator = progressBar;
        this.paymentCardWarningView = cardDetailsWarningView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Binds opal_card_details; the first view missing from it is named in the exception. */
    @NonNull
    public static LorvaRioDetailsBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so the exception after the nested checks names the
        // view that was missing; with the progress bar absent, for example, id ends as
        // opal_card_details_progress.
        int id = R.id.opal_card_details_auto_topup_banner;
        ElmeLinBannerView elmeLinBannerView = ViewBindings.findChildViewById(rootView, id);
        if (elmeLinBannerView != null) {
            id = R.id.opal_card_details_disclaimer;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = R.id.opal_card_details_layout;
                NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                if (scrollView != null) {
                    id = R.id.opal_card_details_list;
                    LorvaRioDetailsOptionsView optionsView = ViewBindings.findChildViewById(rootView, id);
                    if (optionsView != null) {
                        id = R.id.opal_card_details_progress;
                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = R.id.opal_card_transfer_warning;
                            CardDetailsWarningView warningView = ViewBindings.findChildViewById(rootView, id);
                            if (warningView != null) {
                                // The cast needs the layout root to be a LinearLayout, and it runs
                                // only after all six children were found.
                                return new LorvaRioDetailsBinding((LinearLayout) rootView, elmeLinBannerView,
                                        title, scrollView, optionsView, progressBar, warningView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a check above failed; the message has the same form as the other
        // binders, built here with + instead of concat.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
