/*
 * Shows a list of disruption notification subscriptions, one row per item, each with a transport
 * icon, route name, optional departure and destination, and a time-and-days summary.
 * onBindViewHolder fills the row's views from the subscription at that position, using helper
 * methods to build the icon, time text, days text and spoken journey text. It then reads those
 * values back to compose accessibility descriptions. The order of the set calls in
 * onBindViewHolder matters because the final row description is assembled from content already
 * placed on the views.
 */
package au.com.calvelix.travel.application.presentation.home.notification.settings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.domain.models.DisruptionSubscription;
import au.com.calvelix.travel.application.domain.models.TransportMode;

import butterknife.BindView;
import butterknife.ButterKnife;

import travel.core.app.presentation.days.DayOfWeekDisplay;
import travel.core.app.presentation.input.InputComponent;
import travel.core.util.time.DayEnum;

import java.util.EnumSet;
import java.util.List;

public class DisruptionsSettingsAdapter extends RecyclerView.Adapter<DisruptionsSettingsAdapter.DisruptionsSettingsAdapterViewHolder> {
    /**
     * The list passed in is stored as given and read on every count and bind; the adapter makes no
     * copy.
     */
    public final List<DisruptionSubscription> items;
    public final Context context;
    /**
     * Resolves every displayed and spoken string, including formatted ones with arguments.
     */
    public final InputComponent stringProvider;

    public DisruptionsSettingsAdapter(InputComponent stringProvider, List<DisruptionSubscription> items, Context context) {
        this.items = items;
        this.stringProvider = stringProvider;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public DisruptionsSettingsAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return createViewHolder(parent);
    }

    @NonNull
    public DisruptionsSettingsAdapter.DisruptionsSettingsAdapterViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_disruptions_settings, parent, false);
        return new DisruptionsSettingsAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DisruptionsSettingsAdapterViewHolder holder, final int position) {
        DisruptionSubscription input = items.get(position);
        // The drawable may be null if a resource is missing, which leaves the icon empty.
        holder.transportType.setImageDrawable(getTransportTypeIcon(input.getTransportMode()));
        holder.transportType.setContentDescription(stringProvider.getString(input.getTransportMode().getDescriptionResId()));
        // Joins the time and days texts as "time, days". If the time code is unknown, the time
        // text is empty, and if no days are set, the days text is empty, so the result may start
        // or end with ", ".
        holder.time.setText(String.format("%s, %s", getTimeText(input), getDaysText(input)));
        holder.journey.setText(input.getRoute().getName());
        // A missing departure or destination sets null, which clears any text left from a recycled
        // row.
        holder.journeyDeparture.setText(input.getDeparture() != null ? input.getDeparture().getName() : null);
        holder.journeyDestination.setText(input.getDestination() != null ? input.getDestination().getName() : null);
        holder.journeyParent.setContentDescription(getJourneyAccessibilityText(input));
        // Drops every "- " from the displayed time text before it is used as the spoken
        // description.
        holder.time.setContentDescription(holder.time.getText().toString().replace("- ", ""));
        // This is null when either end of the journey is missing, and then it is left out of the
        // row description below.
        CharSequence journeyDescription = holder.journeyParent.getContentDescription();
        // Reads back the values set above, so this must run last; the result is transport
        // description, route, optional journey and time, separated by commas.
        holder.itemView.setContentDescription(holder.transportType.getContentDescription() + ", " + holder.journey.getText()
                + (journeyDescription != null ? ", " + journeyDescription : "") + ", " + holder.time.getContentDescription());
    }

    @Nullable
    private String getJourneyAccessibilityText(DisruptionSubscription input) {
        // Stays null unless both departure and destination are present.
        String journeyString = null;
        if (input.getDeparture() != null && input.getDestination() != null) {
            journeyString = stringProvider.getString(R.string.accessibility_notifications_settings_journey, input.getDeparture().getName(), input.getDestination().getName());
        }
        return journeyString;
    }

    private String getTimeText(DisruptionSubscription input) {
        String timeString = "";
        // Codes 0, 1 and 2 select the whole-day, morning and evening strings; any other value
        // yields an empty string.
        switch (input.getTime()) {
            case 0:
                timeString = stringProvider.getString(R.string.disruption_settings_time_day);
                break;
            case 1:
                timeString = stringProvider.getString(R.string.disruption_settings_time_morning);
                break;
            case 2:
                timeString = stringProvider.getString(R.string.disruption_settings_time_evening);
                break;

        }

        return timeString;
    }

    /**
     * Get the text representation of the selected days
     */
    private String getDaysText(DisruptionSubscription input) {
        String result;
        final EnumSet<DayEnum> days = input.getDaysOfWeek();

        // The all-days check comes first, so a full set reads as every day rather than being
        // caught by the later equality checks.
        if (days.containsAll(EnumSet.allOf(DayEnum.class))) {
            result = stringProvider.getString(R.string.disruption_settings_everyday);
        } else if (days.equals(EnumSet.of(DayEnum.SATURDAY, DayEnum.SUNDAY))) {
            result = stringProvider.getString(R.string.disruption_settings_weekends);
        } else if (days.equals(EnumSet.complementOf(EnumSet.of(DayEnum.SATURDAY, DayEnum.SUNDAY)))) {
            result = stringProvider.getString(R.string.disruption_settings_weekdays);
        } else {
            final StringBuilder builder = new StringBuilder();
            // Names follow DayOfWeekDisplay.order rather than the set's order. For example, a set
            // holding only Saturday gives just Saturday's name, and an empty set gives an empty
            // string.
            for (DayEnum day : DayOfWeekDisplay.order) {
                if (days.contains(day)) {
                    builder.append(stringProvider.getString(DayOfWeekDisplay.nameResIds.get(day))).append(" ");
                }
            }

            // trim removes the trailing space left by the last append.
            result = builder.toString().trim();
        }

        return result;
    }

    private Drawable getTransportTypeIcon(TransportMode transportMode) {
        // In the checked state the tick drawable is shown, otherwise the mode's icon, with 200 ms
        // fades between them.
        StateListDrawable resultDrawable = new StateListDrawable();

        try {
            resultDrawable.addState(new int[]{android.R.attr.state_checked}, ContextCompat.getDrawable(context, R.drawable.ic_selected_cell_tick));
            // A negative attribute matches when the state is absent; the checked entry is added
            // first because the first matching state wins.
            resultDrawable.addState(new int[]{-android.R.attr.state_checked}, ContextCompat.getDrawable(context, transportMode.getStandardIconResId()));

            resultDrawable.setEnterFadeDuration(200);
            resultDrawable.setExitFadeDuration(200);
        } catch (Resources.NotFoundException ex) {
            // If either drawable resource is not found, no icon is returned at all.
            resultDrawable = null;
        }

        return resultDrawable;
    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching ViewBinding class; the
     * returned unbinder is not kept.
     */
    public static class DisruptionsSettingsAdapterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_journey_parent)
        public View journeyParent;

        @BindView(R.id.img_disruption_transport_type)
        public ImageView transportType;

        @BindView(R.id.txt_disruption_journey)
        public TextView journey;

        @BindView(R.id.txt_disruption_journey_start)
        public TextView journeyDeparture;

        @BindView(R.id.txt_disruption_journey_end)
        public TextView journeyDestination;

        @BindView(R.id.txt_disruption_time)
        public TextView time;

        @BindView(R.id.layout_divider)
        public View divider;

        public DisruptionsSettingsAdapterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
