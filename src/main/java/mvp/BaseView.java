package mvp;

/**
 * A screen view that a presenter drives.
 */
public interface BaseView {
}
