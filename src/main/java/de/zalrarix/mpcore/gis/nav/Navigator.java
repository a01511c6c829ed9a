/*
 * Declares geodesic and rhumb lines between or from geo coordinates, points at a distance,
 * turn-angle arithmetic, turn construction and plane navigation on projected coordinates.
 * Navigator.get() fetches it from the shared GISContext, and Example.java builds a geodesic and a
 * turn through it.
 */
package de.zalrarix.mpcore.gis.nav;

import de.zalrarix.mpcore.gis.GISContext;
import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineType;
import de.zalrarix.mpcore.gis.geo.GeodesicLineInterpolator;
import de.zalrarix.mpcore.gis.geo.RhumbLineInterpolator;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;

import java.util.List;

/**
 * Lines, points, turn angles and turns for navigation.
 */
public interface Navigator {

	/**
	 * GISContextImpl registers NavigatorImpl::provider as the supplier behind getNavigator.
	 */
	static Navigator get() {
		return GISContext.get().getNavigator();
	}

	double meanEarthRadius(Ellipsoid ellipsoid);

	Projection createLocalProjection(GeoCoordinate location);

	/**
	 * Example reads getDistanceMeters and getAzimuthDegAt(0), the azimuth at from, since t runs
	 * from 0 at from to 1 at to.
	 */
	GeodesicLineInterpolator geodesicLine(GeoCoordinate from, GeoCoordinate to);

	GeodesicLineInterpolator geodesicLine(GeoCoordinate from, double geodesicAzimuthDeg, double geodesicDistanceMeters);

	GeoCoordinate geodesicPoint(GeoCoordinate from, double geodesicAzimuthDeg, double geodesicDistanceMeters);

	RhumbLineInterpolator rhumbLine(GeoCoordinate from, GeoCoordinate to);

	RhumbLineInterpolator rhumbLine(GeoCoordinate from, double rhumbAzimuthDeg, double rhumbDistanceMeters);

	GeoCoordinate rhumbPoint(GeoCoordinate from, double rhumbAzimuthDeg, double rhumbDistanceMeters);

	double smallestTurnAngleDeg(double fromAngleDeg, double toAngleDeg);

	double turnAngleDeg(double fromAngleDeg, double toAngleDeg, boolean clockwise);

	double turnRadiusMeters(double speedMetersPerSecond, double bankAngleDeg);

	/**
	 * wp2 is the waypoint the turn rounds, between the legs wp1 to wp2 and wp2 to wp3: Example
	 * passes Paris, Berlin and Rome with 20000 m.
	 */
	Turn createTurn(GeoCoordinate wp1, GeoCoordinate wp2, GeoCoordinate wp3, double prefRadiusMeters);

	Turn createTurn(GeoCoordinate wp1, GeoCoordinate wp2, GeoCoordinate wp3, double prefRadiusMeters, GeoLineType geoLineType);

	boolean isClockwise(List<GeoCoordinate> vertices);

	/**
	 * ProjectedNavigator has statics with the same signatures: atan2(dx, dy) in degrees clockwise
	 * from +y, so (0, 0) to (1, 1) gives 45.
	 */
	double azimuthDeg(ProjectedCoordinate from, ProjectedCoordinate to);

	double distanceMeters(ProjectedCoordinate from, ProjectedCoordinate to);

	ProjectedCoordinate pointAt(ProjectedCoordinate p, double azimuthDeg, double distance);

}
