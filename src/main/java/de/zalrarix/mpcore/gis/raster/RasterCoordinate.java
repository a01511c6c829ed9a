package de.zalrarix.mpcore.gis.raster;

import de.zalrarix.mpcore.gis.GISCoordinate;

import org.locationtech.jts.geom.Coordinate;

/**
 * A point of a display, in pixels with y downwards. It is a JTS coordinate, so JTS transforms take
 * it.
 */
public abstract class RasterCoordinate extends Coordinate implements GISCoordinate {

	private static final long serialVersionUID = 1L;

}
