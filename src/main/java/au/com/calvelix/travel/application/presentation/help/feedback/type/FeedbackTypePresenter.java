/*
 * Drives the feedback type screen each time it resumes. It logs a screen view, reloads the
 * feedback stored in the navigator, picks plain or icon option labels from the feedback's mode,
 * and reselects the button that matches the stored type. The activity later reads and fills the
 * feedback field and stores it back through the same navigator.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.type;

import app.billing.DialogHelper;
import app.ui.ResourceProvider;

import au.com.calvelix.travel.application.R;
import au.com.calvelix.travel.application.domain.models.Feedback;
import au.com.calvelix.travel.application.domain.models.ServiceTypeResources;

import androidx.annotation.IdRes;

import mvp.BasePresenter;

import app.contracts.AnalyticsComponent;
import app.contracts.LocationDataSource;

import javax.inject.Inject;

public final class FeedbackTypePresenter extends BasePresenter {
    public interface FeedbackTypeView {
        void showPlainTypeOptions();
        void showOptionsWithIcons();
        void selectOption(@IdRes int id);
        void openNextScreen();
    }

    public final FeedbackTypeView view;
    public final ResourceProvider strings;
    public final AnalyticsComponent header;
    public final DialogHelper repository;
    public final LocationDataSource navigator;
    /**
     * Replaced on every resume by the navigator's stored value, which may be null; if it is, the
     * activity creates a new one on tap.
     */
    public Feedback feedback;

    @Inject public FeedbackTypePresenter(FeedbackTypeView view,
                                  ResourceProvider strings,
                                  AnalyticsComponent header,
                                  DialogHelper repository,
                                  LocationDataSource navigator) {
        this.view = view;
        this.strings = strings;
        this.header = header;
        this.repository = repository;
        this.navigator = navigator;
    }

    @Override public void onResume() {
        String chooseTypeCaption = strings.getString(R.string.feedbackTypeChooseTypeCaption, new Object[0]);
        header.logScreenView(chooseTypeCaption);

        feedback = navigator.getLastLocation();
        // With no stored feedback, the mode checked is an empty string.
        String serviceType = feedback != null ? feedback.getMode() : "";
        // Modes in SERVICE_TYPES get the plain labels; every other mode gets the icon variant.
        if (ServiceTypeResources.SERVICE_TYPES.contains(serviceType)) {
            view.showPlainTypeOptions();
        } else {
            view.showOptionsWithIcons();
        }

        // -1 marks no selection, so no feedback, a null type or an unrecognised type all leave
        // every button unselected. For example, a stored type of Enquiry selects thirdButton.
        int optionId = -1;
        if (feedback != null && feedback.getType() != null) {
            switch (feedback.getType()) {
                case "Feedback":
                    optionId = R.id.fourthButton;
                    break;
                case "Enquiry":
                    optionId = R.id.thirdButton;
                    break;
                case "Complaint":
                    optionId = R.id.firstButton;
                    break;
                case "Compliment":
                    optionId = R.id.secondButton;
                    break;
                default:
                    break;
            }
        }
        if (optionId != -1) {
            view.selectOption(optionId);
        }
    }
}
