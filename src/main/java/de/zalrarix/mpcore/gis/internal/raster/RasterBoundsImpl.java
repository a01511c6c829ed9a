/*
 * A box of pixels whose behaviour comes from AbstractBoundsImpl.
 */
package de.zalrarix.mpcore.gis.internal.raster;

import de.zalrarix.mpcore.gis.internal.proj.AbstractBoundsImpl;
import de.zalrarix.mpcore.gis.raster.RasterBounds;
import de.zalrarix.mpcore.gis.raster.RasterCoordinate;

public class RasterBoundsImpl extends AbstractBoundsImpl<RasterCoordinate> implements RasterBounds {

    public RasterBoundsImpl(RasterCoordinate refPoint, double width, double height) {
        super(refPoint, width, height);
    }

    /**
     * The four-number form wraps (minX, minY) as the reference point: (0, 0, 800, 600) gives
     * reference point (0, 0), width 800 and height 600.
     */
    public RasterBoundsImpl(double minX, double minY, double width, double height) {
        this(new RasterCoordinateImpl(minX, minY), width, height);
    }

}
