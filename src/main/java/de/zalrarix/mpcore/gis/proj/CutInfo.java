package de.zalrarix.mpcore.gis.proj;

/**
 * Where a projection cuts the globe, and how its meridians and parallels look.
 */
public interface CutInfo {

	double getHalfWidthDeg();

	double getCentralMeridian();

	boolean hasStraightMeridians();

	boolean hasStraightParallels();

}
