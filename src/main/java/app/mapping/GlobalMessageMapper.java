/*
 * Builds a GlobalMessage from its response by copying the plain text and flag fields, then
 * delegating the three actions to MessageActionMapper and the geolocation to GeolocationMapper.
 * Each delegate maps null to null, so a message can come out with some or all actions and its
 * geolocation unset.
 */
package app.mapping;

import au.com.calvelix.travel.application.data.api.reponses.GlobalMessageResponse;
import au.com.calvelix.travel.application.domain.models.GlobalMessage;

import javax.annotation.Nullable;
import javax.inject.Inject;
import com.google.common.base.Function;

public final class GlobalMessageMapper implements Function<GlobalMessageResponse, GlobalMessage> {

    /**
     * One MessageActionMapper instance serves all three action slots; it keeps no state between
     * calls.
     */
    public final MessageActionMapper messageActionMapper;
    public final GeolocationMapper geolocationMapper;

    @Inject
    public GlobalMessageMapper(
            MessageActionMapper messageActionMapper,
            GeolocationMapper geolocationMapper
    ) {
        this.messageActionMapper = messageActionMapper;
        this.geolocationMapper = geolocationMapper;
    }

    @Nullable
    @Override
    public GlobalMessage apply(@Nullable GlobalMessageResponse input) {
        // Null input returns null instead of an empty message.
        if (input != null) {
            GlobalMessage globalMessage = new GlobalMessage();
            globalMessage.setEnabled(input.isEnabled());
            globalMessage.setHeader(input.getHeader());
            globalMessage.setCampaignName(input.getCampaignName());
            globalMessage.setSubheader(input.getSubheader());
            globalMessage.setContent(input.getContent());
            // An action whose type name is not a BannerAction constant throws from
            // MessageActionMapper, which aborts the whole message rather than dropping only that
            // action.
            globalMessage.setPrimaryAction(messageActionMapper.apply(input.getPrimaryAction()));
            globalMessage.setSecondaryAction(messageActionMapper.apply(input.getSecondaryAction()));
            globalMessage.setTertiaryAction(messageActionMapper.apply(input.getTertiaryAction()));
            // A missing geolocation response maps to null through GeolocationMapper.
            globalMessage.setGlobalMessageGeolocation(geolocationMapper.apply(input.getGelocationResponse()));
            return globalMessage;
        } else {
            return null;
        }
    }
}
