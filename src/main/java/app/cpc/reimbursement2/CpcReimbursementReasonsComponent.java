/*
 * Declares the injector contract that fills a CpcReimbursementReasonsActivity's dependencies and
 * exposes nothing else.
 */
package app.cpc.reimbursement2;

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.reason.CpcReimbursementReasonsActivity;

import org.jetbrains.annotations.NotNull;

public interface CpcReimbursementReasonsComponent {
   void inject(@NotNull CpcReimbursementReasonsActivity activity);
}
