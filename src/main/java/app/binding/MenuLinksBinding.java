/*
 * Binds the nine rows and one title of more_menu_links, on a root View, into fields; each row is a
 * menu element or an external link item. bind looks them up by id, each check nested inside the
 * previous one, and throws naming the first missing view. Otherwise it calls the constructor,
 * which stores each view under a field starting with more, plus the title under secondTitle. Four
 * of the views are also stored a second time under short alias names.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

import au.com.calvelix.travel.application.presentation.common.views.ExternalLinkListItem;
import au.com.calvelix.travel.application.presentation.common.views.MenuListElement;

public final class MenuLinksBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final MenuListElement menuListElement1;

    @NonNull
    public final ExternalLinkListItem externalLink1;

    @NonNull
    public final ExternalLinkListItem dynamicLink;

    @NonNull
    public final MenuListElement menuListElement2;

    // The rows of the help and feedback section (layout more_menu_links), in layout order.
    @NonNull
    public final MenuListElement moreReportCard;

    @NonNull
    public final ExternalLinkListItem moreLostProperty;

    @NonNull
    public final MenuListElement moreFindRetailers;

    @NonNull
    public final ExternalLinkListItem moreFareAdjustmentsAndRefunds;

    @NonNull
    public final MenuListElement moreStaticNetworkMaps;

    @NonNull
    public final TextView secondTitle;

    @NonNull
    public final ExternalLinkListItem moreFeedbackExternal;

    @NonNull
    public final MenuListElement moreFaqs;

    @NonNull
    public final MenuListElement moreOtherInfo;

    @NonNull
    public final MenuListElement moreFeedback;

    /**
     * Arguments arrive in bind's lookup order, but the first four assignments below read them out
     * of that order, so those alias fields get later arguments than their names suggest.
     */
    public MenuLinksBinding(
            @NonNull final View rootView,
            @NonNull final MenuListElement menuListElement1,
            @NonNull final ExternalLinkListItem externalLink1,
            @NonNull final MenuListElement menuListElement2,
            @NonNull final ExternalLinkListItem externalLink2,
            @NonNull final MenuListElement menuListElement3,
            @NonNull final TextView dynamicText,
            @NonNull final ExternalLinkListItem dynamicLink,
            @NonNull final MenuListElement menuListElement4,
            @NonNull final MenuListElement menuListElement5,
            @NonNull final MenuListElement menuListElement6
    ) {
        this.rootView = rootView;
        // Traced through bind: menuListElement1 receives findRetailers, externalLink1
        // fareAdjustments, dynamicLink feedbackExternal and menuListElement2 otherInfo. Each is
        // the same object as moreFindRetailers, moreFareAdjustmentsAndRefunds,
        // moreFeedbackExternal and moreOtherInfo respectively.
        this.menuListElement1 = menuListElement2;
        this.externalLink1 = externalLink2;
        this.dynamicLink = dynamicLink;
        this.menuListElement2 = menuListElement5;
        // From here each field starting with more takes the argument in its own position, so it
        // matches the id bind looked up, from more_report_card for moreReportCard through to
        // more_feedback for moreFeedback.
        this.moreReportCard = menuListElement1;
        this.moreLostProperty = externalLink1;
        this.moreFindRetailers = menuListElement2;
        this.moreFareAdjustmentsAndRefunds = externalLink2;
        this.moreStaticNetworkMaps = menuListElement3;
        // secondTitle is the section's one TextView, filled by bind from second_title through
        // dynamicText.
        this.secondTitle = dynamicText;
        this.moreFeedbackExternal = dynamicLink;
        this.moreFaqs = menuListElement4;
        this.moreOtherInfo = menuListElement5;
        this.moreFeedback = menuListElement6;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Binds the children of more_menu_links, already inflated into rootView. */
    @NonNull
    public static MenuLinksBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. If any of the ten checks fails, control falls out of
        // the nesting with id still on that view, for example more_faqs when the FAQ row is
        // absent.
        int id = R.id.more_report_card;
        MenuListElement reportCard = ViewBindings.findChildViewById(rootView, id);
        if (reportCard != null) {
            id = R.id.more_lost_property;
            ExternalLinkListItem lostProperty = ViewBindings.findChildViewById(rootView, id);
            if (lostProperty != null) {
                id = R.id.more_find_retailers;
                MenuListElement findRetailers = ViewBindings.findChildViewById(rootView, id);
                if (findRetailers != null) {
                    id = R.id.more_fare_adjustments_and_refunds;
                    ExternalLinkListItem fareAdjustments = ViewBindings.findChildViewById(rootView, id);
                    if (fareAdjustments != null) {
                        id = R.id.more_static_network_maps;
                        MenuListElement staticMaps = ViewBindings.findChildViewById(rootView, id);
                        if (staticMaps != null) {
                            id = R.id.second_title;
                            TextView title = ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                id = R.id.more_feedback_external;
                                ExternalLinkListItem feedbackExternal = ViewBindings.findChildViewById(rootView, id);
                                if (feedbackExternal != null) {
                                    id = R.id.more_faqs;
                                    MenuListElement faqs = ViewBindings.findChildViewById(rootView, id);
                                    if (faqs != null) {
                                        id = R.id.more_other_info;
                                        MenuListElement otherInfo = ViewBindings.findChildViewById(rootView, id);
                                        if (otherInfo != null) {
                                            id = R.id.more_feedback;
                                            MenuListElement feedback = ViewBindings.findChildViewById(rootView, id);
                                            if (feedback != null) {
                                                // The argument order must match the constructor's
                                                // parameter list exactly, because several parameters
                                                // share a type and a swap would still compile.
                                                return new MenuLinksBinding(rootView, reportCard, lostProperty, findRetailers,
                                                        fareAdjustments, staticMaps, title, feedbackExternal, faqs, otherInfo, feedback);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed check; success returns from the innermost branch.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
