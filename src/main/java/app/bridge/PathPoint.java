package app.bridge;

/**
 * x and y are fixed at construction. dirX/dirY change with each added direction and are unit
 * length only until the first add.
 */
public final class PathPoint {
    public final float x;
    public final float y;
    public float dirX = 0f;
    public float dirY = 0f;

    /** Set once a direction exactly opposite to the current one has been added. */
    public boolean reversed = false;

    public PathPoint(float x, float y, float dx, float dy) {
        this.x = x;
        this.y = y;

        // A zero-length vector leaves the direction at 0,0 rather than dividing by zero and
        // producing NaN.
        double len = Math.sqrt(dx * dx + dy * dy);
        if (len != 0) {
            dirX = (float) (dx / len);
            dirY = (float) (dy / len);
        }
    }

    /** Add in the direction going from current point to x,y */
    public final void addPoint(float x, float y) {
        float dx = x - this.x;
        float dy = y - this.y;
        double len = Math.sqrt(dx * dx + dy * dy);
        if (len != 0) {
            dx = (float) (dx / len);
            dy = (float) (dy / len);
        }

        // Exact float equality means only a precisely opposite unit direction counts as a
        // reversal. Adding it would cancel to a zero vector, so the perpendicular is used instead.
        if (dx == -dirX && dy == -dirY) {
            reversed = true;
            // When we have reversed, we use the perpendicular vector.
            dirX = -dy;
            dirY = dx;
        } else {
            dirX += dx;
            dirY += dy;
        }
    }

    /** Add in the direction of the given vector */
    public final void addVector(PathPoint v) {
        // Same reversal rule as addPoint, but v's direction is used as is, without normalising.
        if (v.dirX == -dirX && v.dirY == -dirY) {
            reversed = true;
            // When we have reversed, we use the perpendicular vector.
            dirX = -v.dirY;
            dirY = v.dirX; 
        } else {
            dirX += v.dirX;
            dirY += v.dirY;
        }
    }


    @Override
    public final String toString() {
        return "("+x+","+y+" "+dirX+","+dirY+")";
    }

}
