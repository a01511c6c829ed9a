package de.zalrarix.mpcore.gis;

/**
 * A point of a plane coordinate system.
 */
public interface GISCoordinate {

	double getX();

	double getY();

}
