/*
 * Maps an input fraction to a value by straight-line interpolation between neighbouring entries of
 * a fixed array spread evenly over 0 to 1; inputs at or beyond either end clamp to 0 or 1.
 */
package animation;

import android.view.animation.Interpolator;

/**
 * Base class for piecewise interpolating values linking points over uniform intervals.
 */
abstract class PiecewiseInterpolator implements Interpolator {
  private final float[] values;
  private final float stepSize;

  protected PiecewiseInterpolator(float[] values) {
    this.values = values;
    stepSize = 1f / (values.length - 1);
  }

  @Override
  public float getInterpolation(float x) {
    if (x >= 1f) {
      return 1f;
    } else if (x <= 0f) {
      return 0f;
    }

    // With 5 values and x = 0.6: index 2, step 0.25, distance 0.1, progress 0.4.
    int intervalIndex = Math.min((int) (x * (values.length - 1)), values.length - 2);
    float intervalDistance = x - intervalIndex * stepSize;
    float progressInInterval = intervalDistance / stepSize;
    return values[intervalIndex] + progressInInterval
        * (values[intervalIndex + 1] - values[intervalIndex]);
  }
}
