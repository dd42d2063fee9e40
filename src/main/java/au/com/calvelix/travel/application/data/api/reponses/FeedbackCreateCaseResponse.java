package au.com.calvelix.travel.application.data.api.reponses;

import C9.b_2;

/**
 * status has no getter, so only the case number and guid can be read.
 */
public class FeedbackCreateCaseResponse {
    @b_2("CaseNumber")
    private String caseNumber;
    @b_2("GUID")
    private String guid;
    @b_2("Status")
    private String status;

    public String getCaseNumber() {
        return this.caseNumber;
    }

    public String getGuid() {
        return this.guid;
    }
}
