/*
 * ProjectedBoundsImpl and RasterBoundsImpl implement it through AbstractBoundsImpl, from a
 * reference point, width and height.
 */
package de.zalrarix.mpcore.gis;

/**
 * Axis-aligned box of a plane coordinate system.
 */
public interface GISBounds<C extends GISCoordinate> {

	double getMinX();

	double getMaxX();

	double getMinY();

	double getMaxY();

	C getRefPoint();

	double getWidth();

	double getHeight();

	boolean isInside(C coordinate);

	boolean isInside(double x, double y);

	boolean contains(GISBounds<C> other);

	boolean isEmpty();

}
