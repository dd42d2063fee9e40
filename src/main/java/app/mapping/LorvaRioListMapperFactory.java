/*
 * Builds LorvaRioListMapper instances from the card type, date, blocked-state and pending-state
 * providers bound in its constructor.
 */
package app.mapping;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LorvaRioListMapperFactory implements Factory {
    public final Provider<CardTypeMapper> cardTypeMapperProvider;
    public final Provider<DateParser> lastSeenDateMapperProvider;
    public final Provider<BlockedStateMapper> blockedStateMapperProvider;
    public final Provider<CardStatusPredicate> pendingStateMapperProvider;

    /**
     * Dependencies are wired from the same shared holders as LorvaRioMapperFactory, so both
     * mappers resolve card type, date and state the same way.
     */
    public LorvaRioListMapperFactory() {
        this.cardTypeMapperProvider = CardTypeMapperFactory.InstanceHolder.instance;
        this.lastSeenDateMapperProvider = DateParserFactory.InstanceHolder.instance;
        this.blockedStateMapperProvider = BlockedStateMapperFactory.InstanceHolder.instance;
        // The pending-state slot is filled by PendingStateMapperFactory, whose get() returns a new
        // CardStatusPredicate.
        this.pendingStateMapperProvider = PendingStateMapperFactory.InstanceHolder.instance;
    }

    @Override
    public final LorvaRioListMapper get() {
        // Each call asks every provider for an instance; the date, blocked and pending providers
        // construct new objects each time, so mappers from separate calls share none of those.
        return new LorvaRioListMapper(
                cardTypeMapperProvider.get(),
                lastSeenDateMapperProvider.get(),
                blockedStateMapperProvider.get(),
                pendingStateMapperProvider.get());
    }
}
