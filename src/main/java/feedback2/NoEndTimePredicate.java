package feedback2;

public final class NoEndTimePredicate implements io.reactivex.rxjava3.functions.Predicate {
    @Override
    public final boolean test(Object obj) {
        // Keeps only journeys not yet submitted (drafts).
        return ((au.com.calvelix.travel.application.domain.models.Feedback) obj).getSubmittedDate() == null;
    }
}
