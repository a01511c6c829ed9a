package de.zalrarix.mpcore.gis.geo;

/**
 * The kinds of line between two geo coordinates.
 */
public enum GeoLineType {
	STRAIGHT, GEODESIC, RHUMB, MERIDIAN, PARALLEL
}
