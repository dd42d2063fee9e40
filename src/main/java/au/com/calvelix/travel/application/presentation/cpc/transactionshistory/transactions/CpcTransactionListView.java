/*
 * Callbacks a transaction-list presenter uses to drive its screen: turning progress on and off,
 * showing loaded transactions with an optional account status, showing a separate account-status
 * state, and reporting errors as a Throwable.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions;

import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus;
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountstatus.CpcAccountStatusState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CpcTransactionListView {

    void showProgress();

    void hideProgress();

    void showTransactions(@NotNull CpcTransactionListPresenter.TransactionsData data,
                          @Nullable CpcAccountStatus accountStatus);

    void showAccountStatus(@NotNull CpcAccountStatusState accountStatus);

    void onError(@NotNull Throwable throwable);
}
