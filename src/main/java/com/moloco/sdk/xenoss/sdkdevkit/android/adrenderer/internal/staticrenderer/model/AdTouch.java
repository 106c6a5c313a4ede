/*
 * Immutable record of one touch on an ad view: the view's position and size plus the touch
 * coordinates, all ints. Instances are compared field by field and hashed in declaration order.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.model;

public final class AdTouch {

  public final int viewPositionX;

  public final int viewPositionY;

  public final int viewSizeHeight;

  public final int viewSizeWidth;

  public final int touchX;

  public final int touchY;

  /**
   * Height comes before width in this parameter list; since all six are ints, swapping arguments
   * still compiles and silently stores the wrong values.
   */
  public AdTouch(
    int viewPositionX,
    int viewPositionY,
    int viewSizeHeight,
    int viewSizeWidth,
    int touchX,
    int touchY
  ) {
    this.viewPositionX = viewPositionX;
    this.viewPositionY = viewPositionY;
    this.viewSizeHeight = viewSizeHeight;
    this.viewSizeWidth = viewSizeWidth;
    this.touchX = touchX;
    this.touchY = touchY;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof AdTouch)) return false;
    AdTouch that = (AdTouch) other;
    if (this.viewPositionX != that.viewPositionX) return false;
    if (this.viewPositionY != that.viewPositionY) return false;
    if (this.viewSizeHeight != that.viewSizeHeight) return false;
    if (this.viewSizeWidth != that.viewSizeWidth) return false;
    if (this.touchX != that.touchX) return false;
    return this.touchY == that.touchY;
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order with multiplier 31, so (1,2,3,4,5,6) hashes to
    // 30569571. Swapping touchX and touchY changes the hash, and int overflow simply wraps.
    int result = viewPositionX;
    result = 31 * result + viewPositionY;
    result = 31 * result + viewSizeHeight;
    result = 31 * result + viewSizeWidth;
    result = 31 * result + touchX;
    result = 31 * result + touchY;
    return result;
  }

  @Override
  public String toString() {
    return "AdTouch(viewPositionX="
        + viewPositionX
        + ", viewPositionY="
        + viewPositionY
        + ", viewSizeHeight="
        + viewSizeHeight
        + ", viewSizeWidth="
        + viewSizeWidth
        + ", touchX="
        + touchX
        + ", touchY="
        + touchY
        + ')';
  }
}
