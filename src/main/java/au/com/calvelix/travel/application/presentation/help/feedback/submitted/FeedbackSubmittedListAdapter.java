/*
 * Shows a list of submitted feedback cases in a RecyclerView, with one inflated row per case.
 * onCreateViewHolder inflates the row layout, and the view holder binds its fields.
 * onBindViewHolder then fills a row from the case at that position. At the same time it builds a
 * single accessibility description from the values it displays. The items list is a public,
 * uncopied reference read on every count and bind, and row clicks go to a listener built from this
 * adapter and the clicked case.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.submitted;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.presentation.help.feedback.casestatus.FeedbackCaseStatusTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.ui.support.resources.InputComponent;
import common.ui.support.text.DateFormatter;
import common.ui.support.text.StringUtils;
import common.ui.screens.feedback.submitted.SubmittedFeedbackClickListener;
import common.data.feedback.FeedbackTextFormatter;
import common.data.feedback.FeedbackCase;
import common.FeedbackHelper;

import java.util.List;

public class FeedbackSubmittedListAdapter extends RecyclerView.Adapter {

    /**
     * Supplies the localized strings used both for visible labels and for accessibility text.
     */
    public final InputComponent context;
    public final ItemListener listener;
    /**
     * Stored as passed, not copied, so changes to the caller's list show up on the next count or
     * bind.
     */
    public List<FeedbackCase> items;

    public FeedbackSubmittedListAdapter(List<FeedbackCase> items, InputComponent context, ItemListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One row per case, with no header or footer rows.
        return this.items.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubmittedFeedbackViewHolder viewHolder = (SubmittedFeedbackViewHolder)holder;
        FeedbackCase feedback = this.items.get(position);
        // The description grows in display order from parts joined by ", ". Only position 0 gets
        // the first-item prefix, for example "<first item label>, <mode label>: <title>".
        String contentDescription = "";
        if (position == 0) {
            contentDescription = "" + this.context.getString(R.string.feedback_home_accessibility_first_submitted_item);
        }
        viewHolder.title.setText(FeedbackTextFormatter.getModeTitle(feedback.mode));
        // A comma is added only when the prefix exists, so later rows do not begin with a
        // separator.
        if (!TextUtils.isEmpty(contentDescription))
            contentDescription += ", ";
        contentDescription += this.context.getString(R.string.feedback_home_accessibility_mode)
                           + ": " + viewHolder.title.getText();

        viewHolder.caseStatus.setStatusText(feedback.status);

        // The subtitle source is chosen in this order: taxonomyThree if non-empty; then topic,
        // when category has a value and the mode is not excluded; then a reference-number line for
        // the special-cased mode; otherwise the description. For example, an empty taxonomyThree,
        // a set category and an empty topic hide the subtitle and add no subtitle part.
        if (!TextUtils.isEmpty(feedback.taxonomyThree)) {
            viewHolder.subtitle.setVisibility(View.VISIBLE);
            viewHolder.subtitle.setText(feedback.taxonomyThree);
            contentDescription += ", " + context.getString(R.string.feedback_home_accessibility_taxonomy_three)
                               + ": " + viewHolder.subtitle.getText();
        } else if (FeedbackHelper.hasValue(feedback.category) && !FeedbackTextFormatter.excludedModes.contains(feedback.mode)) {
            // This is the only path that hides the subtitle. Every other branch sets it visible
            // again, which matters because a recycled row keeps its visibility from the previous
            // case.
            if (!TextUtils.isEmpty(feedback.topic)) {
                viewHolder.subtitle.setVisibility(View.VISIBLE);
                viewHolder.subtitle.setText(feedback.topic);
                contentDescription += ", " + context.getString(R.string.feedback_home_accessibility_feedback_topic)
                                   + ": " + viewHolder.subtitle.getText();
            } else {
                viewHolder.subtitle.setVisibility(View.GONE);
            }
        } else if ("Opal Service".equals(feedback.mode)) {
            viewHolder.subtitle.setVisibility(View.VISIBLE);
            viewHolder.subtitle.setText(this.context.getString(R.string.feedback_opal_service_feedback_reference_number) + " " + feedback.referenceNumber);
            // The reference line is not labelled like the other branches; its text goes through
            // separateCharacters with a space separator before joining the description.
            contentDescription += ", " + StringUtils.separateCharacters(" ", viewHolder.subtitle.getText());
        } else {
            viewHolder.subtitle.setVisibility(View.VISIBLE);
            viewHolder.subtitle.setText(feedback.description);
            contentDescription += ", " + this.context.getString(R.string.feedback_home_accessibility_feedback_description)
                               + ": " + viewHolder.subtitle.getText();
        }

        // A null submittedDate still shows the label followed by a space and nothing more.
        String submittedDate = context.getString(R.string.feedback_home_submitted_date) + " " + (feedback.submittedDate != null ? DateFormatter.format(feedback.submittedDate) : "");
        viewHolder.submittedDate.setText(submittedDate);
        contentDescription += ", " + viewHolder.submittedDate.getText();

        // Status is spoken for every mode except the special-cased one, even though the status
        // text was set on the view for all rows.
        if (!"Opal Service".equals(feedback.mode))
            contentDescription += ", " + context.getString(R.string.feedback_home_accessibility_feedback_case_status)
                               + ": " + viewHolder.caseStatus.getText();

        // The attachment value is only tested for emptiness to toggle the icon; its content is not
        // loaded here.
        if (!TextUtils.isEmpty(feedback.attachment)) {
            viewHolder.attachmentImage.setVisibility(View.VISIBLE);
            contentDescription += ", " + context.getString(R.string.feedback_home_accessibility_feedback_image_attached);
        } else {
            viewHolder.attachmentImage.setVisibility(View.GONE);
        }

        viewHolder.itemView.setContentDescription(contentDescription);

        // A new listener is set on each bind, so a recycled row never keeps the case it showed
        // before.
        viewHolder.itemView.setOnClickListener(new SubmittedFeedbackClickListener(this, feedback));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent is used only
        // for layout params.
        View view = layoutInflater.inflate(R.layout.view_feedback_submitted_item, parent, false);
        return new SubmittedFeedbackViewHolder(view);
    }

    /**
     * UI Binding for a submitted item in recycler view.
     */
    public static class SubmittedFeedbackViewHolder extends RecyclerView.ViewHolder {
        /**
         * This holds the same view as the superclass's itemView and is assigned again in the
         * constructor.
         */
        public final View itemView;
        @BindView(R.id.feedback_submitted_title)
        public TextView title;
        @BindView(R.id.feedback_submitted_case_status)
        public FeedbackCaseStatusTextView caseStatus;
        @BindView(R.id.feedback_submitted_subtitle)
        public TextView subtitle;
        @BindView(R.id.feedback_submitted_date)
        public TextView submittedDate;
        @BindView(R.id.feedback_submitted_attachment_image)
        public ImageView attachmentImage;

        public SubmittedFeedbackViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Binding in the constructor fills the annotated fields before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Declares no methods; the adapter only stores the instance it is given.
     */
    public interface ItemListener {

    }

}
