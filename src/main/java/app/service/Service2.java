package app.service;

/**
 * A dependency that builds a new object each time it is asked; SwitchingProvider calls create()
 * for every id other than 0.
 */
public interface Service2 {
    Object create();
}
