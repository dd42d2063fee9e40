/*
 * Consulted by requests before setting targets or notifying; receives success and failure, and
 * exposes a root coordinator.
 */
package task.control;

public interface RequestCoordinator {
  boolean canSetTarget(RequestController request);
  boolean canNotifyClear(RequestController request);
  boolean canNotifyChange(RequestController request);
  boolean isAnySet();
  void onSucceeded(RequestController request);
  void onFailed(RequestController request);
  RequestCoordinator getRoot();
}
