/*
 * Holds the state of the four submit-feedback screens: the current Feedback, the taxonomy options
 * and the tree of selected options. resolveClass uses that state to pick the next screen, and
 * resolveClassName uses it to build the step label. The screens are ordered type, topic, details,
 * contact. The topic step is skipped when the feedback already has a topic and a mode outside the
 * service types, or has a service-type mode with no selected option groups after filtering. Both
 * methods apply this same skip test, so navigation and numbering stay in step; the getters and
 * setters only store and return the three nullable fields.
 */
package app.analytics3;

import androidx.annotation.Nullable;

import au.com.calvelix.travel.application.domain.models.Feedback;
import au.com.calvelix.travel.application.domain.models.OptionGroupFilter;
import au.com.calvelix.travel.application.domain.models.ServiceTypeResources;
import au.com.calvelix.travel.application.domain.models.TaxonomyEntry;
import au.com.calvelix.travel.application.domain.models.TreeNode;
import au.com.calvelix.travel.application.domain.models.Values;
import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactActivity;
import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity;
import au.com.calvelix.travel.application.presentation.help.feedback.topic.FeedbackTopicActivity;
import au.com.calvelix.travel.application.presentation.help.feedback.type.FeedbackTypeActivity;

import app.contracts.LocationDataSource;
import toolbar.BaseActivity;
import app.ui.ResourceProvider;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tracks the activities of Feedback Flow (Submit feedback)
 */
@Singleton
public final class FeedbackFlow implements LocationDataSource {

    public final ResourceProvider resources;
    /**
     * Index positions drive both navigation and step numbering, so reordering this list changes
     * both.
     */
    public final List<Class<? extends BaseActivity>> feedbackActivities = Arrays.asList(
            FeedbackTypeActivity.class,
            FeedbackTopicActivity.class,
            FeedbackDetailsActivity.class,
            FeedbackContactActivity.class
    );

    /**
     * A list of TaxonomyEntry's.
     */
    @Nullable
    public List<TaxonomyEntry> options;

    /**
     * A tree of the selected TaxonomyEntry items.
     */
    @Nullable
    public TreeNode<TaxonomyEntry> selectedOptions;

    /**
     * The current feedback object.
     */
    @Nullable
    public Feedback feedback;

    @Inject public FeedbackFlow(ResourceProvider resources) {
        this.resources = resources;
    }

    @Override
    public Class resolveClass(Class activity) {
        final int idx = feedbackActivities.indexOf(activity);
        // Gives null for a screen not in the list and for the last screen, which has no next step.
        if(idx == -1 || idx >= feedbackActivities.size()-1){
            return null;
        }

        // From the type step, the next step is skipped when it does not apply to the feedback.
        if (activity == FeedbackTypeActivity.class &&
                ((feedback != null && !Values.isEmpty(feedback.getTopic())
                        && !ServiceTypeResources.SERVICE_TYPES.contains(feedback.getMode()))
                || (feedback != null && ServiceTypeResources.SERVICE_TYPES.contains(feedback.getMode())
                    && (selectedOptions == null || new OptionGroupFilter(selectedOptions).filter().isEmpty())))) {
            // Jumps two places, from the type screen (index 0) straight to index 2, the details
            // screen.
            return feedbackActivities.get(idx+2);
        }

        return feedbackActivities.get(idx+1);
    }

    @Override
    public String resolveClassName(Class activity) {
        final int idx = feedbackActivities.indexOf(activity);
        final int size = feedbackActivities.size();
        // The first screen and screens not in the list have no label and throw.
        if(idx <= 0 || idx > size-1){
            throw new IllegalStateException();
        }

        // The contact step is not counted in the total.
        final int subtract = feedbackActivities.contains(FeedbackContactActivity.class) ? 2 : 1;

        // A skipped step is counted neither in the position nor in the total.
        if ((feedback != null && ServiceTypeResources.SERVICE_TYPES.contains(feedback.getMode())
                        && (selectedOptions == null
                                || new OptionGroupFilter(selectedOptions).filter().isEmpty()))
                || (feedback != null && !Values.isEmpty(feedback.getTopic())
                        && !ServiceTypeResources.SERVICE_TYPES.contains(feedback.getMode()))) {
            // With the topic step skipped, both position and total drop by one: the details screen
            // (index 2) gets 1 of 1 instead of 2 of 2.
            return resources.getString(R.string.feedback_flow_resolve_class_name, idx-1, size-subtract-1);
        }

        // Unskipped example with size 4: topic (index 1) gets 1 of 2 and details (index 2) gets 2
        // of 2.
        return resources.getString(R.string.feedback_flow_resolve_class_name, idx, size-subtract);
    }

    @Override
    public Feedback getLastLocation() {
        return feedback;
    }

    @Override
    public void setLastLocation(@Nullable Feedback feedback) {
        this.feedback = feedback;
    }

    @Override
    @Nullable
    public List<TaxonomyEntry> getSavedLocations() {
        return options;
    }

    @Override
    public void setSavedLocations(@Nullable List<TaxonomyEntry> options) {
        this.options = options;
    }

    @Override
    @Nullable
    public TreeNode<TaxonomyEntry> getSelectedItems() {
        return selectedOptions;
    }

    @Override
    public void setSelectedOptions(@Nullable TreeNode<TaxonomyEntry> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }
}
