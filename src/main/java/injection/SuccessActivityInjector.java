package injection;

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.success.CpcReimbursementSuccessActivity;

import org.jetbrains.annotations.NotNull;

/**
 * One injection entry point, accepting only CpcReimbursementSuccessActivity instances.
 */
public interface SuccessActivityInjector {
    void inject(@NotNull CpcReimbursementSuccessActivity activity);
}
