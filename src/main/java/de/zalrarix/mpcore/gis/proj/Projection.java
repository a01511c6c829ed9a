/*
 * Declares two-way conversion between geo coordinates and a plane in meters, plus the projection's
 * ID, parameters, geo bounds, cut info, line generators, and azimuth and distance conversions.
 * Projected points carry their projection, so ProjectedNavigator.pointAt builds its result through
 * createProjectedCoordinate.
 */
package de.zalrarix.mpcore.gis.proj;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineType;

import java.util.List;
import java.util.Map;

/**
 * A map projection between geo coordinates and a plane in meters.
 */
public interface Projection {

	String getID();

	Map<String, Object> getParameters();

	/**
	 * ProjectionFactoryImpl builds these bounds from the central meridian plus or minus a half
	 * width and plus or minus a latitude limit: 6 and 84 degrees for transverse Mercator.
	 */
	GeoBounds getGeoBounds();

	CutInfo getCutInfo();

	Ellipsoid getEllipsoid();

	List<ProjectedCoordinate> getProjectedBoundary();

	ProjectedCoordinate createProjectedCoordinate(double x, double y);

	ProjectedBounds createProjectedBounds(double refPointX, double refPointY, double width, double height);

	ProjectedCoordinate toProjectedCoordinate(GeoCoordinate coordinate);

	/**
	 * In ProjectionImpl the longitude is normalized into [-180, 180] before projecting, so 190 and
	 * -170 land on the same point.
	 */
	ProjectedCoordinate toProjectedCoordinate(double lonDeg, double latDeg);

	GeoCoordinate toGeoCoordinate(ProjectedCoordinate coordinate);

	GeoCoordinate toGeoCoordinate(double x, double y);

	ProjectedLineGenerator getProjectedLineGenerator(GeoLineType lineType);

	double toGeoAzimuthDeg(double x, double y, double projectedAzimuthDeg);

	double toGeoAzimuthDeg(ProjectedCoordinate coordinate, double projectedAzimuthDeg);

	double toProjectedAzimuthDeg(double lonDeg, double latDeg, double geoAzimuthDeg);

	double toProjectedAzimuthDeg(GeoCoordinate coordinate, double geoAzimuthDeg);

	double toProjectedAzimuthDeg(ProjectedCoordinate coordinate, double geoAzimuthDeg);

	double toProjectedDistance(GeoCoordinate coordinate, double geoDistance);

	double toProjectedDistance(ProjectedCoordinate coordinate, double geoDistance);

}
