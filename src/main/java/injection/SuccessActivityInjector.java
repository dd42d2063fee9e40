/*
 * One void method takes the success activity, so any effect lands on that instance rather than in
 * a return value.
 */
package injection;

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.success.CpcReimbursementSuccessActivity;

/**
 * Injects the reimbursement success screen.
 */
public interface SuccessActivityInjector {
    void inject(CpcReimbursementSuccessActivity activity);
}
