package de.zalrarix.mpcore.gis.internal.raster;

import de.zalrarix.mpcore.gis.raster.RasterCoordinate;

/**
 * A display point, stored in the x and y of the JTS coordinate.
 */
public class RasterCoordinateImpl extends RasterCoordinate {

    private static final long serialVersionUID = 1L;

    public RasterCoordinateImpl(double x, double y) {
        super();
        this.x = x;
        this.y = y;
    }

}
