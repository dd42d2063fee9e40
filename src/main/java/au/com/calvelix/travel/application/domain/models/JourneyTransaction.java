/*
 * A transaction for one journey, built from a JourneyTransactionBuilder. The builder's
 * description, start location, start time and sequence go to the Transaction superclass. Its fare,
 * location, journey id, status, and estimate and cap flags are copied into final fields.
 */
package au.com.calvelix.travel.application.domain.models;

import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation;

import java.util.Date;

/**
 * Represents a single journey transaction.
 */
public final class JourneyTransaction extends Transaction {

    public final int fareAmount;
    public final OpalLocation location;
    public final int journeyId;
    public final JourneyStatus status;
    public final boolean isEstimated;
    public final boolean isCapped;

    public JourneyTransaction(JourneyTransactionBuilder builder) {
        super(builder.description, builder.startLocation, builder.startTime, builder.sequence);
        this.fareAmount = builder.fareAmount;
        this.location = builder.location;
        this.journeyId = builder.journeyId;
        this.status = builder.status;
        this.isEstimated = builder.isEstimated;
        this.isCapped = builder.isCapped;
    }

    /**
     * Takes the four fixed values as final fields. The optional values are mutable fields with
     * defaults: fare 0, status UNKNOWN, no location, journey id 0 and both flags false. Callers
     * set these before passing the builder to the JourneyTransaction constructor.
     */
    @SuppressWarnings("unused")
    public static final class JourneyTransactionBuilder {

        public final String description;
        public final OpalLocation startLocation;
        public final Date startTime;
        public final int sequence;


        public int fareAmount = 0;
        public JourneyStatus status = JourneyStatus.UNKNOWN;
        public OpalLocation location = null;
        public int journeyId = 0;
        public boolean isEstimated = false;
        public boolean isCapped = false;

        public JourneyTransactionBuilder(String description, int id, OpalLocation startLocation, Date startTime, int sequence) {
            this.description = description;
            this.startLocation = startLocation;
            this.startTime = startTime;
            this.sequence = sequence;
        }
    }

    public enum JourneyStatus {
        UNFINISHED, UNSTARTED, REVERSED, COMPLETED, UNKNOWN;
    }
}
