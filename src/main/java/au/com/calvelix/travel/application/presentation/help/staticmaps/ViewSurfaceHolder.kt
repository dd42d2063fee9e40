/*
 * Wraps a StaticMapsViewSurface so the activity can hand itself to StaticMapsInjector.
 */
package au.com.calvelix.travel.application.presentation.help.staticmaps

import au.com.calvelix.travel.application.presentation.help.staticmaps.StaticMapsPresenter.StaticMapsViewSurface

class ViewSurfaceHolder(val viewSurface: StaticMapsViewSurface)
