/*
 * Fills the feedback-sent screen from the last stored Feedback. The feedback's mode picks a title
 * and an icon. Its occurrence location, after a label prefix, becomes the subtitle, with a
 * separate accessibility description. Nothing is shown when no feedback is stored or its mode is
 * null, and onResume only logs the screen view.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.success;

import app.contracts.AnalyticsComponent;
import app.contracts.LocationDataSource;
import app.contracts.ToolbarController;
import app.format.CardFormatKt;
import mvp.BasePresenter;
import app.navigation.AppNavigator;

import text.StringBuilders;
import app.ui.CardView2;
import app.ui.ResourceProvider;

import androidx.annotation.DrawableRes;

import au.com.calvelix.travel.application.domain.models.Feedback;

import javax.inject.Inject;

// Handles the "Feedback sent" screen
public final class SuccessPresenter extends BasePresenter {
    public final SuccessView view;
    public final AnalyticsComponent notifier;
    /**
     * Used only in the Opal Service case, to set the toolbar title.
     */
    public final ToolbarController iconMapper;
    public final LocationDataSource tripRepository;
    public final ResourceProvider strings;

    public final CardView2 dateFormatter;

    public interface SuccessView {
        void setIconResource(@DrawableRes int iconResId);

        void setTitle(String title);

        void setSubtitle(String subtitle, String description);
    }

    @Inject
    public SuccessPresenter(SuccessView view, ResourceProvider strings, AnalyticsComponent notifier, LocationDataSource tripRepository, app.analytics3.ToolbarController iconMapper, AppNavigator dateFormatter) {
        this.view = view;
        this.strings = strings;
        this.notifier = notifier;
        this.tripRepository = tripRepository;
        this.iconMapper = iconMapper;
        this.dateFormatter = dateFormatter;
    }

    @Override
    public void start() {
        // A null result ends start with the view untouched, so it keeps whatever it already shows.
        Feedback feedback = tripRepository.getLastLocation();
        if (feedback != null) {
            // Default subtitle prefix; the trailing space separates it from the location.
            String formattedTitle = strings.getString(R.string.success_formatted_title).concat(" ");
            String serviceType = feedback.getMode();
            // A null mode skips the subtitle as well, because the subtitle code sits inside this
            // check.
            if (serviceType != null) {
                // Matching is exact and case-sensitive. A mode not listed sets neither title nor
                // icon but still reaches the subtitle step.
                switch (serviceType) {
                    case "Bus":
                        view.setTitle(strings.getString(R.string.success_title_start));
                        view.setIconResource(R.drawable.success_icon_2);
                        break;
                    case "Ferry":
                        view.setTitle(strings.getString(R.string.success_title_2));
                        view.setIconResource(R.drawable.success_icon_3);
                        break;
                    case "Light Rail":
                        view.setTitle(strings.getString(R.string.success_title_3));
                        view.setIconResource(R.drawable.success_icon_4);
                        break;
                    case "Metro":
                        view.setTitle(strings.getString(R.string.success_title_4));
                        view.setIconResource(R.drawable.success_icon_5);
                        break;
                    case "On Demand":
                        view.setTitle(strings.getString(R.string.success_title_5));
                        view.setIconResource(R.drawable.success_icon_6);
                        break;
                    case "Regional Train":
                        view.setTitle(strings.getString(R.string.success_title_7));
                        view.setIconResource(R.drawable.success_icon_7);
                        break;
                    case "Train":
                        view.setIconResource(R.drawable.success_icon_8);
                        view.setTitle(strings.getString(R.string.success_title_8));
                        break;
                    case "Opal Service":
                        view.setTitle(strings.getString(R.string.success_title_6));
                        view.setIconResource(R.drawable.success_icon_start);
                        iconMapper.setTitle(strings.getString(R.string.success_icon_mapper_title));
                        // Only Opal Service also sets the toolbar title and swaps the subtitle
                        // prefix for another string, still followed by a space.
                        formattedTitle = strings.getString(R.string.success_formatted_title_start).concat(" ");
                        break;
                    case "Opal App":
                        view.setTitle(strings.getString(R.string.success_title));
                        view.setIconResource(R.drawable.success_icon);
                        break;
                }
                if (android.text.TextUtils.isEmpty(feedback.getOccurrenceLocation())) return; // the optional reference left empty: no subtitle
                // For example, with prefix P and a location of 12345, the subtitle is P, a space
                // and 12345, while the description puts formatForAccessibility of 12345 after the
                // same prefix.
                String subtitle = StringBuilders.of(formattedTitle).append(feedback.getOccurrenceLocation()).toString();
                String description = StringBuilders.of(formattedTitle).append(CardFormatKt.formatForAccessibility(feedback.getOccurrenceLocation())).toString();
                view.setSubtitle(subtitle, description);
            }
        }
    }

    @Override
    public void onResume() {
        notifier.logScreenView(strings.getString(R.string.success_track_screen));
    }
}
