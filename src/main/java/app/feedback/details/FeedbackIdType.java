package app.feedback.details;

/**
 * Enum representing the different types of feedback identifiers supported.
 */
public enum FeedbackIdType {
    /**
     * Train carriage identifier.
     */
    TRAIN_CARRIAGE_ID,
    
    /**
     * Regional train carriage identifier.
     */
    REGIONAL_TRAIN_CARRIAGE_ID,
    
    /**
     * Metro carriage identifier.
     */
    METRO_CARRIAGE_ID,
    
    /**
     * Bus number identifier.
     */
    BUS_NUMBER,
    
    /**
     * Bus driver number identifier.
     */
    BUS_DRIVER_NUMBER,
    
    /**
     * Bus stop identifier.
     */
    BUS_STOP
}
