/*
 * Presenter for the image-viewing screen. It holds the injected view, string resources, analytics,
 * navigation data source and file store, plus the image and its URL as public fields. The only
 * behaviour shown is logging a screen view under the view-image title on each resume.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.viewimage;

import au.com.calvelix.travel.application.R;
import au.com.calvelix.travel.application.domain.models.Feedback;

import app.ui.FileStore;
import app.ui.ResourceProvider;

import app.navigation.ImageCompressor;

import javax.inject.Inject;

import mvp.BasePresenter;

import app.contracts.AnalyticsComponent;
import app.contracts.LocationDataSource;

public final class ViewImagePresenter extends BasePresenter {
    public final View view;
    public final ResourceProvider strings;
    public final AnalyticsComponent notifier;
    public final LocationDataSource navigator;
    public final FileStore fileStore;

    public Feedback image;
    public String imageUrl;

    @Inject
    public ViewImagePresenter(View view, ResourceProvider strings, AnalyticsComponent notifier, LocationDataSource navigator, ImageCompressor fileStore) {
        this.view = view;
        this.strings = strings;
        this.notifier = notifier;
        this.navigator = navigator;
        this.fileStore = fileStore;
    }

    /**
     * Logs on every resume, so each return to the screen counts as a view.
     */
    @Override public void onResume() {
        notifier.logScreenView(strings.getString(R.string.title_view_image, new Object[0]));
    }

    /**
     * The screen can show a text message and close itself.
     */
    public interface View {
        void showMessage(String message);
        void close();
    }
}
