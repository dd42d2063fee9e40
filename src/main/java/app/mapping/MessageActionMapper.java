/*
 * Converts a message action response into a MessageAction, resolving the action type by enum
 * constant name.
 */
package app.mapping;

import au.com.calvelix.travel.application.data.api.reponses.MessageActionResponse;
import au.com.calvelix.travel.application.domain.models.BannerAction;
import au.com.calvelix.travel.application.domain.models.MessageAction;

import javax.annotation.Nullable;
import javax.inject.Inject;
import com.google.common.base.Function;

public final class MessageActionMapper implements Function<MessageActionResponse, MessageAction> {


    @Inject
    public MessageActionMapper() {
    }

    @Nullable
    @Override
    public MessageAction apply(@Nullable MessageActionResponse input) {
        if (input != null) {
            MessageAction messageAction = new MessageAction();
            // BannerAction.valueOf needs an exact constant name: an unknown name throws
            // IllegalArgumentException and a null one NullPointerException, and neither is caught
            // here.
            messageAction.setActionType(BannerAction.valueOf(input.getActionType()));
            messageAction.setTitle(input.getTitle());
            // The stem is set only when present, so a missing stem leaves MessageAction's default
            // in place.
            if (input.getStem() != null) {
                messageAction.setStem(input.getStem());
            }
            return messageAction;
        } else {
            return null;
        }
    }
}
