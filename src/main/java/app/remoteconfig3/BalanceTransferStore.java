/*
 * Store of balance-transfer notifications: save, remove by id, list, count, and pending and read
 * flags. getTransferIds returns String ids, while getTransfers returns the notification objects
 * themselves.
 */
package app.remoteconfig3;

import au.com.calvelix.travel.application.domain.models.BalanceTransferNotification;

import java.util.ArrayList;
import java.util.List;

public interface BalanceTransferStore {
    void clearTransfers();

    ArrayList<String> getTransferIds();

    boolean hasTransfer();

    boolean isTransferPending();

    void markTransfersRead();

    void refreshTransfers();

    void removeTransfer(String transferId);

    void saveTransfer(BalanceTransferNotification balanceTransferNotification);

    void setTransferCount(int count);

    void setTransferPending(boolean pending);

    List<BalanceTransferNotification> getTransfers();
}
