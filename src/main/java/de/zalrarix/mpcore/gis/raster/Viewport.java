/*
 * Declares conversions between display pixels, projected world meters of getProjection() and geo
 * coordinates. The settings that fix these conversions are the display bounds, rotation, scale,
 * DPI, and a display reference point paired with a world reference point. Transform matrices are
 * exposed as entry arrays in both directions. Example.java builds one around Berlin and prints
 * getGeoBounds().
 */
package de.zalrarix.mpcore.gis.raster;

import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.proj.ProjectedBounds;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;

import java.util.List;

/**
 * Maps a display rectangle to a scaled and rotated part of a projected world. The with... methods
 * return a changed copy.
 */
public interface Viewport {

	Projection getProjection();

	RasterBounds getDisplayBounds();

	/**
	 * Raster coordinates are pixels with y growing downwards.
	 */
	RasterCoordinate createRasterCoordinate(double x, double y);

	RasterBounds createRasterBounds(RasterCoordinate refPoint, double width, double height);

	RasterBounds createRasterBounds(double minX, double minY, double width, double height);

	GeoCoordinate toGeoCoordinate(RasterCoordinate coordinate);

	ProjectedCoordinate toWorldCoordinate(RasterCoordinate coordinate);

	ProjectedCoordinate toWorldCoordinate(double displayX, double displayY);

	RasterCoordinate toDisplayCoordinate(GeoCoordinate coordinate);

	RasterCoordinate toDisplayCoordinate(ProjectedCoordinate coordinate);

	ProjectedBounds getWorldBounds();

	List<ProjectedCoordinate> getWorldBoundary();

	double getRotation();

	double getScale();

	double getDPI();

	RasterCoordinate getDisplayRefPoint();

	/**
	 * RelativePosition holds fractions of the display's width and height: (0.5, 0.5) names the
	 * middle, which on an 800 by 600 display is pixel (400, 300).
	 */
	RasterCoordinate getDisplayRefPoint(RelativePosition relativeDisplayRefPoint);

	ProjectedCoordinate getWorldRefPoint();

	GeoBounds getGeoBounds();

	GeoBounds getExtendedGeoBounds();

	double getWorldMetersPerPixel();

	double[] getWorldToDisplayTransformMatrixEntries();

	double[] getDisplayToWorldTransformMatrixEntries();

	double getNorthUpOffset(ProjectedCoordinate coordinate);

	Viewport withProjection(Projection projection);

	Viewport withDisplayBounds(RasterBounds displayBounds);

	Viewport withRotation(double rotation);

	Viewport withScale(double scale);

	Viewport withDPI(double dpi);

	Viewport withDisplayRefPoint(RasterCoordinate displayRefPoint);

	Viewport withWorldRefPoint(ProjectedCoordinate worldRefPoint);

	Viewport withRelativeDisplayRefPoint(RelativePosition relativeDisplayRefPoint);

	/**
	 * The three overloads take the reference as a relative position, a pixel or a world point.
	 */
	Viewport withBothRefPoints(RelativePosition relativeDisplayRefPoint);

	Viewport withBothRefPoints(RasterCoordinate displayRefPoint);

	Viewport withBothRefPoints(ProjectedCoordinate worldRefPoint);

	Viewport withTranslationBy(double deltaX, double deltaY);

	Viewport withScaleBy(double factor, RasterCoordinate pivot);

	Viewport withRotationBy(double deltaDeg, RasterCoordinate pivot);

}
