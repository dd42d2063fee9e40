/*
 * Request body for blocking a card. It sends the card id with a fixed CARD_LOST hotlist reason
 * under the field names.
 */
package au.com.calvelix.travel.application.data.api.requests;

@SuppressWarnings({"unused", "SameReturnValue"})
public class CardBlockingRequest {

    final String HotlistReason = "CARD_LOST";
    final long SmartcardId;

    public CardBlockingRequest(long smartcardId) {

        SmartcardId = smartcardId;
    }
}
