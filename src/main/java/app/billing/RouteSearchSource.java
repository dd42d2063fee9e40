package app.billing;

import app.remoteconfig3.AuthRepository;
import app.data.UserAccountRepository;
import app.tasks.IsCardLinkedCheckTask;
import app.tasks.SelectCardTask;

import androidx.annotation.Nullable;

import javax.inject.Inject;

/**
 * Exposes two search entry points that share one repository pair. Each call builds a fresh task
 * around the query.
 */
public final class RouteSearchSource {

    public final AuthRepository searchService;
    public final UserAccountRepository locationRepository;

    @Inject
    public RouteSearchSource(AuthRepository searchService, UserAccountRepository locationRepository) {
        this.searchService = searchService;
        this.locationRepository = locationRepository;
    }

    /**
     * A new IsCardLinkedCheckTask is created per call, so each result stays bound to the query
     * passed here.
     */
    public final Cc.l_2 search(String query) {
        return new Cc.f<>(new IsCardLinkedCheckTask(this.searchService, this.locationRepository, query)).d(Ic.a_2.b);
    }

    /**
     * query may be null and is handed to SelectCardTask unchanged.
     */
    public final Bc.r_2 suggest(@Nullable String query) {
        return rc.g.i(new SelectCardTask(this.locationRepository, query));
    }
}
