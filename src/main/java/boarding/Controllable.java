/*
 * Contract for an object that reports whether it is enabled and active and can be started and
 * stopped.
 */
package boarding;

public interface Controllable {
    boolean isEnabled();

    boolean isActive();

    void start();

    void stop();
}
