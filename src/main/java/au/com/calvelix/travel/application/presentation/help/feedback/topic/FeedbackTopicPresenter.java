/*
 * Backs the feedback topic screen with a view contract and a presenter that holds its injected
 * collaborators. The presenter's own logic follows the lifecycle. Each resume logs a screen view
 * to the analytics component under the localized choose-topic caption. Destroy disposes every
 * subscription gathered in the shared disposables container.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.topic;

import app.analytics3.AccessibilityAnnouncer;
import app.billing.DialogHelper;
import app.navigation.ActivityTaskDispatcher;
import app.ui.AppComponents;
import app.ui.ResourceProvider;

import au.com.calvelix.travel.application.R;
import au.com.calvelix.travel.application.domain.models.Feedback;
import au.com.calvelix.travel.application.domain.models.FeedbackTopic;

import disposables.CompositeDisposable;

import mvp.BasePresenter;

import app.contracts.AccessibilityHelper;
import app.contracts.AnalyticsComponent;
import app.contracts.LocationDataSource;

import java.util.List;

import javax.inject.Inject;

public final class FeedbackTopicPresenter extends BasePresenter
{
    /**
     * Operations the presenter can drive on the topic screen: a topic list, an empty state, a
     * message, a selection by id and the move to the next screen.
     */
    public interface FeedbackTopicView
    {
        void showTopics(List<FeedbackTopic> topics, ResourceProvider resourceProvider);
        void showEmptyState();
        void showMessage(String text);
        void openNextScreen();
        void selectTopic(int id);
    }

    public final FeedbackTopicView view;
    public final ResourceProvider strings;
    public final AnalyticsComponent header;
    public final DialogHelper repository;
    public final LocationDataSource resolver;
    public final AppComponents formatter;
    public final AccessibilityHelper settings;

    /**
     * Created with the presenter and disposed in onDestroy, so subscriptions added here live no
     * longer than the screen.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Public and mutable; nothing in this class assigns it.
     */
    public Feedback feedback;

    @Inject
    public FeedbackTopicPresenter(FeedbackTopicView view,
                                  ResourceProvider strings,
                                  AnalyticsComponent header,
                                  DialogHelper repository,
                                  LocationDataSource resolver,
                                  ActivityTaskDispatcher formatter,
                                  AccessibilityAnnouncer settings)
    {
        this.view = view;
        this.strings = strings;
        this.header = header;
        this.repository = repository;
        this.resolver = resolver;
        this.formatter = formatter;
        this.settings = settings;
    }

    @Override public void onResume()
    {
        // The empty argument array means the caption is looked up with no format arguments, and
        // the same caption is logged again on every resume.
        String chooseTopicCaption = strings.getString(R.string.feedbackTopicChooseTopicCaption, new Object[0]);
        header.logScreenView(chooseTopicCaption);
    }

    @Override public void onDestroy()
    {
        // Cancels together everything that was added to the container while the screen was alive.
        disposables.dispose();
    }
}
