/*
 * Shows feedback drafts as RecyclerView rows, one per FeedbackCase in the list the adapter holds.
 * onCreateViewHolder inflates a row and binds its views through ButterKnife. onBindViewHolder
 * fills the title, an optional subtitle, the last-saved text and the attachment icon. It also
 * builds one accessibility description from the same values.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.draft;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.FeedbackHelper;
import au.com.calvelix.travel.application.domain.feedback.FeedbackCase;
import au.com.calvelix.travel.application.domain.feedback.FeedbackTextFormatter;
import au.com.calvelix.travel.application.presentation.common.date.DateFormatter;
import au.com.calvelix.travel.application.presentation.common.input.InputComponent;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class FeedbackDraftListAdapter extends RecyclerView.Adapter {

    /**
     * Declares no methods; the adapter only stores it.
     */
    public interface DraftListener {
    }

    public final DraftListener listener;
    /**
     * Used here only to look up localized strings.
     */
    public final InputComponent context;
    /**
     * Holds the list passed in, not a copy, so changes to that list show up in getItemCount.
     */
    public List<FeedbackCase> drafts;

    public FeedbackDraftListAdapter(List<FeedbackCase> cases, InputComponent context, DraftListener listener) {
        this.drafts = cases;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return drafts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Built step by step as the views are filled, then set as one content description for the
        // whole row.
        String contentDescription = "";
        FeedbackDraftViewHolder draftViewHolder = (FeedbackDraftViewHolder) viewHolder;
        FeedbackCase feedbackCase = drafts.get(position);

        // Only the first row gets the first-draft label, so the comma below is added only at
        // position 0. Later rows start directly with the mode label.
        if (position == 0) {
            contentDescription += context.getLocalizedString(R.string.feedback_home_accessibility_first_draft_item);
        }

        draftViewHolder.title.setText(FeedbackTextFormatter.getModeName(feedbackCase.mode));

        if (!TextUtils.isEmpty(contentDescription)) {
            contentDescription += ", ";
        }
        contentDescription += context.getLocalizedString(R.string.feedback_home_accessibility_mode) + ": " + draftViewHolder.title.getText();

        // Subtitle priority is taxonomyThree, then the topic, then the description. The topic is
        // used only if the type has topics and the mode is not excluded. In that branch an empty
        // topic hides the subtitle even when a description exists.
        if (!TextUtils.isEmpty(feedbackCase.taxonomyThree)) {
            draftViewHolder.subtitle.setVisibility(View.VISIBLE);
            draftViewHolder.subtitle.setText(feedbackCase.taxonomyThree);
            contentDescription += ", " + context.getLocalizedString(R.string.feedback_home_accessibility_taxonomy_three) + ": " + draftViewHolder.subtitle.getText();
        } else if (FeedbackHelper.hasTopics(feedbackCase.feedbackType) && !FeedbackTextFormatter.modesWithoutTopics.contains(feedbackCase.mode)) {
            if (!TextUtils.isEmpty(feedbackCase.topic)) {
                draftViewHolder.subtitle.setVisibility(View.VISIBLE);
                draftViewHolder.subtitle.setText(feedbackCase.topic);
                contentDescription += ", " + context.getLocalizedString(R.string.feedback_home_accessibility_feedback_topic) + ": " + draftViewHolder.subtitle.getText();
            } else {
                // Visibility is set in every branch because recycled holders keep the state from
                // their previous row.
                draftViewHolder.subtitle.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(feedbackCase.description)) {
            draftViewHolder.subtitle.setVisibility(View.VISIBLE);
            draftViewHolder.subtitle.setText(feedbackCase.description);
            contentDescription += ", " + context.getLocalizedString(R.string.feedback_home_accessibility_feedback_description) + ": " + draftViewHolder.subtitle.getText();
        } else {
            draftViewHolder.subtitle.setVisibility(View.GONE);
        }

        // The label and a space are always shown; the formatted date is added only when
        // lastSavedDate is non-null.
        String lastSaved = context.getLocalizedString(R.string.feedback_home_last_saved_date) + " " + (feedbackCase.lastSavedDate != null ? DateFormatter.formatDate(feedbackCase.lastSavedDate) : "");
        draftViewHolder.lastSavedDate.setText(lastSaved);

        // The mode part was appended above, so the separator always goes before the last-saved
        // text.
        if (!TextUtils.isEmpty(contentDescription)) {
            contentDescription += ", ";
        }
        contentDescription += draftViewHolder.lastSavedDate.getText();

        // Only whether attachedImage is empty matters; the icon is shown or hidden, and the
        // description says an image is attached.
        if (!TextUtils.isEmpty(feedbackCase.attachedImage)) {
            draftViewHolder.attachmentImage.setVisibility(View.VISIBLE);
            contentDescription += ", " + context.getLocalizedString(R.string.feedback_home_accessibility_feedback_image_attached);
        } else {
            draftViewHolder.attachmentImage.setVisibility(View.GONE);
        }

        draftViewHolder.rootView.setContentDescription(contentDescription);

        // A new listener is built on each bind with this position's case, so a recycled row never
        // acts on the case it showed before.
        draftViewHolder.rootView.setOnClickListener(new DraftClickListener(this, feedbackCase));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Passing the parent gives the row its layout params, and false leaves attaching the row
        // to RecyclerView.
        View view = inflater.inflate(R.layout.view_feedback_draft_item, parent, false);

        return new FeedbackDraftViewHolder(view);
    }

    public static class FeedbackDraftViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;

        @BindView(R.id.feedback_draft_title)
        public TextView title;
        @BindView(R.id.feedback_draft_subtitle)
        public TextView subtitle;
        @BindView(R.id.feedback_draft_last_saved_date)
        public TextView lastSavedDate;
        @BindView(R.id.feedback_draft_attachment_image)
        public ImageView attachmentImage;

        public FeedbackDraftViewHolder(View view) {
            super(view);
            this.rootView = view;
            // Fills the @BindView fields by id; any missing view fails here, when the holder is
            // created.
            ButterKnife.bind(this, view);
        }
    }

}
