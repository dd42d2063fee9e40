/*
 * Binds each Feedback case to a card row in a RecyclerView and builds one spoken content
 * description for the whole row. onBindViewHolder fills the title, status, detail, date and
 * attachment icon, and appends each visible value with its accessibility label in the order the
 * card shows them. The detail line comes from the first of four cases that applies: occurrence
 * location; topic for isOpalCategory cases whose mode is outside SERVICE_TYPES; case number for
 * the Opal Service mode; otherwise the description. A tap on a row runs a CaseItemClickListener,
 * which reaches the presenter through the listener field.
 */
package feedback3;

import app.callbacks.lorvario.IgnoreErrorConsumer;

import text.StringBuilders;
import text.StringUtils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.format.CardFormatKt;
import app.format.SydneyDateFormat;
import app.notification.ServiceNotificationAction;
import app.ui.ResourceProvider;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.domain.models.CategoryChecks;
import au.com.calvelix.travel.application.domain.models.Feedback;
import au.com.calvelix.travel.application.domain.models.ServiceTypeResources;
import au.com.calvelix.travel.application.presentation.help.feedback.casestatus.FeedbackCaseStatusTextView;

import java.util.List;

public final class CaseAdapter extends RecyclerView.Adapter<CaseAdapter.CaseViewHolder> {
    public final ResourceProvider resources;
    /**
     * Not final because CasesLoadObserver swaps in the freshly loaded list and then calls
     * notifyDataSetChanged. getItemCount and onBindViewHolder read whatever list is assigned here
     * at that moment.
     */
    public List<Feedback> items;
    /**
     * Must be a FeedbackPresenter at runtime, because CaseItemClickListener casts it to one to
     * reach the repository and scheduler.
     */
    public final CaseAdapterListener listener;

    public CaseAdapter(final List<Feedback> items, final ResourceProvider resources, final CaseAdapterListener listener) {
        this.items = items;
        this.resources = resources;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull CaseViewHolder holder, int position) {
        Feedback item = items.get(position);
        ResourceProvider res = resources;
        // Only the top row gets the status-changed prefix. After the load observer's sort, that
        // row holds the newest submitted case.
        String prefix = ""; // pre 前缀
        if (position == 0) {
            prefix = res.getString(R.string.feedback_list_status_changed_accessibility_label);
        }
        // Set title of item
        holder.titleView.setText(ServiceTypeResources.getServiceTypeLabelRes(item.getMode()));
        // An empty prefix starts the builder empty. Otherwise the builder starts with the prefix
        // plus ", ". Row 0 then reads "prefix, type label: title" and other rows start at the type
        // label.
        StringBuilder contentDescriptionBuilder = StringBuilders.create(
                (TextUtils.isEmpty(prefix) ?
                        prefix : StringUtils.concatWith(prefix, ", ")));
        ServiceNotificationAction.appendFormatted(res, R.string.feedback_list_type_label_accessibility_label, new Object[0], contentDescriptionBuilder, ": ");
        contentDescriptionBuilder.append((Object) holder.titleView.getText());
        String contentDescription = contentDescriptionBuilder.toString();
        // Set status of item
        holder.statusView.setStatusText(item.getCaseStatus());
        // Set detail and append accessibility label for each case type
        if (!TextUtils.isEmpty(item.getOccurrenceLocation())) {
            holder.detailView.setVisibility(View.VISIBLE);
            holder.detailView.setText(item.getOccurrenceLocation());
            StringBuilder sb2 = new StringBuilder();
            sb2.append(contentDescription);
            sb2.append(", ");
            ServiceNotificationAction.appendFormatted(res, R.string.feedback_list_notes_and_caseno_label_accessibility_label, new Object[0], sb2, ": ");
            sb2.append((Object) holder.detailView.getText());
            String contentDescription2 = sb2.toString();
            contentDescription = contentDescription2;
        } else if (CategoryChecks.isOpalCategory(item.getTaxonomyLevelTwoName()) &&
                !ServiceTypeResources.SERVICE_TYPES.contains(item.getMode())) {
            // For these category cases the topic is the detail. With no topic, the detail line is
            // hidden and the description gets no detail part.
            if (!TextUtils.isEmpty(item.getTopic())) {
                holder.detailView.setVisibility(View.VISIBLE);
                holder.detailView.setText(item.getTopic());
                StringBuilder sb3 = new StringBuilder();
                sb3.append(contentDescription);
                sb3.append(", ");
                ServiceNotificationAction.appendFormatted(res, R.string.feedback_list_resolution_label_accessibility_label, new Object[0], sb3, ": ");
                sb3.append((Object) holder.detailView.getText());
                String contentDescription3 = sb3.toString();
                contentDescription = contentDescription3;
            } else {
                // GONE is set explicitly because holders are recycled. A detail view left VISIBLE
                // by an earlier row would otherwise show stale text.
                holder.detailView.setVisibility(View.GONE);
            }
        } else if ("Opal Service".equals(item.getMode())) {
            // Opal Service rows show the service-name label, a space and the case number. The
            // description gets this text through spaceBeforeDigits instead of an accessibility
            // label.
            holder.detailView.setVisibility(View.VISIBLE);
            StringBuilder detailStringBuilder = new StringBuilder();
            ServiceNotificationAction.appendFormatted(res, R.string.feedback_list_service_name_label, new Object[0], detailStringBuilder, " ");
            detailStringBuilder.append(item.getCaseNumber());
            holder.detailView.setText(detailStringBuilder.toString());
            contentDescription = contentDescription + ", " +
                    CardFormatKt.spaceBeforeDigits(holder.detailView.getText());
        } else {
            // Fallback case: the description text is shown even when it is empty.
            holder.detailView.setVisibility(View.VISIBLE);
            holder.detailView.setText(item.getDescription());
            StringBuilder sb4 = new StringBuilder();
            sb4.append(contentDescription);
            sb4.append(", ");
            ServiceNotificationAction.appendFormatted(res,
                    R.string.feedback_list_description_label_accessibility_label, new Object[0], sb4, ": ");
            sb4.append((Object) holder.detailView.getText());
            contentDescription = sb4.toString();
        }
        // Date
        StringBuilder dateSb = new StringBuilder();
        ServiceNotificationAction.appendFormatted(res, R.string.contentDescription_created_date_label, new Object[0], dateSb, " ");
        // A null submitted date leaves just the label and an empty date, so format is never called
        // on null.
        dateSb.append(item.getSubmittedDate() != null ? SydneyDateFormat.DATE_FORMAT.format(item.getSubmittedDate()) : "");
        holder.dateView.setText(dateSb.toString());
        contentDescription += ", " + ((Object) holder.dateView.getText());
        // Status
        if (!"Opal Service".equals(item.getMode())) {
            StringBuilder sb5 = IgnoreErrorConsumer.concatStrings(contentDescription, ", ");
            ServiceNotificationAction.appendFormatted(res, R.string.feedback_list_status_label_accessibility_label, new Object[0], sb5, ": ");
            sb5.append((Object) holder.statusView.getText());
            contentDescription = sb5.toString();
        }
        // The icon visibility is set in both branches so a recycled holder never keeps the
        // previous row's icon. When an image path exists, the attachment label is appended to the
        // description.
        if (!TextUtils.isEmpty(item.getImageFilePath())) {
            holder.iconView.setVisibility(View.VISIBLE);
            contentDescription += ", " + res.getString(R.string.feedback_list_attachment_label_accessibility_label);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        // Set accessibility label and add listener for the item
        holder.itemView.setContentDescription(contentDescription);
        // A new listener is created on every bind so that it captures this row's Feedback, not the
        // item a recycled holder showed before.
        holder.itemView.setOnClickListener(new CaseItemClickListener(this, item));
    }

    @NonNull
    @Override
    public final CaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_cpc_card_existing, parent, false);
        return new CaseViewHolder(view);
    }

    /**
     * Looks up the row's child views once, when the holder is created, so each bind only sets
     * values.
     */
    public static final class CaseViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView titleView;
        public final FeedbackCaseStatusTextView statusView;
        public final TextView detailView;
        public final TextView dateView;
        public final ImageView iconView;

        public CaseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.feedback_item_title);
            statusView = itemView.findViewById(R.id.feedback_item_status);
            detailView = itemView.findViewById(R.id.feedback_item_detail);
            dateView = itemView.findViewById(R.id.feedback_item_date);
            iconView = itemView.findViewById(R.id.feedback_item_attachment_icon);
        }
    }

    /**
     * Has no methods. It only types the listener that CaseItemClickListener casts back to
     * FeedbackPresenter.
     */
    public interface CaseAdapterListener {
    }
}
