package de.zalrarix.mpcore.gis.raster;

import de.zalrarix.mpcore.gis.GISBounds;

/**
 * Axis-aligned box of a display.
 */
public interface RasterBounds extends GISBounds<RasterCoordinate> {

}
