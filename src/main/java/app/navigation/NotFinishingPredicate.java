/*
 * Rx filter that passes each item while the dispatcher's activity is not finishing. The check runs
 * per item, so delivery stops once finishing begins.
 */
package app.navigation;

import io.reactivex.rxjava3.functions.Predicate;

public final class NotFinishingPredicate implements Predicate {
    public final ActivityTaskDispatcher host;

    public NotFinishingPredicate(ActivityTaskDispatcher activityTaskDispatcher) {
        this.host = activityTaskDispatcher;
    }

    @Override // io.reactivex.rxjava3.functions.Predicate
    public final boolean test(Object obj) {
        return !this.host.activity.isFinishing();
    }
}
