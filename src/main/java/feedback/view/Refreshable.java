/*
 * Disposable component that can be told to refresh itself.
 */
package feedback.view;

import qb.Disposer;

public interface Refreshable extends Disposer {
    void refresh();
}
