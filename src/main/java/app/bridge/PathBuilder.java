/*
 * Converts path commands into an android.graphics.Path and tracks the current end point in lastX
 * and lastY. Each drawing command appends to path and then moves the tracked point to that
 * command's end. This lets arcTo hand the start point to an arc converter, which receives this
 * builder as its target. The two constructors set mode, which picks the converter:
 * ConsentFlowHolder.f for 0, c0_2.b for 1. They also decide which method of dest gets the new
 * builder, c or d.
 */
package app.bridge;

import android.graphics.Path;

import app.analytics.c0_2;
import app.analytics.w0_2;

/**
 * Builds an Android path from path commands.
 */
public final class PathBuilder implements p0_2, w0_2
{
    /**
     * Both start at 0,0. close leaves them unchanged, so a command after close still starts from
     * the last explicit end point.
     */
    public float lastX, lastY;
    // 0 and 1 differ only in the arc conversion used
    public final int mode;
    public final Path path;

    /**
     * path is assigned before dest.c sees this builder, so any command issued back during that
     * call already has a Path to write to. A null dest leaves the path empty.
     */
    public PathBuilder(o0_2 dest)
    {
        mode = 0;
        path = new Path();
        if (dest != null)
            dest.c(this);
    }

    @Override
    public final void moveTo(float x, float y)
    {
        switch (mode) {
            case 0:
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            default:
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
        }
    }

    @Override
    public final void lineTo(float x, float y)
    {
        switch (mode) {
            case 0:
                path.lineTo(x, y);
                lastX = x;
                lastY = y;
                break;
            default:
                path.lineTo(x, y);
                lastX = x;
                lastY = y;
                break;
        }
    }

    @Override
    public final void quadTo(float x1, float y1, float x2, float y2)
    {
        switch (mode) {
            case 0:
                path.quadTo(x1, y1, x2, y2);
                lastX = x2;
                lastY = y2;
                break;
            default:
                path.quadTo(x1, y1, x2, y2);
                lastX = x2;
                lastY = y2;
                break;
        }
    }

    @Override
    public final void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3)
    {
        switch (mode) {
            case 0:
                path.cubicTo(x1, y1, x2, y2, x3, y3);
                lastX = x3;
                lastY = y3;
                break;
            default:
                path.cubicTo(x1, y1, x2, y2, x3, y3);
                lastX = x3;
                lastY = y3;
                break;
        }
    }

    @Override
    public final void arcTo(float rx, float ry, float xAxisRotation, boolean largeArcFlag, boolean sweepFlag, float x, float y)
    {
        switch (mode) {
            case 0:
                // Runs before lastX and lastY are updated, so the converter gets the arc's start
                // point. The end point is then recorded as x, y whatever the converter appended.
                ConsentFlowHolder.f(lastX, lastY, rx, ry, xAxisRotation, largeArcFlag, sweepFlag, x, y, this);
                lastX = x;
                lastY = y;
                break;
            default:
                c0_2.b(lastX, lastY, rx, ry, xAxisRotation, largeArcFlag, sweepFlag, x, y, this);
                lastX = x;
                lastY = y;
                break;
        }
    }

    @Override
    public final void close()
    {
        switch (mode) {
            case 0:
                path.close();
                break;
            default:
                path.close();
                break;
        }
    }

    /**
     * marker only selects this overload: mode becomes 1 and the builder goes to dest.d instead of
     * dest.c.
     */
    public PathBuilder(o0_2 dest, byte marker)
    {
        mode = 1;
        path = new Path();
        if (dest != null)
            dest.d(this);
    }
}
