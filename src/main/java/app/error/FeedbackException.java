/*
 * Unchecked app error with code 12 and a fixed message.
 */
package app.error;

public final class FeedbackException extends AppException {
   public FeedbackException() {
      super(12, "Feedback OpenData error or Salesforce application error");
   }
}
