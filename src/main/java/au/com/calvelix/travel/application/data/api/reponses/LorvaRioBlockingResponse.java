/*
 * Gson model holding the SmartcardId string returned for a blocking request.
 */
package au.com.calvelix.travel.application.data.api.reponses;

public class LorvaRioBlockingResponse {
    public String SmartcardId;
}
