/*
 * Callable that passes the given request cases to retrieveCases and returns the result unchanged.
 * The list is held by reference, so changes made to it before call runs are seen by the retrieval.
 * Exceptions propagate.
 */
package app.tasks;

import app.remoteconfig3.FeedbackRepository;
import au.com.calvelix.travel.application.data.api.requests.FeedbackRetrieveCaseRequest;

import java.util.List;
import java.util.concurrent.Callable;

public final class FeedbackCasesTask implements Callable {

   public final FeedbackRepository source;
   public final List<FeedbackRetrieveCaseRequest.RequestCase> requestCases;

   public FeedbackCasesTask(FeedbackRepository source, List<FeedbackRetrieveCaseRequest.RequestCase> requestCases) {
      this.source = source;
      this.requestCases = requestCases;
   }

   @Override
   public Object call() throws Exception {
      return this.source.retrieveCases(this.requestCases);
   }
}
