/*
 * Holds a HomeView reference and adds no behaviour of its own.
 */
package home

class ViewSurfaceHolder(val viewSurface: HomePresenter.HomeView)
