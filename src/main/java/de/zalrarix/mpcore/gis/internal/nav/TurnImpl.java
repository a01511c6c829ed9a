package de.zalrarix.mpcore.gis.internal.nav;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.nav.Navigator;
import de.zalrarix.mpcore.gis.nav.Turn;
import de.zalrarix.mpcore.util.AngleUtil;

/**
 * A turn between two legs, described by its center, radius, turn angle and
 * the turn-from and turn-to locations. Locations along the turn are
 * interpolated around the center, with the distance to the center changing
 * linearly from the turn-from to the turn-to location.
 */
public class TurnImpl implements Turn {
	/**
	 * One navigator, obtained when the class is initialized, serves all turns.
	 */
	private static final Navigator nv = Navigator.get();

	// Turn center
	private final GeoCoordinate center;
	// Turn angle in degrees.
	private final double turnAngleDeg;
	// Azimuth of rl12 where it is passed by point2 in absolute degrees.
	private final double fromAzimuthDeg;
	// Azimuth of rl23 where it is passed by point2 in absolute degrees.
	private final double toAzimuthDeg;
	// Radius from turn center to the turn-from and turn-to points in meters
	private final double radiusMeters;
	// Direction from turn center to turn-from point (absolute).
	private final double centerFromDeg;
	// Direction from turn center to turn-to point (absolute).
	private final double centerToDeg;
	// Turn-from position
	private final GeoCoordinate from;
	// Turn-to position
	private final GeoCoordinate to;
	// true, if the turn is clockwise.
	private final boolean clockwise;
	// Distance of turn center to pointFrom in meters.
	private final double r0;
	// Distance of turn center to pointTo in meters.
	private final double r1;
	// r1 - r0
	private final double dr;

	/**
	 * @param center
	 *            Center of turn.
	 * @param turnAngleDeg
	 *            Angle of turn in degrees.
	 * @param fromAzimuthDeg
	 *            Azimuth of the incoming leg in degrees.
	 * @param toAzimuthDeg
	 *            Azimuth of the outgoing leg in degrees.
	 * @param radiusMeters
	 *            Turning radius in meters.
	 * @param centerFromDeg
	 *            Centre to point from - azimuth.
	 * @param centerToDeg
	 *            Centre to point to - azimuth.
	 * @param from
	 *            Turn-from location.
	 * @param to
	 *            Turn-to location.
	 * @param clockwise
	 *            Rotation sign.
	 */
	TurnImpl(GeoCoordinate center, double turnAngleDeg,
			double fromAzimuthDeg, double toAzimuthDeg, double radiusMeters,
			double centerFromDeg, double centerToDeg, GeoCoordinate from,
			GeoCoordinate to, boolean clockwise) {
		this.center = center;
		this.turnAngleDeg = turnAngleDeg;
		this.fromAzimuthDeg = fromAzimuthDeg;
		this.toAzimuthDeg = toAzimuthDeg;
		this.radiusMeters = radiusMeters;
		this.centerFromDeg = centerFromDeg;
		this.centerToDeg = centerToDeg;
		this.from = from;
		this.to = to;
		this.clockwise = clockwise;
		// r0 and r1 are geodesic distances from the center. They can differ from radiusMeters when
		// the turn was built in a projection or on rhumb lines, and getLocationAt blends between
		// them.
		this.r0 = nv.geodesicLine(center, from).getDistanceMeters();
		this.r1 = nv.geodesicLine(center, to).getDistanceMeters();
		this.dr = r1 - r0;
	}

	public Ellipsoid getEllipsoid() {
		return center.getEllipsoid();
	}

	public GeoCoordinate getCenter() {
		return this.center;
	}

	public double getTurnAngleDeg() {
		return this.turnAngleDeg;
	}

	public double getFromAzimuthDeg() {
		return this.fromAzimuthDeg;
	}

	public double getToAzimuthDeg() {
		return this.toAzimuthDeg;
	}

	public double getRadiusMeters() {
		return this.radiusMeters;
	}

	public double getCenterFromDeg() {
		return this.centerFromDeg;
	}

	public double getCenterToDeg() {
		return this.centerToDeg;
	}

	public GeoCoordinate getFrom() {
		return this.from;
	}

	public GeoCoordinate getTo() {
		return this.to;
	}

	public boolean isClockwise() {
		return this.clockwise;
	}

	/**
	 * t runs from 0 to 1 and is checked only when assertions are enabled. t = 0 gives direction
	 * centerFromDeg at distance r0, and t = 1 gives centerFromDeg + turnAngleDeg at distance r1.
	 * Example: centerFromDeg 270, turn +90 and t 0.5 give direction 315.
	 */
	public GeoCoordinate getLocationAt(double t) {
		// Check arguments.
		assert 0.0 <= t && t <= 1.0 : "t = " + t;
		// Interpolated direction between from-location and to-location.
		double dirDeg = AngleUtil.normalizedValue360(centerFromDeg + t
				* turnAngleDeg);
		// Distance from turn center to interpolated location in meters.
		double r = r0 + t * dr;
		// Turn center to interpolated location.
		return nv.geodesicPoint(center, dirDeg, r);
	}

	public double getAzimuthDegAt(double t) {
		// Check arguments.
		assert 0.0 <= t && t <= 1.0;
		// Turn to absolute azimuth at parameterized location.
		return AngleUtil.normalizedValue360(fromAzimuthDeg + t * turnAngleDeg);
	}

	/**
	 * Returns the curve arc length in meters.
	 * 
	 * @return Length of this curve.
	 */
	public double getDistanceMeters() {
		// Uses radiusMeters, not r0 or r1, and is 0 for collapsed turns. Example: 1000 m through
		// 90° gives about 1570.8 m.
		return radiusMeters * Math.toRadians(Math.abs(turnAngleDeg));
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((center == null) ? 0 : center.hashCode());
		long temp;
		temp = Double.doubleToLongBits(centerFromDeg);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(centerToDeg);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + (clockwise ? 1231 : 1237);
		temp = Double.doubleToLongBits(dr);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((from == null) ? 0 : from.hashCode());
		temp = Double.doubleToLongBits(fromAzimuthDeg);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(r0);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(r1);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(radiusMeters);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((to == null) ? 0 : to.hashCode());
		temp = Double.doubleToLongBits(toAzimuthDeg);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(turnAngleDeg);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TurnImpl other = (TurnImpl) obj;
		if (center == null) {
			if (other.center != null)
				return false;
		} else if (!center.equals(other.center))
			return false;
		// Bitwise comparison: 0.0 and -0.0 differ, and NaN equals NaN.
		if (Double.doubleToLongBits(centerFromDeg) != Double
				.doubleToLongBits(other.centerFromDeg))
			return false;
		if (Double.doubleToLongBits(centerToDeg) != Double
				.doubleToLongBits(other.centerToDeg))
			return false;
		if (clockwise != other.clockwise)
			return false;
		if (Double.doubleToLongBits(dr) != Double.doubleToLongBits(other.dr))
			return false;
		if (from == null) {
			if (other.from != null)
				return false;
		} else if (!from.equals(other.from))
			return false;
		if (Double.doubleToLongBits(fromAzimuthDeg) != Double
				.doubleToLongBits(other.fromAzimuthDeg))
			return false;
		if (Double.doubleToLongBits(r0) != Double.doubleToLongBits(other.r0))
			return false;
		if (Double.doubleToLongBits(r1) != Double.doubleToLongBits(other.r1))
			return false;
		if (Double.doubleToLongBits(radiusMeters) != Double
				.doubleToLongBits(other.radiusMeters))
			return false;
		if (to == null) {
			if (other.to != null)
				return false;
		} else if (!to.equals(other.to))
			return false;
		if (Double.doubleToLongBits(toAzimuthDeg) != Double
				.doubleToLongBits(other.toAzimuthDeg))
			return false;
		if (Double.doubleToLongBits(turnAngleDeg) != Double
				.doubleToLongBits(other.turnAngleDeg))
			return false;
		return true;
	}
}
