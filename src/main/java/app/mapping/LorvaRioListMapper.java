/*
 * Null input yields an empty list; otherwise the response is validated before any card is read,
 * and cards whose type code is not recognised are left out. Every other card becomes one LorvaRio,
 * in response order.
 */
package app.mapping;

import validation.Checks;
import androidx.annotation.Nullable;

import au.com.calvelix.travel.application.data.api.reponses.LorvaRioListResponse;
import au.com.calvelix.travel.application.domain.models.LorvaRio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import com.google.common.base.Function;

/**
 * Converts each smart card in the list response into an LorvaRio, using the shared type, date and
 * state mappers.
 */
public final class LorvaRioListMapper implements Function<LorvaRioListResponse, List<LorvaRio>> {

    public final CardTypeMapper cardTypeMapper;
    public final DateParser lastSeenDateMapper;
    public final BlockedStateMapper blockedStateMapper;
    public final CardStatusPredicate pendingStateMapper;

    @Inject
    public LorvaRioListMapper(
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
    public List<LorvaRio> apply(@Nullable LorvaRioListResponse input) {
        if (input == null) {
            // Collections.emptyList() is immutable, so callers must copy a null-input result
            // before adding to it.
            return Collections.emptyList();
        }
        Checks.validateResponse(input);
        List<LorvaRio> cards = new ArrayList<>();


        for (LorvaRioListResponse.SmartCardDetail smartCardDetail : input.smartCardList) {
            LorvaRio.CardType cardType = cardTypeMapper.apply(smartCardDetail.typeCode);
            // Cards whose code maps to UNKNOWN, such as a null code or 7, are dropped rather than
            // returned with an UNKNOWN type.
            if (cardType == LorvaRio.CardType.UNKNOWN) {
                continue;
            }
            // A missing use count is written back into the response object as 0, so mapping
            // changes the response itself.
            if (smartCardDetail.frequencyOfUse == null) {
                smartCardDetail.frequencyOfUse = 0;
            }
            // Registration is passed as a constant true here, while LorvaRioMapper reads it from
            // the response. The auto-load flag is amount != 0: 0 gives false, 2000 gives true.
            // stateDescription feeds both state mappers, so a null state throws
            // IllegalArgumentException, and a last-seen value that fails to parse throws
            // RepositoryException; either one loses the whole list.
            cards.add(new LorvaRio(
                    smartCardDetail.nickName,
                    cardType,
                    smartCardDetail.balanceInCents,
                    smartCardDetail.pendingBalanceInCents,
                    smartCardDetail.serialNumber,
                    smartCardDetail.frequencyOfUse,
                    lastSeenDateMapper.apply(smartCardDetail.lastSeenDateTime),
                    !smartCardDetail.isPendingActivation,
                    true,
                    blockedStateMapper.apply(smartCardDetail.stateDescription),
                    smartCardDetail.autoLoadAmountInCents != 0,
                    pendingStateMapper.apply(smartCardDetail.stateDescription),
                    smartCardDetail.autoLoadAmountInCents));

        }
        return cards;
    }
}
