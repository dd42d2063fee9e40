/*
 * View contract that adds a loading toggle to the base MVP view.
 */
package app.carddetail;

import mvp.BaseView;

public interface LoadingView extends BaseView {
    void setLoading(boolean loading);
}
