/*
 * Builds viewports and the pixel coordinates and boxes they are made of.
 */
package de.zalrarix.mpcore.gis.raster;

import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;

/**
 * Creates viewports and their display coordinates and bounds.
 */
public interface ViewportFactory {

	/**
	 * Example passes, in this order, an 800 by 600 box from (0, 0), rotation 0, DPI 96, pixel
	 * (400, 300) and Berlin's projected point.
	 */
	Viewport createViewport(Projection projection, RasterBounds displayBounds, double rotation, double scale, double dpi, RasterCoordinate displayRefPoint, ProjectedCoordinate worldRefPoint);

	RasterCoordinate createRasterCoordinate(double x, double y);

	RasterBounds createRasterBounds(RasterCoordinate refPoint, double width, double height);

	RasterBounds createRasterBounds(double minX, double minY, double width, double height);

}
