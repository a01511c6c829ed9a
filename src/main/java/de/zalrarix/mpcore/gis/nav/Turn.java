/*
 * Extends the line interpolator, so a turn is sampled over t like a leg; Example builds one at
 * Berlin and prints its angle, radius and end points.
 */
package de.zalrarix.mpcore.gis.nav;

import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineInterpolator;

/**
 * A turn between two legs around a center.
 */
public interface Turn extends GeoLineInterpolator {

	GeoCoordinate getCenter();

	double getTurnAngleDeg();

	double getFromAzimuthDeg();

	double getToAzimuthDeg();

	double getRadiusMeters();

	double getCenterFromDeg();

	double getCenterToDeg();

	boolean isClockwise();

}
