package de.zalrarix.mpcore.gis.geo;

/**
 * A line of constant azimuth between two geo coordinates.
 */
public interface RhumbLineInterpolator extends GeoLineInterpolator {

	double getRhumbAzimuthDeg();

}
