/*
 * Checks PiecewiseInterpolator on five points spread evenly over 0 to 1, with the ends fixed at
 * exactly 0 and 1.
 */
package animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PiecewiseInterpolatorTest {

  private static class Steps extends PiecewiseInterpolator {
    Steps() {
      super(new float[] { 0.2f, 0.4f, 0.5f, 0.9f, 0.7f });
    }
  }

  @Test
  public void endsAreExactAndEachUniformIntervalIsLinear() {
    Steps steps = new Steps();
    assertEquals(0f, steps.getInterpolation(-0.5f), 0f);
    assertEquals(0f, steps.getInterpolation(0f), 0f);
    assertEquals(1f, steps.getInterpolation(1f), 0f);
    // 0.125 lies halfway between the points at 0 and 0.25, which hold 0.2 and 0.4, so the result
    // is 0.3; likewise 0.6 gives 0.5 + 0.4 × 0.4 = 0.66.
    assertEquals(0.3f, steps.getInterpolation(0.125f), 1e-6f);
    assertEquals(0.66f, steps.getInterpolation(0.6f), 1e-6f);
    assertEquals(0.8f, steps.getInterpolation(0.875f), 1e-6f);
  }
}
