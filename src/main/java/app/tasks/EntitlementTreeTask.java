/*
 * Fetches the card history for one entitlement type and wraps it, together with that type, in an
 * EntitlementIssuerTree. Any exception from the repository propagates from call unchanged.
 */
package app.tasks;

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import au.com.calvelix.travel.application.domain.models.EntitlementType;
import au.com.calvelix.travel.application.domain.models.EntitlementIssuerTree;

import java.util.concurrent.Callable;

public final class EntitlementTreeTask implements Callable {
    public final LorvaRioRepository repository;
    public final EntitlementType entitlement;

    public EntitlementTreeTask(LorvaRioRepository repository, EntitlementType entitlement) {
        this.repository = repository;
        this.entitlement = entitlement;
    }

    @Override
    public final Object call() throws Exception {
        return new EntitlementIssuerTree(this.entitlement, this.repository.getCardHistory(this.entitlement));
    }
}
