package de.zalrarix.mpcore.gis.geo;

/**
 * The shortest line between two geo coordinates.
 */
public interface GeodesicLineInterpolator extends GeoLineInterpolator {

}
