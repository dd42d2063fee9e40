/*
 * Fills the read-only detail screen for one saved feedback and refreshes its case status. onStart
 * takes the feedback from the store and pushes subject, header, summary rows, description,
 * attachment, contact details, toolbar title, dates, reference and status to the view. It then
 * starts a background lookup, and FeedbackCaseObserver updates and saves the status if the service
 * reports a new one. The observers and FeedbackLinkSpan reach back into this presenter's public
 * fields, and onDestroy disposes everything collected in disposables.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.view;

import io.reactivex.rxjava3.schedulers.Schedulers;

import text.TextJoiner;

import app.analytics3.AccessibilityAnnouncer;
import app.billing.DialogHelper;
import app.format.SydneyDateFormat;
import app.navigation.ActivityTaskDispatcher;
import app.tasks.FeedbackCasesTask;
import app.ui.AppComponents;
import app.ui.ResourceProvider;

import au.com.calvelix.travel.application.R;
import au.com.calvelix.travel.application.data.api.requests.FeedbackRetrieveCaseRequest;
import au.com.calvelix.travel.application.domain.models.Feedback;
import au.com.calvelix.travel.application.domain.models.ServiceTypeResources;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import io.reactivex.rxjava3.core.Observable;
import disposables.CompositeDisposable;

import mvp.BasePresenter;

import app.contracts.AccessibilityHelper;
import app.contracts.AnalyticsComponent;
import app.contracts.LocationDataSource;
import app.contracts.ToolbarController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public final class FeedbackDetailPresenter extends BasePresenter
{
    /**
     * Everything the detail screen displays is pushed through these calls. showDeleteConfirmation
     * and finishWithDeleteResult are driven from FeedbackBooleanObserver, not from onStart.
     */
    public interface FeedbackDetailView
    {
        void setSubject(String subject);

        void setHeader(String title, String typeText);

        void addSummaryRow(String label, String text);

        void addDateRow(String label, String date);

        void addDetailRow(String label, String route);

        void setDescription(String header, String text);

        void setTruncatedDescription(String header, SpannableString text);

        void showAttachment(String filename);

        void showContactSection();

        void showName(String value);

        void hideName();

        void showEmail(String value);

        void hideEmail();

        void showPhone(String value);

        void hidePhone();

        void setContactStatus(String status);

        /**
         * onStart passes the formatted address as value and its content-description form as route.
         */
        void showAddress(String value, String route);

        void setUpdatedDate(String date);

        void setReference(String caseNumber);

        void showDeleteConfirmation(Feedback feedback);

        void finishWithDeleteResult(UUID id);

        void hideAddress();

        void hideContactSection();

        void setStatus(String value);

        void goBack();
    }

    public final FeedbackDetailView view;
    /**
     * Turns the case lookup and the follow-up status save into subscribed requests through
     * createRequest.
     */
    public final AppComponents dispatcher;
    public final DialogHelper repository;
    /**
     * Holds the feedback that is shown; onStart reads it with getLastLocation.
     */
    public final LocationDataSource store;
    public final ResourceProvider strings;
    public final AccessibilityHelper accessibility;
    public final AnalyticsComponent analytics;
    public final ToolbarController toolbar;
    /**
     * Needed for the ImageSpan drawable and by FeedbackLinkSpan for its link colour.
     */
    public final Context context;

    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set at the start of onStart and read afterwards by the observers and the span; it is null
     * before the first onStart.
     */
    public Feedback feedback;

    @Inject
    public FeedbackDetailPresenter(FeedbackDetailView view,
                                   ActivityTaskDispatcher dispatcher,
                                   DialogHelper repository,
                                   LocationDataSource store,
                                   ResourceProvider strings,
                                   AccessibilityAnnouncer accessibility,
                                   AnalyticsComponent analytics,
                                   ToolbarController toolbar,
                                   Context context)
    {
        this.view = view;
        this.dispatcher = dispatcher;
        this.repository = repository;
        this.store = store;
        this.strings = strings;
        this.accessibility = accessibility;
        this.analytics = analytics;
        this.toolbar = toolbar;
        this.context = context;
    }

    @Override
    public void onStart()
    {
        // Reloaded on every start, so the field holds the store's latest feedback. It must be
        // non-null because the next line dereferences it without a check.
        Feedback feedback = this.feedback = store.getLastLocation();
        // Each start resets the temp path from the saved image path, and the attachment row below
        // is driven by this copy.
        feedback.setTempFilePath(feedback.getImageFilePath());

        int labelId = ServiceTypeResources.getServiceTypeLabelRes(feedback.getMode());
        view.setSubject(strings.getString(labelId, new Object[0]));

        String labelText = strings.getString(R.string.feedbackDetailHeader);
        String typeText = "";
        // The type must be non-null, since switching on a null String throws. An unrecognised type
        // leaves the header's type text empty.
        switch (feedback.getType())
        {
            case "Feedback":
                typeText = strings.getString(R.string.feedbackDetailHeaderTypeFeedback);
                break;
            case "Enquiry":
                typeText = strings.getString(R.string.feedbackDetailHeaderTypeEnquiry);
                break;
            case "Complaint":
                typeText = strings.getString(R.string.feedbackDetailHeaderTypeComplaint);
                break;
            case "Compliment":
                typeText = strings.getString(R.string.feedbackDetailHeaderTypeCompliment);
                break;
            default:
                break;
        }
        view.setHeader(labelText, typeText);

        if (ServiceTypeResources.SERVICE_TYPES.contains(feedback.getMode()))
        {
            String summaryLabel = strings.getString(R.string.feedbackDetailHeaderSummaryRouteLabel);
            // The two levels are joined with a comma and a space, so levels A and B give "A, B"; a
            // null level appears as the text null.
            String summaryText = feedback.getTaxonomyLevelTwoName() + ", " + feedback.getTaxonomyLevelThreeName();
            view.addSummaryRow(summaryLabel, summaryText);

            String dateLabel = strings.getString(R.string.feedbackDetailHeaderSummaryDateLabel);
            // Only an explicit TRUE shows the time, and false or null fall back to the date alone.
            // The occurrence date must be set, because getTime is called on it unconditionally.
            if (Boolean.TRUE.equals(feedback.isTimeSet()))
            {
                String summaryDateText = SydneyDateFormat.DATE_TIME_FORMAT.format(feedback.getOccurrenceDate().getTime());
                view.addDateRow(dateLabel, summaryDateText);
            }
            else
            {
                String summaryDateOnlyText = SydneyDateFormat.DATE_FORMAT.format(feedback.getOccurrenceDate().getTime());
                view.addDateRow(dateLabel, summaryDateOnlyText);
            }

            // With a location, the taxonomy goes on a second line when present, so location L and
            // taxonomy T give L, a newline, then T. Without a location the taxonomy is shown
            // alone, even if it is empty.
            if (!TextUtils.isEmpty(feedback.getOccurrenceLocation()))
            {
                String detailText = TextUtils.isEmpty(feedback.getOccurrenceTaxonomy()) ? feedback.getOccurrenceLocation() : feedback.getOccurrenceLocation() + "\n" + feedback.getOccurrenceTaxonomy();
                view.addDetailRow(strings.getString(R.string.feedbackDetailHeaderSummaryLocationLabel), detailText);
            }
            else
            {
                view.addDetailRow(strings.getString(R.string.feedbackDetailHeaderSummaryLocationLabel), feedback.getOccurrenceTaxonomy());
            }
        }
        else
        {
            // Non-service modes get only the topic row, and no row at all when the topic is empty.
            if (!TextUtils.isEmpty(feedback.getTopic()))
            {
                String summaryLabel = strings.getString(R.string.feedbackDetailHeaderSummaryDisplayLabel);
                String summaryText = feedback.getTopic();
                view.addSummaryRow(summaryLabel, summaryText);
            }
        }

        // Description
        int getServiceText = ServiceTypeResources.SERVICE_TYPES.contains(feedback.getMode()) ? R.string.feedbackDetailHeaderDetailCaption
                : R.string.feedbackDetailHeaderDetailCaptionAppSms;
        // The caption depends on the same SERVICE_TYPES test as the summary. The description must
        // be non-null, since its length is read next.
        String descriptionLabel = strings.getString(getServiceText);
        String descriptionText = feedback.getDescription();

        // Long descriptions are cut off with an expand link, unless accessibility is on
        if ((descriptionText.length() > 350) && !accessibility.isEnabled())
        {
            // Keeps only the first 350 characters for display; the full text stays in
            // FeedbackLinkSpan for the expand tap.
            String maxText = descriptionText.substring(0, 350);
            String viewMore = strings.getString(R.string.feedbackDetailViewMore);
            // The two trailing non-breaking spaces end the text, and the last of them is the
            // character the link icon replaces.
            String more = " " + strings.getString(R.string.feedbackDetailSpanExpand) + "\u00A0\u00A0";
            String visibleTextSpan = TextJoiner.join(maxText, viewMore, more);

            FeedbackLinkSpan showMore = new FeedbackLinkSpan(this, descriptionLabel, descriptionText);

            ImageSpan showMoreIcon = new ImageSpan(context, R.drawable.ic_link, DynamicDrawableSpan.ALIGN_BASELINE);
            // The offsets treat the joined text as maxText, viewMore and more placed back to back.
            // With a 4-character viewMore and a 6-character expand string, more is 1+6+2 = 9
            // characters and the text is 363 long. The icon then covers 362–363, the bold style
            // 354–362 and the click span 354–363.
            int getSpanStart = maxText.length();
            int iconSpanStart = getSpanStart + viewMore.length();
            int iconSpanEnd = visibleTextSpan.length();
            StyleSpan clickableSpan = new StyleSpan(Typeface.BOLD);

            SpannableString ss = new SpannableString(visibleTextSpan);
            ss.setSpan(showMoreIcon, iconSpanEnd - 1, iconSpanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(clickableSpan, iconSpanStart, iconSpanEnd - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The clickable span covers both the expand text and the icon, so a tap on either
            // shows the full description.
            ss.setSpan(showMore, iconSpanStart, iconSpanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            view.setTruncatedDescription(descriptionLabel, ss);
        }
        else
        {
            // Short texts, and texts of any length while accessibility is enabled, are shown
            // whole.
            view.setDescription(descriptionLabel, descriptionText);
        }

        // Attachments
        if (!TextUtils.isEmpty(feedback.getTempFilePath()))
        {
            view.showAttachment("file://" + feedback.getTempFilePath());
        }

        // Only an explicit TRUE shows the contact details; false or null hides the section.
        if (Boolean.TRUE.equals(feedback.isResponseRequired()))
        {
            // Contact details
            String contactLabel = strings.getString(R.string.feedbackDetailHeaderContactDetailsYesCaption);
            view.setContactStatus(contactLabel);
            view.showContactSection();

            String nameText;
            // Both parts show when present; the contact step's one name field fills the first part alone.
            if (!TextUtils.isEmpty(feedback.getFirstName()) && !TextUtils.isEmpty(feedback.getSurname()))
            {
                nameText = feedback.getFirstName() + " " + feedback.getSurname();
                view.showName(nameText);
            }
            else if (!TextUtils.isEmpty(feedback.getFirstName()))
            {
                view.showName(feedback.getFirstName());
            }
            else
            {
                view.hideName();
            }

            // Each contact field hides its row when empty or null instead of showing a blank
            // value.
            if (TextUtils.isEmpty(feedback.getEmail()))
            {
                view.hideEmail();
            }
            else
            {
                String emailText = feedback.getEmail();
                view.showEmail(emailText);
            }

            if (TextUtils.isEmpty(feedback.getMobile()))
            {
                view.hidePhone();
            }
            else
            {
                String phoneText = feedback.getMobile();
                view.showPhone(phoneText);
            }

            if (TextUtils.isEmpty(feedback.getFormattedAddress()))
            {
                view.hideAddress();
            }
            else
            {
                // The visible address goes first and its content-description form second.
                String addressLabel = feedback.getFormattedAddress();
                String addressText = feedback.getFormattedAddressContentDescription();
                view.showAddress(addressLabel, addressText);
            }
        }
        else
        {
            String contactLabel = strings.getString(R.string.feedbackDetailHeaderContactDetailsCaption);
            view.setContactStatus(contactLabel);
            view.hideContactSection();
        }

        String reportText = strings.getString(R.string.feedbackDetailHostToolbarTitle);
        toolbar.setTitle(reportText);

        // When there is no saved date, the updated text is left empty.
        String lastUpdatedText = (feedback.getLastSavedDate() != null) ?
                SydneyDateFormat.DATE_AT_TIME_FORMAT.format(feedback.getLastSavedDate()) : "";
        view.setUpdatedDate(lastUpdatedText);
        view.setReference(feedback.getCaseNumber());
        view.setStatus(feedback.getCaseStatus());

        // The lookup asks only for the Status and CaseNumber fields of the single case identified
        // by this feedback's GUID.
        ArrayList<String> includedFields = new ArrayList<>(Arrays.asList("Status", "CaseNumber"));
        List<FeedbackRetrieveCaseRequest.RequestCase> requestCases = Collections.singletonList(new FeedbackRetrieveCaseRequest.RequestCase(feedback.getCaseGuid(), includedFields));

        FeedbackCasesTask task = new FeedbackCasesTask(repository.source, requestCases);
        // fromCallable defers the task until subscription, and subscribeOn moves it onto the io
        // scheduler, off the calling thread.
        Observable request = Observable.fromCallable(task).subscribeOn(Schedulers.io());
        // FeedbackCaseObserver adds its own subscription to disposables, so onDestroy cancels a
        // lookup that is still in flight.
        dispatcher.createRequest(request).subscribe(new FeedbackCaseObserver(this));
    }

    @Override public void onDestroy()
    {
        // Cancels the case lookup and any status save still tracked in disposables.
        disposables.dispose();
    }

    @Override public void onResume()
    {
        String myFeedbackItemCaption = strings.getString(R.string.myFeedbackItemCaption, new Object[0]);
        // The screen view is logged again on every resume, under this caption, whenever the
        // screen returns.
        analytics.logScreenView(myFeedbackItemCaption);
    }
}
