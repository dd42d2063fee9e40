/*
 * Gson model for retrieved feedback cases: a list under the Cases key, where each ResponseCase
 * holds GUID, number, status and error strings behind getters. The public constructors let tests
 * build instances directly.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.VisibleForTesting;

import java.util.List;

public class FeedbackRetrieveCaseResponse {
    /**
     * This list is null when the JSON has no Cases key.
     */
    @SerializedName("Cases")
    public List<ResponseCase> responseCases;

    public static class ResponseCase {
        @SerializedName("CaseGUID")
        private String caseGUID;
        @SerializedName("CaseNumber")
        private String caseNumber;
        @SerializedName("Error")
        private String error;
        @SerializedName("Status")
        private String status;

        /**
         * Neither class has a no-argument constructor, so Gson creates instances without running
         * these constructors and sets the fields directly.
         */
        @VisibleForTesting
        public ResponseCase(String caseGUID, String caseNumber, String status, String error) {
            this.caseGUID = caseGUID;
            this.caseNumber = caseNumber;
            this.status = status;
            this.error = error;
        }

        public String getCaseGUID() {
            return this.caseGUID;
        }

        public String getCaseNumber() {
            return this.caseNumber;
        }

        public String getError() {
            return this.error;
        }

        public String getStatus() {
            return this.status;
        }
    }

    @VisibleForTesting
    public FeedbackRetrieveCaseResponse(List<ResponseCase> responseCases) {
        this.responseCases = responseCases;
    }
}
