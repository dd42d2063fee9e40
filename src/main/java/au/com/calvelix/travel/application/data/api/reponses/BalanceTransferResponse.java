package au.com.calvelix.travel.application.data.api.reponses;

import C9.b_2;

/**
 * orderId is a primitive long, so an unset value reads as 0.
 */
public class BalanceTransferResponse {
    @b_2("OrderId")
    public long orderId;
}
