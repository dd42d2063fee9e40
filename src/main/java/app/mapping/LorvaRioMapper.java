/*
 * Maps one card detail response to one LorvaRio, using injected mappers for the type code, the
 * last-seen timestamp and the two state checks. Unlike the list mapper, it keeps cards of UNKNOWN
 * type and takes registration from the response.
 */
package app.mapping;

import validation.Checks;
import androidx.annotation.Nullable;

import au.com.calvelix.travel.application.data.api.reponses.LorvaRioDetailResponse;
import au.com.calvelix.travel.application.domain.models.LorvaRio;

import javax.inject.Inject;
import com.google.common.base.Function;

public final class LorvaRioMapper implements Function<LorvaRioDetailResponse, LorvaRio> {

    public final CardTypeMapper cardTypeMapper;
    public final DateParser lastSeenDateMapper;
    public final BlockedStateMapper blockedStateMapper;
    public final CardStatusPredicate pendingStateMapper;

    @Inject
    public LorvaRioMapper(
            CardTypeMapper cardTypeMapper,
            DateParser lastSeenDateMapper,
            BlockedStateMapper blockedStateMapper,
            CardStatusPredicate pendingStateMapper) {

        this.cardTypeMapper = cardTypeMapper;
        this.lastSeenDateMapper = lastSeenDateMapper;
        this.blockedStateMapper = blockedStateMapper;
        this.pendingStateMapper = pendingStateMapper;
    }

    @Override
    public LorvaRio apply(@Nullable LorvaRioDetailResponse value) {
        // Validation comes before any field is read, including the frequencyOfUse write below.
        Checks.validateResponse(value);
        // A missing use count is stored back into the response as 0 before being passed on, so the
        // caller's response object is changed.
        if (value.frequencyOfUse == null) {
            value.frequencyOfUse = 0;
        }
        // stateDescription feeds both the blocked and pending mappers: a null state makes
        // BlockedStateMapper throw IllegalArgumentException, and an unparseable lastSeenDateTime
        // throws RepositoryException, so either fails the whole mapping.
        return new LorvaRio(value.nickName,
                cardTypeMapper.apply(value.typeCode),
                value.balanceInCents,
                value.pendingBalanceInCents,
                value.serialNumber,
                value.frequencyOfUse,
                lastSeenDateMapper.apply(value.lastSeenDateTime),
                !value.isPendingActivation,
                value.isRegistered,
                blockedStateMapper.apply(value.stateDescription),
                value.autoLoadAmountInCents != 0,
                pendingStateMapper.apply(value.stateDescription),
                value.autoLoadAmountInCents);
    }
}
