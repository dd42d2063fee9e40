/*
 * Defines the feedback category strings and decides which categories need a topic chosen.
 */
package au.com.calvelix.travel.application.domain.models;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FeedbackType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String FEEDBACK = "Feedback";
        String COMPLAINT = "Complaint";
        String COMPLIMENT = "Compliment";
        String ENQUIRY = "Enquiry";
    }

    /**
     * Null or empty input returns false before the switch, which would throw on a null string.
     * Only the exact strings "Complaint" and "Enquiry" need a topic, matched case-sensitively.
     */
    public static boolean requiresTopic(@Nullable String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }

        switch (type) {
            case Type.COMPLAINT:
            case Type.ENQUIRY:
                return true;
            default:
                return false;
        }
    }
}
