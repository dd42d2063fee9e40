/*
 * Request body asking for the listed fields of one or more feedback cases, each identified by its
 * GUID.
 */
package au.com.calvelix.travel.application.data.api.requests;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class FeedbackRetrieveCaseRequest {

    @SerializedName("Cases")
    private final List<RequestCase> requestCases;

    public FeedbackRetrieveCaseRequest(List<RequestCase> requestCases) {
        this.requestCases = requestCases;
    }

    /**
     * Field-name constants to pass into RequestCase. SOURCE retention means the annotation itself
     * is not kept at runtime, only its constants are used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CaseFields {
        String CASENUMBER = "CaseNumber";
        String STATUS = "Status";
    }

    public static class RequestCase {

        @SerializedName("CaseGUID")
        private final String caseGUID;

        @SerializedName("CaseFields")
        private final String caseFields;

        public RequestCase(String caseGUID, List<String> fields) {
            this.caseGUID = caseGUID;
            // Joins the field names with commas. For example, [CaseNumber, Status] becomes
            // "CaseNumber,Status". An empty list gives "".
            this.caseFields = TextUtils.join(",", fields);
        }
    }
}
