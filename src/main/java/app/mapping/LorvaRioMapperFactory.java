package app.mapping;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LorvaRioMapperFactory implements Factory {
    public final Provider<CardTypeMapper> cardTypeMapperProvider;
    public final Provider<DateParser> lastSeenDateMapperProvider;
    public final Provider<BlockedStateMapper> blockedStateMapperProvider;
    public final Provider<CardStatusPredicate> pendingStateMapperProvider;

    /**
     * Every dependency comes from a shared factory holder; the card type provider is
     * CardTypeMapperFactory's holder instance.
     */
    public LorvaRioMapperFactory() {
        this.cardTypeMapperProvider = CardTypeMapperFactory.InstanceHolder.instance;
        this.lastSeenDateMapperProvider = DateParserFactory.InstanceHolder.instance;
        this.blockedStateMapperProvider = BlockedStateMapperFactory.InstanceHolder.instance;
        this.pendingStateMapperProvider = PendingStateMapperFactory.InstanceHolder.instance;
    }

    @Override
    public final LorvaRioMapper get() {
        // Each get() builds a new LorvaRioMapper with fresh dependencies.
        return new LorvaRioMapper(
                cardTypeMapperProvider.get(),
                lastSeenDateMapperProvider.get(),
                blockedStateMapperProvider.get(),
                pendingStateMapperProvider.get());
    }
}
