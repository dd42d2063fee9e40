/*
 * Request body for activating a card. The field names SmartcardId and SmartcardSc become the JSON
 * keys.
 */
package au.com.calvelix.travel.application.data.api.requests;

public class CardActivationRequest {

    final long SmartcardId;
    final String SmartcardSc;

    public CardActivationRequest(long smartcardId, String smartcardSc) {

        SmartcardId = smartcardId;
        SmartcardSc = smartcardSc;
    }
}
