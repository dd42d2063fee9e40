package au.com.calvelix.travel.application.domain.models;

/**
 * Types of prompts available for use.
 */
public enum PromptType {
    /**
     * Each constant names one prompt kind and carries no further data.
     */
    ADD_CARD,
    SELECT_CARD_TYPE,
    REMEMBER_CARD
}
