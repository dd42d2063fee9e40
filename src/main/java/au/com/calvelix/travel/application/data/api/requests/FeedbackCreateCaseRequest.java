/*
 * Builds the JSON body for creating a feedback case from a Feedback plus optional extra text,
 * location id and image file. Case composes the description text, maps the feedback mode to a
 * modes value and formats the incident time for service modes. Contact copies only the non-empty
 * personal details. Attachment reads the whole image into memory as Base64. The outer constructor
 * always builds Case first, then decides whether Contact and Attachment are kept.
 */
package au.com.calvelix.travel.application.data.api.requests;

import com.google.gson.annotations.SerializedName;

import app.format.SydneyDateFormat;

import logging.Logger2;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import au.com.calvelix.travel.application.domain.models.ServiceTypeResources;
import au.com.calvelix.travel.application.domain.models.Feedback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import app.contracts.UserCredentials;

/**
 * Request body for creating a feedback case. contact is set only when a response was requested,
 * and attachment only when an image file is given and can be read. Otherwise both stay null, which Gson omits
 * under its default settings.
 */
public class FeedbackCreateCaseRequest {

    /**
     * Always set by the constructor, unlike contact and attachment.
     */
    @SerializedName("Case")
    private final Case caseData;

    @SerializedName("Contact")
    private Contact contact;

    @SerializedName("Attachment")
    private Attachment attachment;

    public FeedbackCreateCaseRequest(@NonNull Feedback feedback,
                                     UserCredentials userCredentials,
                                     @Nullable String extraDescription,
                                     @Nullable String locationId,
                                     @Nullable File attachedImageFile) {
        this.caseData = new Case(feedback, userCredentials, extraDescription, locationId);

        // Boolean.TRUE.equals treats a null isResponseRequired as false, so a null flag adds no
        // contact.
        if (Boolean.TRUE.equals(feedback.isResponseRequired())) {
            this.contact = new Contact(feedback);
        }

        if (attachedImageFile != null) {
            this.attachment = new Attachment(attachedImageFile);
            // Attachment leaves body null when the file cannot be read. Dropping the object here
            // keeps a name and content type without data out of the request.
            if (this.attachment.body == null) {
                this.attachment = null;
            }
        }
    }

    /**
     * Non-static inner class built only by the outer constructor. feedback.getMode() must not be
     * null, because the switch below throws NullPointerException on a null String.
     */
    public class Case {

        private static final String FEEDBACK_GROUPING = "Feedback Grouping: ";
        private static final String OCCURRENCE_LOCATION = "Where did it happen? ";
        private static final String RESPONSE_REQUIRED_YES = "Yes";
        private static final String RESPONSE_REQUIRED_NO = "No";
        private static final String ORIGIN_APP = "App";
        private static final String ORIGIN_DETAILS_OPAL_TRAVEL = "Opal Travel";
        private static final String APP_VERSION = "Android - v10.1.0";

        @SerializedName("Type")
        private final String type;
        @SerializedName("Description")
        private final String description;
        @SerializedName("Taxonomy_Symptom_Id__c")
        private final String taxonomyId;
        @SerializedName("Taxonomy_Location_Id__c")
        private final String locationId;
        @SerializedName("Date_Time_of_Incident__c")
        private final String dateTimeOfIncident;
        @SerializedName("Modes__c")
        private final String modes;
        @SerializedName("Response_Requested__c")
        private final String responseRequired;
        @SerializedName("Users_Ip_address__c")
        private final String userIpAddress;
        @SerializedName("Origin")
        private final String origin;
        @SerializedName("Origin_Details__c")
        private final String originDetails;
        @SerializedName("User_agent__c")
        private final String userAgent;
        @SerializedName("App_Version__c")
        private final String appVersion;

        public Case(Feedback feedback, UserCredentials userCredentials, @Nullable String extraDescription, @Nullable String locationId) {
            this.type = feedback.getType();

            // Compose the full description from the feedback grouping, location details and description
            String feedbackGroupingPart;
            String feedbackGroupingText;
            // Grouping text is only added for modes in SERVICE_TYPES that have a non-empty topic.
            // For example, topic "Cleanliness" gives "Feedback Grouping: Cleanliness" followed by
            // two newlines.
            if (ServiceTypeResources.SERVICE_TYPES.contains(feedback.getMode())) {
                feedbackGroupingPart = TextUtils.isEmpty(feedback.getTopic()) ? "" : feedback.getTopic();
                feedbackGroupingText = TextUtils.isEmpty(feedbackGroupingPart) ? "" : FEEDBACK_GROUPING + feedbackGroupingPart + "\n\n";
            } else {
                feedbackGroupingText = "";
            }

            // The text is added only when the feedback names where it happened.
            String occurrenceLocation = TextUtils.isEmpty(feedback.getOccurrenceLocation()) ? "" :
                    (OCCURRENCE_LOCATION
                            + "\n"
                            + feedback.getOccurrenceLocation()
                            + "\n\n"
                    );

            // Replaces a null extra with "", since string concatenation would otherwise append the
            // text "null".
            String extraDescriptions = TextUtils.isEmpty(extraDescription) ? "" : extraDescription ;

            // Parts are joined in a fixed order: grouping, location, description, extra. For
            // example, location "Central" and description "Late" with no grouping or extra give
            // "Where did it happen? ", a newline, "Central", two newlines, then "Late".
            String fullDescription =
                    feedbackGroupingText + occurrenceLocation
                            + feedback.getDescription() + extraDescriptions;

            this.description = fullDescription;

            // Regional Train folds into Train, and Opal App and Opal Service both become
            // Non-modal. Any mode not listed is passed through unchanged.
            switch (feedback.getMode()) {
                case "Bus":
                    this.modes = "Bus";
                    break;
                case "Train":
                case "Regional Train":
                    this.modes = "Train";
                    break;
                case "Ferry":
                    this.modes = "Ferry";
                    break;
                case "Light Rail":
                    this.modes = "Light Rail";
                    break;
                case "Opal App":
                case "Opal Service":
                    this.modes = "Non-modal";
                    break;
                case "On Demand":
                    this.modes = "On Demand";
                    break;
                default:
                    this.modes = feedback.getMode();
            }

            this.responseRequired = Boolean.TRUE.equals(feedback.isResponseRequired()) ? RESPONSE_REQUIRED_YES : RESPONSE_REQUIRED_NO;
            // Always null, so Gson leaves this key out under default settings.
            this.userIpAddress = null;
            this.origin = ORIGIN_APP;
            this.originDetails = ORIGIN_DETAILS_OPAL_TRAVEL;
            this.userAgent = "User-Agent: Opal Travel - Android: 10.1.0 (10018097)";
            this.appVersion = APP_VERSION;

            this.taxonomyId = feedback.getOccurrenceTaxonomy();
            // When isTimeSet is false or null and a date exists, sets the hour to 0 and clears
            // minute and second on the Calendar from getOccurrenceDate. A date-only entry is then
            // formatted at the start of its day.
            if (!Boolean.TRUE.equals(feedback.isTimeSet()) && feedback.getOccurrenceDate() != null) {
                feedback.getOccurrenceDate().set(Calendar.HOUR_OF_DAY, 0);
                feedback.getOccurrenceDate().clear(Calendar.MINUTE);
                feedback.getOccurrenceDate().clear(Calendar.SECOND);
            }

            // Only service-type modes send an incident time, so for them getOccurrenceDate() must
            // be non-null or getTime() throws. All other modes leave the field null, and it is
            // omitted.
            if (ServiceTypeResources.SERVICE_TYPES.contains(feedback.getMode())) {
                String isoFiledateTime = SydneyDateFormat.ISO_FORMAT.format(feedback.getOccurrenceDate().getTime());
                this.dateTimeOfIncident = isoFiledateTime;
            } else {
                this.dateTimeOfIncident = null;
            }


            this.locationId = locationId;
        }
    }

    /**
     * Each field stays null when its source value is null or empty, so Gson omits it instead of
     * sending an empty string.
     */
    public class Contact {

        @SerializedName("FirstName")
        private String firstName;
        @SerializedName("LastName")
        private String lastName;
        @SerializedName("Email")
        private String email;
        @SerializedName("Phone")
        private String phone;
        @SerializedName("MailingStreet")
        private String mailingStreet;
        @SerializedName("MailingCity")
        private String mailingCity;
        @SerializedName("MailingStateCode")
        private String mailingStateCode;
        @SerializedName("MailingState")
        private String mailingState;
        @SerializedName("MailingCountry")
        private String mailingCountry;
        @SerializedName("MailingPostalCode")
        private String mailingPostalCode;

        public Contact(Feedback feedback) {
            // Only non-empty contact details are sent
            if (!TextUtils.isEmpty(feedback.getFirstName())) {
                this.firstName = feedback.getFirstName();
            }
            if (!TextUtils.isEmpty(feedback.getSurname())) {
                this.lastName = feedback.getSurname();
            }
            if (!TextUtils.isEmpty(feedback.getEmail())) {
                this.email = feedback.getEmail();
            }
            if (!TextUtils.isEmpty(feedback.getMobile())) {
                this.phone = feedback.getMobile();
            }
            if (!TextUtils.isEmpty(feedback.getMailingStreet())) {
                this.mailingStreet = feedback.getMailingStreet();
            }
            if (!TextUtils.isEmpty(feedback.getMailingCity())) {
                this.mailingCity = feedback.getMailingCity();
            }
            if (!TextUtils.isEmpty(feedback.getMailingStateCode())) {
                this.mailingStateCode = feedback.getMailingStateCode();
            }
            if (!TextUtils.isEmpty(feedback.getMailingState())) {
                this.mailingState = feedback.getMailingState();
            }
            if (!TextUtils.isEmpty(feedback.getMailingCountry())) {
                this.mailingCountry = feedback.getMailingCountry();
            }
            if (!TextUtils.isEmpty(feedback.getMailingPostalCode())) {
                this.mailingPostalCode = feedback.getMailingPostalCode();
            }
        }
    }

    /**
     * Holds an image file as Base64 text. body stays null when the file cannot be read.
     */
    public class Attachment {

        private static final String CONTENT_TYPE_IMAGE_JPEG = "image/jpeg";

        @SerializedName("Body")
        private String body;
        @SerializedName("Name")
        private final String name;
        @SerializedName("ContentType")
        private final String contentType;

        public Attachment(File file) {
            // Always labelled image/jpeg, whatever the file's actual format.
            contentType = CONTENT_TYPE_IMAGE_JPEG;
            name = file.getName();

            try (InputStream inputStream = new FileInputStream(file);
                 ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {

                byte[] buffer = new byte[2048];

                int bytesRead;

                // Reads 2048-byte chunks until read returns -1. The whole file is buffered in
                // memory before encoding.
                while (true) {
                    bytesRead = inputStream.read(buffer);
                    if (bytesRead != -1) {
                        byteArrayOutputStream.write(buffer, 0, bytesRead);
                    }
                    else {
                        break;
                    }
                }

                byte[] bytes = byteArrayOutputStream.toByteArray();
                // Base64.DEFAULT inserts line breaks into the output.
                body = Base64.encodeToString(bytes, Base64.DEFAULT);

            } catch (IOException e) {
                // Name and content type are already set at this point, but body stays null. The
                // outer constructor uses that null to drop the attachment.
                Logger2.logError(e);
            }
        }
    }

}
