/*
 * Immutable request holding the parameters for a card's transaction-history query: a record
 * window, a date range and a sort direction, all set once through the constructor.
 */
package au.com.calvelix.travel.application.data.api.requests;

import java.util.Date;

public class TransactionHistoryRequest {
    public final String cardSerialNumber;
    public final int startingRecordNumber;
    public final int numberOfRecords;
    /**
     * The Date objects are stored as passed, not copied, so a caller that later changes them also
     * changes this request.
     */
    public final Date startDate;
    public final Date endDate;
    public final boolean inAscendingOrder;

    public TransactionHistoryRequest(String cardSerialNumber, int startingRecordNumber, int numberOfRecords,
                                     Date startDate, Date endDate, boolean inAscendingOrder) {
        this.cardSerialNumber = cardSerialNumber;
        this.startingRecordNumber = startingRecordNumber;
        this.numberOfRecords = numberOfRecords;
        this.startDate = startDate;
        this.endDate = endDate;
        this.inAscendingOrder = inAscendingOrder;
    }
}
