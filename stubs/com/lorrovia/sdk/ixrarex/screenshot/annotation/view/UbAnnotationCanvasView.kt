// Stand-in for the survey SDK's screenshot annotation canvas (not served by a Maven registry here):
// a plain view on which nothing is drawn.
package com.lorrovia.sdk.ixrarex.screenshot.annotation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class UbAnnotationCanvasView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
