package au.com.calvelix.travel.application.domain.models;

/**
 * Enumeration of the possible steps in the add card flow.
 */
public enum CardFlowStep {
    /**
     * ordinal() and values() follow this declaration order.
     */
    ADD_CARD, SELECT_CARD_TYPE, REMEMBER_CARD
}
