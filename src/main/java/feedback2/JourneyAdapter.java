/*
 * RecyclerView adapter that binds each feedback entry to a journey row and builds a spoken content
 * description from the same text the row shows. Rows read the journeys list in place;
 * JourneysLoadObserver swaps that list and calls notifyDataSetChanged. A tap on a row goes to a
 * per-row JourneyClickListener, which treats clickListener as the JourneyListPresenter.
 */
package feedback2;

import app.notification.ServiceNotificationAction;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.domain.models.CategoryChecks;
import au.com.calvelix.travel.application.domain.models.ServiceTypeResources;

import app.format.SydneyDateFormat;

import java.util.List;

import text.StringBuilders;
import text.StringUtils;

import app.ui.ResourceProvider;

public final class JourneyAdapter extends RecyclerView.Adapter {
    
    /**
     * Typed as the empty ItemClickListener, but JourneyClickListener casts it to
     * JourneyListPresenter, so any other implementation fails with ClassCastException on tap.
     */
    public final ItemClickListener clickListener;

    /**
     * Not final because reloads replace it; getItemCount reads its size directly, so it must never
     * be null.
     */
    public List<au.com.calvelix.travel.application.domain.models.Feedback> journeys;

    public final ResourceProvider strings;

    static public interface ItemClickListener {
    }

    public JourneyAdapter(List<au.com.calvelix.travel.application.domain.models.Feedback> journeys, ResourceProvider strings, ItemClickListener clickListener) {
        this.journeys = journeys;
        this.strings = strings;
        this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
        return journeys.size();
    }

    // Required methods
    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_journey, parent, false);
        return new JourneyViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JourneyViewHolder viewHolder = (JourneyViewHolder) holder;

        au.com.calvelix.travel.application.domain.models.Feedback journey = journeys.get(position);
        final ResourceProvider resources = strings;
        String description = "";
        // Only the first row is announced as new; because the list is sorted newest first, that is
        // the most recently saved entry.
        if (position == 0) {
            description = resources.getString(R.string.new_journey);
        }

        // Set before the description is built, because the description reads this text back from
        // titleView.
        viewHolder.titleView.setText(ServiceTypeResources.getServiceTypeLabelRes(journey.getMode()));
        
        if (!TextUtils.isEmpty(description)) {
            description = StringUtils.concat(description, ", ");
        }
        
        StringBuilder titleBuilder = StringBuilders.of(description);
        // appendFormatted is handed the builder with ": " as the separator, and the title text is
        // appended after whatever it writes.
        ServiceNotificationAction.appendFormatted(resources, R.string.cd_from_location, new Object[0], titleBuilder, ": ");
        description = titleBuilder.append((Object) viewHolder.titleView.getText()).toString();
        
        // Subtitle precedence: occurrence location first, then topic for entries that pass the
        // CategoryChecks test and whose mode is not in SERVICE_TYPES, then case number; if none
        // applies, the subtitle is hidden.
        if (!TextUtils.isEmpty(journey.getOccurrenceLocation())) {
            
            // Visibility is set in every branch because rows are recycled, and a subtitle hidden
            // for one entry would otherwise stay hidden for the next.
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
            viewHolder.subtitleView.setText(journey.getOccurrenceLocation());
            
            StringBuilder detailBuilder = new StringBuilder();
            detailBuilder.append(description);
            detailBuilder.append(", ");
            ServiceNotificationAction.appendFormatted(resources, R.string.cd_to_location, new Object[0], detailBuilder, ": ");
            description = detailBuilder.append((Object) viewHolder.subtitleView.getText()).toString();
        } else if (CategoryChecks.isOpalCategory(journey.getTaxonomyLevelTwoName()) && !ServiceTypeResources.SERVICE_TYPES.contains(journey.getMode())) {
            
            // In this category branch a missing topic hides the subtitle even when a case number
            // exists, since the case-number branch is never reached.
            if (!TextUtils.isEmpty(journey.getTopic())) {
                
                viewHolder.subtitleView.setVisibility(View.VISIBLE);
                viewHolder.subtitleView.setText(journey.getTopic());
                
                StringBuilder detailBuilder = new StringBuilder();
                detailBuilder.append(description);
                detailBuilder.append(", ");
                ServiceNotificationAction.appendFormatted(resources, R.string.cd_with_company, new Object[0], detailBuilder, ": ");
                description = detailBuilder.append((Object) viewHolder.subtitleView.getText()).toString();
            } else {
                viewHolder.subtitleView.setVisibility(View.GONE);
            }
            
        } else if (!TextUtils.isEmpty(journey.getCaseNumber())) {
            
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
            viewHolder.subtitleView.setText(journey.getCaseNumber());
            
            StringBuilder detailBuilder = new StringBuilder();
            detailBuilder.append(description);
            detailBuilder.append(", ");
            ServiceNotificationAction.appendFormatted(resources, R.string.cd_via_service, new Object[0], detailBuilder, ": ");
            description = detailBuilder.append((Object) viewHolder.subtitleView.getText()).toString();
        } else {
            viewHolder.subtitleView.setVisibility(View.GONE);
        }

        StringBuilder dateBuilder = new StringBuilder();
        ServiceNotificationAction.appendFormatted(resources, R.string.cd_on_date, new Object[0], dateBuilder, " ");
        // A missing lastSavedDate leaves only the on-date prefix in dateView rather than hiding
        // the view.
        String dateTime = dateBuilder.append(journey.getLastSavedDate() != null ? SydneyDateFormat.DATE_FORMAT.format(journey.getLastSavedDate()) : "").toString();
        viewHolder.dateView.setText(dateTime);
        
        // Example: for the first row with a location, the description runs new-journey text, the
        // from segment with the title, the to segment with the location, then the date text,
        // joined by ", ".
        description = StringBuilders.of(!TextUtils.isEmpty(description) ? StringUtils.concat(description, ", ") : description).append((Object) viewHolder.dateView.getText()).toString();
        
        // A non-empty image path shows the icon and adds the group-ticket phrase at the end of the
        // description.
        if (!TextUtils.isEmpty(journey.getImageFilePath())) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
            description = description + ", " + resources.getString(R.string.cd_group_ticket);
        } else {
            viewHolder.iconView.setVisibility(View.GONE);
        }
        
        viewHolder.itemView.setContentDescription(description);
        // Each bind makes a new listener tied to the entry now at this position, replacing the one
        // from any earlier binding of this recycled view.
        viewHolder.itemView.setOnClickListener(new JourneyClickListener(this, journey));
    }

    public static final class JourneyViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public final TextView titleView;

        public final TextView subtitleView;

        public final TextView dateView;

        public final ImageView iconView;

        public JourneyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.titleView);
            subtitleView = itemView.findViewById(R.id.subtitleView);
            dateView = itemView.findViewById(R.id.dateView);
            iconView = itemView.findViewById(R.id.icon);
        }
    }
}
