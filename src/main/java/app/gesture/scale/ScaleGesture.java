package app.gesture.scale;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.core.view.GestureDetectorCompat;

import java.util.HashSet;

/**
 * Tracks either a two-finger pinch or a double-tap-and-drag zoom, which is flagged by
 * isDoubleTapZoom.
 */
@UiThread
public final class ScaleGesture extends TouchHandler<ScaleGesture.ScaleListener> {

  /**
   * This set is shared by every instance and returned as is, so changes to it reach all detectors.
   */
  public static final HashSet touchTypes = new HashSet();
  public boolean isDoubleTapZoom;
  public float previousSpan;
  public final GestureDetectorCompat gestureDetector;

  public float minSpanDelta;
  public boolean scalingDown;
  public float spanDelta;
  public float spanX;
  public float spanY;
  public float scaleFactor;
  public float currentSpan;
  public float initialSpan;
  public PointF doubleTapPoint;

  @NonNull
  @Override
  public final HashSet getSupportedStates() {
    return touchTypes;
  }

  /**
   * The flag is cleared after the listener runs, so onScaleEnd can still read isDoubleTapZoom.
   */
  @Override
  public final void endScale() {
    super.endScale();
    listener.onScaleEnd(this, focusX, focusY);
    isDoubleTapZoom = false;
  }

  @Override
  public final void reset() {
    initialSpan = 0;
    spanDelta = 0;
    currentSpan = 0;
    previousSpan = 0;
    // A factor of 1 is neutral, so a reset detector reports no scaling.
    scaleFactor = 1.0f;
  }

  @Override
  public final int getPointerMode() {
    return started && !isDoubleTapZoom ? 2 : 1;
  }

  @Override
  public final boolean shouldIntercept() {
    // A pinch needs two pointers, so a pinch with fewer always intercepts.
    return super.shouldIntercept() || (!isDoubleTapZoom && pointers.size() < 2);
  }

  @Override
  public final boolean updateScale() {
    // A second finger ends a double-tap zoom that has already started.
    if (started && isDoubleTapZoom && pointers.size() > 1) {
      endScale();
      return false;
    }

    PointF spanCenter = isDoubleTapZoom ? doubleTapPoint : focalPoint;
    // Calculate the total X and Y span between all pointers and the center point.
    spanX = 0;
    spanY = 0;
    for (int i = 0; i < pointers.size(); i++) {
      spanX += Math.abs(event.getX(i) - spanCenter.x);
      spanY += Math.abs(event.getY(i) - spanCenter.y);
    }
    // The span is twice the summed distances to the centre: pointers at x 100 and 300 around 200
    // give 400.
    spanX *= 2;
    spanY *= 2;

    // Double-tap zoom drags one finger, so only the vertical span counts.
    currentSpan = isDoubleTapZoom ? spanY : (float) Math.hypot(spanX, spanY);
    // Initialise the initial span to the current span if it is not set yet.
    if (initialSpan == 0) {
      initialSpan = currentSpan;
    }
    // Calculate the span delta from the initial span.
    spanDelta = Math.abs(initialSpan - currentSpan);

    float scaleFactor;
    if (isDoubleTapZoom) {
      // The direction depends on which side of the tap point the finger is and whether the span
      // grows or shrinks.
      boolean scaleUp = (event.getY() < doubleTapPoint.y && currentSpan < previousSpan) ||
        (event.getY() > doubleTapPoint.y && currentSpan > previousSpan);
      // This is half the relative change, e.g. 100 to 120 gives 0.1, so 1.1 or 0.9. It is only
      // used when previousSpan is positive.
      float spanDiff = Math.abs(1 - (currentSpan / previousSpan)) * 0.5f;
      if (previousSpan <= 0) {
        scaleFactor = 1;
      } else {
        scaleFactor = scaleUp ? (1.0f + spanDiff) : (1.0f - spanDiff);
      }
    } else {
      if (previousSpan > 0) {
        // This is the ratio between consecutive events, e.g. a span of 200 then 300 gives 1.5. The
        // first event gives 1.
        scaleFactor = currentSpan / previousSpan;
      } else {
        scaleFactor = 1.0f;
      }
    }

    this.scaleFactor = scaleFactor;
    scalingDown = scaleFactor < 1.0f;

    boolean stateChanged = false;
    // A gesture only begins once spanDelta reaches minSpanDelta and hasTouchType accepts 15 for
    // double-tap or 1 for pinch.
    if (started && currentSpan > 0) {
      // If we're already scaling, just report the new scale factor.
      stateChanged = listener.onScale(this);
    } else if (hasTouchType(isDoubleTapZoom ? 15 : 1) && (spanDelta >= minSpanDelta)) {
      // Report the start only when the span threshold has been breached.
      stateChanged = listener.onScaleBegin(this);
      if (stateChanged) {
        startScale();
      }
    }

    // This is stored last, so the next factor is relative to this event.
    previousSpan = currentSpan;
    return stateChanged;
  }

  public ScaleGesture(Context context, TouchListener listener) {
    super(context, listener);
    gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public final boolean onDoubleTapEvent(MotionEvent e) {
        // The down of the second tap enters double-tap mode and fixes the zoom centre.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
          isDoubleTapZoom = true;
          doubleTapPoint = new PointF(e.getX(), e.getY());
        }

        return true;
      }
    });
  }

  @Override
  public final boolean onTouchEvent(@NonNull MotionEvent event) {
    int action = event.getActionMasked();

    if (isDoubleTapZoom) {
      // A second finger or a cancel intercepts a running double-tap zoom, or drops the mode if it
      // has not started.
      if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_CANCEL) {
        if (started) {
          if (started) {
            intercept = true;
          }
        } else {
          isDoubleTapZoom = false;
        }
      } else if (!started && action == MotionEvent.ACTION_UP) {
        isDoubleTapZoom = false;
      }
    }

    // The detector runs after super, so a double tap flagged here applies from the next event.
    // Using | means both always see the event.
    boolean result = super.onTouchEvent(event);
    return gestureDetector.onTouchEvent(event) | result;
  }

  public interface ScaleListener {
    /**
     * Respond to scaling events as they are yielded from the scale gesture detector.
     *
     * @param detector The current {@link ScaleGesture} instance.
     * @return If the factor was scaled.
     */
    boolean onScale(@NonNull ScaleGesture detector);

    /**
     * Respond to the scale gesture once the span has moved past the threshold from the originating span. If it
     * returns true then scaling will have started.
     *
     * @param detector The current {@link ScaleGesture} instance.
     * @return If a scale gesture has started.
     */
    boolean onScaleBegin(@NonNull ScaleGesture detector);

    /**
     * Respond to the end of a scale gesture.
     *
     * @param detector The current {@link ScaleGesture} instance.
     * @param x The latest x coordinate of the pinch focus.
     * @param y The latest y coordinate of the pinch focus.
     */
    void onScaleEnd(@NonNull ScaleGesture detector, float x, float y);
  }

  public static class SimpleScaleListener implements ScaleListener {
    /**
     * Respond to scaling events as they are yielded from the scale gesture detector.
     *
     * @param detector The current {@link ScaleGesture} instance.
     * @return If the factor was scaled.
     */
    @Override
    public boolean onScale(@NonNull ScaleGesture detector) {
      return false;
    }

    /**
     * Respond to the scale gesture once the span has moved past the threshold from the originating span. If it
     * returns true then scaling will have started.
     *
     * @param detector The current {@link ScaleGesture} instance.
     * @return If a scale gesture has started.
     */
    @Override
    public boolean onScaleBegin(@NonNull ScaleGesture detector) {
      // Returning true lets scaling start as soon as the threshold is passed.
      return true;
    }

    /**
     * Respond to the end of a scale gesture.
     *
     * @param detector The current {@link ScaleGesture} instance.
     * @param x The latest x coordinate of the pinch focus.
     * @param y The latest y coordinate of the pinch focus.
     */
    @Override
    public void onScaleEnd(@NonNull ScaleGesture detector, float x, float y) {
    }
  }

  static {
    touchTypes.add(1);
    touchTypes.add(15);
  }
}
