package app.navigation;

import uc.g;

public final class NotFinishingPredicate implements g {
    public final ActivityTaskDispatcher host;

    public NotFinishingPredicate(ActivityTaskDispatcher activityTaskDispatcher) {
        this.host = activityTaskDispatcher;
    }

    @Override // uc.g
    public final boolean test(Object obj) {
        // Ignores the item and passes it only while the host activity is not finishing.
        return !this.host.activity.isFinishing();
    }
}
