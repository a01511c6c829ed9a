package de.zalrarix.mpcore.util;

/**
 * Normalization of angles in degrees.
 */
public class AngleUtil {

	private AngleUtil() {
	}

	/**
	 * A value in [-180, 180] is returned unchanged, so +180 stays +180; others are wrapped by 360
	 * into it: 190 gives -170.
	 */
	public static double normalizedLongitude(double lonDeg) {
		return normalizedValue180(lonDeg);
	}

	/**
	 * Reflected over the pole into [-90, 90]: 100 gives 80.
	 */
	public static double normalizedLatitude(double latDeg) {
		double lat = normalizedValue180(latDeg);
		if (lat > 90.0) {
			return 180.0 - lat;
		}
		if (lat < -90.0) {
			return -180.0 - lat;
		}
		return lat;
	}

	/**
	 * Adds a multiple of 360 so that the result lies within 180 of refLonDeg: -170 relative to 170
	 * gives 190.
	 */
	public static double normalizeLongitudeRelativeToPoint(double lonDeg, double refLonDeg) {
		return lonDeg + 360.0 * Math.floor((refLonDeg - lonDeg + 180.0) / 360.0);
	}

	/**
	 * Into [0, 360): -90 gives 270.
	 */
	public static double normalizedValue360(double valueDeg) {
		return valueDeg - 360.0 * Math.floor(valueDeg / 360.0);
	}

	/**
	 * Into [-180, 180], a value in it unchanged: 340 gives -20.
	 */
	public static double normalizedValue180(double valueDeg) {
		if (-180.0 <= valueDeg && valueDeg <= 180.0) {
			return valueDeg;
		}
		return valueDeg - 360.0 * Math.floor((valueDeg + 180.0) / 360.0);
	}

}
