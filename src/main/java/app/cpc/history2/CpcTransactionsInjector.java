/*
 * Contract with one injection entry point per screen, the account-benefits bottom sheet and the
 * transactions-history activity; each takes the non-null screen instance whose members the
 * implementer supplies.
 */
package app.cpc.history2;

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsHistoryActivity;
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountbenefits.CpcAccountBenefitsBottomSheet;

import org.jetbrains.annotations.NotNull;

public interface CpcTransactionsInjector {

    public void injectAccountBenefits(@NotNull CpcAccountBenefitsBottomSheet fragment);

    public void injectTransactionsHistory(@NotNull CpcTransactionsHistoryActivity activity);
}
