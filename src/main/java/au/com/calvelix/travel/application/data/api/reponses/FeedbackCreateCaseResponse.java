/*
 * Gson model for a newly created feedback case. Gson fills the private fields from the annotated
 * keys, and getters expose the case number and the GUID.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

public class FeedbackCreateCaseResponse {
    @SerializedName("CaseNumber")
    private String caseNumber;
    @SerializedName("GUID")
    private String guid;
    @SerializedName("Status")
    private String status;

    public String getCaseNumber() {
        return this.caseNumber;
    }

    public String getGuid() {
        return this.guid;
    }
}
