/*
 * Lifecycle of one request: begin, pause, clear, plus status queries.
 */
package task.control;

public interface RequestController {
  void clear();

  boolean isRunning();

  boolean isComplete();

  boolean isCancelled();

  void begin();

  void pause();
}
