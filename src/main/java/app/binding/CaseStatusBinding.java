/*
 * Collects the views of a feedback case status screen into one holder whose references are all
 * final and set only by the constructor. Header, footer and three panels are nested TextRowBinding
 * objects rather than plain views. Alongside them are seven numbered text views, five LinearLayout
 * row containers, a status icon, a close button, and text views for the title, case number, status
 * and date. getRoot hands out the outer LinearLayout, which is the view to attach.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.help.feedback.casestatus.FeedbackCaseStatusTextView;

public final class CaseStatusBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Header is a nested binding, not a view, so its inner views are reached through it and not
     * through fields of this class.
     */
    @NonNull
    public final TextRowBinding header;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView titleText;

    /**
     * Rows one to five each have a LinearLayout container field next to their text view, while
     * row6Text and row7Text have no matching container field here.
     */
    @NonNull
    public final LinearLayout row1;

    @NonNull
    public final TextView row1Text;

    @NonNull
    public final TextView row2Text;

    @NonNull
    public final LinearLayout row2;

    @NonNull
    public final TextView row3Text;

    @NonNull
    public final LinearLayout row3;

    @NonNull
    public final TextView row4Text;

    @NonNull
    public final LinearLayout row4;

    @NonNull
    public final TextView row5Text;

    @NonNull
    public final LinearLayout row5;

    @NonNull
    public final TextView row6Text;

    @NonNull
    public final TextView row7Text;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextRowBinding footer;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView caseNumberText;

    /**
     * Typed as FeedbackCaseStatusTextView rather than TextView, so callers can use that type's own
     * methods without a cast.
     */
    @NonNull
    public final FeedbackCaseStatusTextView statusText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextRowBinding panelOne;

    @NonNull
    public final TextRowBinding panelTwo;

    @NonNull
    public final TextRowBinding panelThree;

    /**
     * Parameter order differs from field order: row1 comes before row1Text, but from row2 on each
     * text view precedes its container. Many arguments share a type, so swapped arguments still
     * compile. Callers must follow this signature exactly.
     */
    public CaseStatusBinding(@NonNull LinearLayout root, @NonNull TextRowBinding header,
            @NonNull FrameLayout container, @NonNull TextView titleText,
            @NonNull LinearLayout row1, @NonNull TextView row1Text, @NonNull TextView row2Text,
            @NonNull LinearLayout row2, @NonNull TextView row3Text, @NonNull LinearLayout row3,
            @NonNull TextView row4Text, @NonNull LinearLayout row4, @NonNull TextView row5Text,
            @NonNull LinearLayout row5, @NonNull TextView row6Text, @NonNull TextView row7Text,
            @NonNull ImageView statusIcon, @NonNull TextRowBinding footer,
            @NonNull TextView footerText, @NonNull ImageButton closeButton,
            @NonNull TextView caseNumberText, @NonNull FeedbackCaseStatusTextView statusText,
            @NonNull TextView dateText, @NonNull TextRowBinding panelOne,
            @NonNull TextRowBinding panelTwo, @NonNull TextRowBinding panelThree) {
        this.root = root;
        this.header = header;
        this.container = container;
        this.titleText = titleText;
        this.row1 = row1;
        this.row1Text = row1Text;
        this.row2Text = row2Text;
        this.row2 = row2;
        this.row3Text = row3Text;
        this.row3 = row3;
        this.row4Text = row4Text;
        this.row4 = row4;
        this.row5Text = row5Text;
        this.row5 = row5;
        this.row6Text = row6Text;
        this.row7Text = row7Text;
        this.statusIcon = statusIcon;
        this.footer = footer;
        this.footerText = footerText;
        this.closeButton = closeButton;
        this.caseNumberText = caseNumberText;
        this.statusText = statusText;
        this.dateText = dateText;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the LinearLayout passed as the first constructor argument.
        return root;
    }
}
