package de.zalrarix.mpcore.gis.internal.nav;

import de.zalrarix.mpcore.gis.GISContext;
import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineInterpolator;
import de.zalrarix.mpcore.gis.geo.GeoLineType;
import de.zalrarix.mpcore.gis.geo.GeodesicLineInterpolator;
import de.zalrarix.mpcore.gis.geo.RhumbLineInterpolator;
import de.zalrarix.mpcore.gis.internal.geo.GeodesicLineInterpolatorImpl;
import de.zalrarix.mpcore.gis.internal.geo.RhumbLineInterpolatorImpl;
import de.zalrarix.mpcore.gis.nav.Navigator;
import de.zalrarix.mpcore.gis.nav.Turn;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.ProjectedNavigator;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.util.AngleUtil;

import java.util.List;

/**
 * Navigator implementation. Turns are built either in a local projection centered on the middle
 * waypoint or directly on geodesic or rhumb lines.
 */
public class NavigatorImpl implements Navigator {

	private static final double EARTH_GRAVITATIONAL_ACCELERATION = 9.80665;

	private static NavigatorImpl instance = null;

	private NavigatorImpl() {

	}

	/**
	 * The instance is created lazily on the first call. The constructor is private, so this is the
	 * only way to obtain one.
	 */
	public static final NavigatorImpl provider() {
		if (instance == null) {
			instance = new NavigatorImpl();
		}
		return instance;
	}

	public double meanEarthRadius(Ellipsoid ellipsoid) {
		// Mean radius (2a + b) / 3. Example: a = 6378137 and b = 6356752 give about 6371008.7 m.
		return (2.0 * ellipsoid.getSemiMajorAxis() + ellipsoid
				.getSemiMinorAxis()) / 3.0;
	}

	public Projection createLocalProjection(GeoCoordinate location) {
		return GISContext.get().getProjectionFactory()
				.createLocalProjection(location);
	}

	@Override
	public GeodesicLineInterpolator geodesicLine(GeoCoordinate from,
			GeoCoordinate to) {
		return new GeodesicLineInterpolatorImpl(from, to);
	}

	public GeodesicLineInterpolator geodesicLine(GeoCoordinate from,
			double geodesicAzimuthDeg, double geodesicDistanceMeters) {
		return new GeodesicLineInterpolatorImpl(from, geodesicAzimuthDeg,
				geodesicDistanceMeters);
	}

	@Override
	public GeoCoordinate geodesicPoint(GeoCoordinate from,
			double geodesicAzimuthDeg, double geodesicDistanceMeters) {
		return new GeodesicLineInterpolatorImpl(from, geodesicAzimuthDeg,
				geodesicDistanceMeters).getTo();
	}

	public RhumbLineInterpolator rhumbLine(GeoCoordinate from, GeoCoordinate to) {
		return new RhumbLineInterpolatorImpl(from, to);
	}

	public RhumbLineInterpolator rhumbLine(GeoCoordinate from,
			double rhumbAzimuthDeg, double rhumbDistanceMeters) {
		// The end point is computed first. The line is then built between the two points, so its
		// azimuth and distance are derived again from them.
		return new RhumbLineInterpolatorImpl(from, rhumbPoint(from,
				rhumbAzimuthDeg, rhumbDistanceMeters));
	}

	public GeoCoordinate rhumbPoint(GeoCoordinate from,
			double rhumbAzimuthDeg, double rhumbDistanceMeters) {
		// The distance becomes a central angle in radians by dividing by the mean radius, so rhumb
		// end points are found on a sphere. Example: 6371 m is about 0.001 rad.
		return RhumbLineInterpolatorImpl.rhumbEndPosition(from,
				Math.toRadians(rhumbAzimuthDeg), rhumbDistanceMeters
						/ meanEarthRadius(from.getEllipsoid()));
	}

	/**
	 * Signed difference brought into the 180-degree range, so the shorter way round wins. Example:
	 * from 350 to 10 gives +20, not -340. createTurn treats a positive result as clockwise.
	 */
	public double smallestTurnAngleDeg(double fromAngleDeg, double toAngleDeg) {
		final double normFromAngleDeg = AngleUtil
				.normalizedValue360(fromAngleDeg);
		final double normToAngleDeg = AngleUtil.normalizedValue360(toAngleDeg);
		final double turnAngleDeg = normToAngleDeg - normFromAngleDeg;
		return AngleUtil.normalizedValue180(turnAngleDeg);
	}

	/**
	 * The sign follows the requested direction: clockwise results are >= 0 and counterclockwise
	 * results are <= 0. Example: from 10 to 350 gives +340 clockwise and -20 counterclockwise.
	 */
	public double turnAngleDeg(double fromAngleDeg, double toAngleDeg,
			boolean clockwise) {
		// From-angle
		final double normFromAngleDeg = AngleUtil
				.normalizedValue360(fromAngleDeg);
		// To-angle
		final double normToAngleDeg = AngleUtil.normalizedValue360(toAngleDeg);
		// Turn angle
		double turnAngleDeg = normToAngleDeg - normFromAngleDeg;
		if ((clockwise == false) && (turnAngleDeg > 0.0)) {
			turnAngleDeg -= 360.0;
		} else if ((clockwise == true) && (turnAngleDeg < 0.0)) {
			turnAngleDeg += 360.0;
		}
		// Keeps the result within [-360, 360].
		while (turnAngleDeg > +360.0) {
			turnAngleDeg -= 360.0;
		}
		while (turnAngleDeg < -360.0) {
			turnAngleDeg += 360.0;
		}
		return turnAngleDeg;
	}

	public double turnRadiusMeters(double speedMetersPerSecond,
			double bankAngleDeg) {
		// Coordinated-turn radius v² / (g · tan(bank)). Example: 100 m/s at 30° bank gives 10000 /
		// (9.80665 · 0.5774), about 1766 m. A bank angle of 0 divides by zero and gives an
		// infinite radius.
		return speedMetersPerSecond * speedMetersPerSecond
				/ (EARTH_GRAVITATIONAL_ACCELERATION * Math.tan(Math
						.toRadians(bankAngleDeg)));
	}

	/**
	 * Builds the turn in a plane projected around wp2.
	 */
	public Turn createTurn(GeoCoordinate wp1, GeoCoordinate wp2,
			GeoCoordinate wp3, double prefRadiusMeters) {
		return createLocalProjectionTurn(wp1, wp2, wp3, prefRadiusMeters);
	}

	/**
	 * The incoming azimuth is taken at the end of the first leg and the outgoing azimuth at the
	 * start of the second. Along a geodesic the azimuth changes with position.
	 */
	public Turn createTurn(GeoCoordinate wp1, GeoCoordinate wp2,
			GeoCoordinate wp3, double prefRadiusMeters, GeoLineType geoLineType) {
		final GeoLineInterpolator rl12 = interpolatedGeoLine(wp1, wp2,
				geoLineType);
		final GeoLineInterpolator rl23 = interpolatedGeoLine(wp2, wp3,
				geoLineType);
		final double az12 = rl12.getAzimuthDegAt(1.0);
		final double az23 = rl23.getAzimuthDegAt(0.0);
		final double dist12 = rl12.getDistanceMeters();
		final double dist23 = rl23.getDistanceMeters();
		// Turn angle
		final double turnAngleDeg = smallestTurnAngleDeg(az12, az23);
		// A zero turn angle counts as clockwise.
		final boolean clockwise = turnAngleDeg >= 0.0;
		final double absTurnAngleDeg = Math.abs(turnAngleDeg);
		// Turn center
		final GeoCoordinate center;
		// Distance from turn center to turn-from point in meters:
		final double radiusMeters;
		// Turn-from position.
		final GeoCoordinate from;
		// Turn-to position.
		final GeoCoordinate to;
		// Turn center to turnFrom azimuth
		final double centerFromDeg;
		// Turn center to turnTo azimuth
		final double centerToDeg;
		// One tolerance serves both the angles in degrees and the leg lengths in meters.
		final double eps = 0.001;

		// Nearly no turn or a degenerate leg: the turn collapses into wp2
		// and the direction is kept.
		if (!((eps < absTurnAngleDeg) && (eps < dist12) && (eps < dist23))) {
			center = wp2;
			radiusMeters = 0.0;
			// The center-from azimuth points to the right of the incoming course, so a turn of
			// radius zero still has a defined direction.
			centerFromDeg = AngleUtil.normalizedValue180(az12 + 90.0);
			centerToDeg = centerFromDeg;
			from = wp2;
			to = wp2;
		} else if (!(absTurnAngleDeg < 180.0 - eps)) {
			// Turn of nearly 180 degrees on the spot at wp2
			center = wp2;
			radiusMeters = 0.0;
			centerFromDeg = AngleUtil.normalizedValue180(az12 + 90.0);
			// Opposite of the center-from azimuth, left unnormalized.
			centerToDeg = centerFromDeg - 180.0;
			from = wp2;
			to = wp2;
		} else {
			// Half the angle between the two legs
			final double alphaDeg = 90.0 - absTurnAngleDeg / 2.0;
			final double alphaRad = Math.toRadians(alphaDeg);
			// Distance from wp2 to the turn center in meters
			double hMeters = prefRadiusMeters / Math.sin(Math.toRadians(alphaDeg));
			// Distance from wp2 to the turn-from and turn-to points in
			// meters.
			double aMeters = Math.sqrt(hMeters * hMeters - prefRadiusMeters
					* prefRadiusMeters);
			// The tangent points lie aMeters from wp2 on each leg. Both legs must be at least that
			// long.
			if ((aMeters <= dist12) && (aMeters <= dist23)) {
				// Also the preferred radius can be used. The
				// Turn-from and turn-to points are on rl12 and rl23.
				radiusMeters = prefRadiusMeters;
			} else {
				// Otherwise use the largest radius that fits the shorter leg.
				aMeters = Math.min(dist12, dist23);
				// r = a · tan(alpha) and h = r / sin(alpha) keep the circle tangent to both legs.
				// The tangent point falls on the end of the shorter leg. Example: alpha 45° and a
				// 200 m give r 200 m.
				radiusMeters = aMeters * Math.tan(alphaRad);
				hMeters = radiusMeters / Math.sin(alphaRad);
			}
			// Direction from wp2 to the turn center:
			final double betaDeg;
			// The center lies alpha degrees off the outgoing course, toward the side the turn
			// bends to.
			if (turnAngleDeg > 0.0) {
				betaDeg = az23 + alphaDeg;
			} else {
				betaDeg = az23 - alphaDeg;
			}
			// Turn center, turn-from and turn-to points
			center = interpolatedPoint(wp2, betaDeg, hMeters, geoLineType);
			// The turn-from point is reached from wp2 by going back along the reversed incoming
			// course.
			from = interpolatedPoint(wp2, AngleUtil.normalizedValue180(az12
					+ 180.0), aMeters, geoLineType);
			to = interpolatedPoint(wp2, AngleUtil.normalizedValue180(az23),
					aMeters, geoLineType);
			// Lines from turn center to turn-from and turn-to
			final GeoLineInterpolator rlcf = interpolatedGeoLine(center, from,
					geoLineType);
			final GeoLineInterpolator rlct = interpolatedGeoLine(center, to,
					geoLineType);
			// Turn center to turn-from and turn-to azimuths.
			centerFromDeg = rlcf.getAzimuthDegAt(0.0);
			centerToDeg = rlct.getAzimuthDegAt(0.0);
		}
		return new TurnImpl(center, turnAngleDeg, az12, az23, radiusMeters,
				centerFromDeg, centerToDeg, from, to, clockwise);
	}

	/**
	 * Shoelace formula with longitude as x and latitude as y. A negative signed area means
	 * clockwise. Example: (0,0), (0,1), (1,1), (1,0) gives -1, which is clockwise.
	 */
	public boolean isClockwise(List<GeoCoordinate> vertices) {
		if (vertices == null) {
			throw new IllegalArgumentException("Vertices must not be null");
		}
		if (vertices.size() < 3) {
			throw new IllegalArgumentException(
					"Number of vertices must be >= 3");
		}
		// A closing vertex equal to the first one is dropped, so that edge is not counted twice.
		final int len = vertices.get(0).equals(vertices.get(vertices.size() - 1)) ? vertices
				.size() - 1
				: vertices.size();
		double signedArea = 0.0;
		for (int i = 0; i < len; i++) {
			final GeoCoordinate v1 = vertices.get(i);
			final GeoCoordinate v2 = vertices.get((i + 1) % len);

			final double x1 = v1.getLonDeg();
			final double y1 = v1.getLatDeg();
			final double x2 = v2.getLonDeg();
			final double y2 = v2.getLatDeg();

			signedArea += x1 * y2 - x2 * y1;
		}
		signedArea /= 2.0;
		// Collinear or repeated points give zero area and are rejected. The exact comparison lets
		// very small areas through.
		if (signedArea == 0.0) {
			throw new IllegalArgumentException(
					"The area described by the vertices must not be zero.");
		}
		return signedArea < 0.0;
	}

	public double azimuthDeg(ProjectedCoordinate from, ProjectedCoordinate to) {
		return ProjectedNavigator.azimuthDeg(from, to);
	}

	public double distanceMeters(ProjectedCoordinate from,
			ProjectedCoordinate to) {
		return ProjectedNavigator.distanceMeters(from, to);
	}

	public ProjectedCoordinate pointAt(ProjectedCoordinate p,
			double azimuthDeg, double distance) {
		return ProjectedNavigator.pointAt(p, azimuthDeg, distance);
	}

	private GeoLineInterpolator interpolatedGeoLine(GeoCoordinate from,
			GeoCoordinate to, GeoLineType geoLineType) {
		// Only GEODESIC and RHUMB are accepted. A null type makes the switch throw a
		// NullPointerException.
		switch (geoLineType) {
		case GEODESIC:
			return geodesicLine(from, to);
		case RHUMB:
			return rhumbLine(from, to);
		default:
			throw new RuntimeException("Illegal line type.");
		}
	}

	private GeoCoordinate interpolatedPoint(GeoCoordinate from,
			double azimuthDeg, double distanceMeters, GeoLineType geoLineType) {
		switch (geoLineType) {
		case GEODESIC:
			return geodesicPoint(from, azimuthDeg, distanceMeters);
		case RHUMB:
			return rhumbPoint(from, azimuthDeg, distanceMeters);
		default:
			throw new RuntimeException("Illegal line type.");
		}
	}

	/**
	 * Same construction as the line-based turn, but done with straight lines in the plane of a
	 * projection centered on wp2.
	 */
	private Turn createLocalProjectionTurn(GeoCoordinate wp1, GeoCoordinate wp2,
			GeoCoordinate wp3, double prefRadiusMeters) {
		final Projection proj = GISContext.get().getProjectionFactory()
				.createLocalProjection(wp2);
		final ProjectedCoordinate rp1 = proj.toProjectedCoordinate(wp1);
		final ProjectedCoordinate rp2 = proj.toProjectedCoordinate(wp2);
		final ProjectedCoordinate rp3 = proj.toProjectedCoordinate(wp3);
		// Azimuths are normalized to the 360-degree range before the turn angle is taken.
		final double az12 = AngleUtil.normalizedValue360(azimuthDeg(rp1, rp2));
		final double az23 = AngleUtil.normalizedValue360(azimuthDeg(rp2, rp3));
		final double dist12 = distanceMeters(rp1, rp2);
		final double dist23 = distanceMeters(rp2, rp3);
		// Turn angle
		final double turnAngleDeg = smallestTurnAngleDeg(az12, az23);
		final boolean clockwise = turnAngleDeg >= 0.0;

		final double absTurnAngleDeg = Math.abs(turnAngleDeg);

		// Turn center
		final ProjectedCoordinate center;
		// Distance from turn center to turn-from point in meters:
		final double radiusMeters;
		// Turn-from position.
		final ProjectedCoordinate from;
		// Turn-to position.
		final ProjectedCoordinate to;
		// Turn center to turnFrom azimuth
		final double centerFromDeg;
		// Turn center to turnTo azimuth
		final double centerToDeg;

		final double eps = 0.001;

		// Nearly no turn or a degenerate leg: the turn collapses into wp2
		// and the direction is kept.
		if (!((eps < absTurnAngleDeg) && (eps < dist12) && (eps < dist23))) {
			center = rp2;
			radiusMeters = 0.0;
			centerFromDeg = AngleUtil.normalizedValue180(az12 + 90.0);
			centerToDeg = centerFromDeg;
			from = rp2;
			to = rp2;
		} else if (!(absTurnAngleDeg < 180.0 - eps)) {
			// Turn of nearly 180 degrees on the spot at wp2
			center = rp2;
			radiusMeters = 0.0;
			centerFromDeg = AngleUtil.normalizedValue180(az12 + 90.0);
			centerToDeg = centerFromDeg - 180.0;
			from = rp2;
			to = rp2;
		} else {
			// Half the angle between the two legs
			final double alphaDeg = (180.0 - absTurnAngleDeg) / 2.0;
			// Alpha in radians
			final double alphaRad = Math.toRadians(alphaDeg);
			// Sinus of alpha
			final double sinAlpha = Math.sin(alphaRad);
			// Distance from wp2 to the turn center in meters
			double hMeters = prefRadiusMeters / sinAlpha;
			// Distance from wp2 to the turn-from and turn-to points in
			// meters.
			double aMeters = Math.sqrt(hMeters * hMeters - prefRadiusMeters
					* prefRadiusMeters);
			if ((aMeters <= dist12) && (aMeters <= dist23)) {
				// Also the preferred radius can be used. The
				// Turn-from and turn-to points are on rl12 and rl23.
				radiusMeters = prefRadiusMeters;
			} else {
				// Otherwise use the largest radius that fits the shorter leg.
				aMeters = Math.min(dist12, dist23);
				radiusMeters = aMeters * Math.tan(alphaRad);
				hMeters = radiusMeters / sinAlpha;
			}
			// Direction from wp2 to the turn center:
			final double betaDeg;
			if (turnAngleDeg > 0.0) {
				betaDeg = az23 + alphaDeg;
			} else {
				betaDeg = az23 - alphaDeg;
			}
			// Center and tangent points are plane offsets from wp2.
			center = pointAt(rp2, betaDeg, hMeters);
			from = pointAt(rp2, AngleUtil.normalizedValue180(az12 + 180.0),
					aMeters);
			to = pointAt(rp2, AngleUtil.normalizedValue180(az23), aMeters);
			centerFromDeg = azimuthDeg(center, from);
			centerToDeg = azimuthDeg(center, to);
		}
		// Only the points go back to geographic coordinates. Azimuths and radius keep their
		// projected-plane values.
		return new TurnImpl(proj.toGeoCoordinate(center), turnAngleDeg, az12,
				az23, radiusMeters, centerFromDeg, centerToDeg,
				proj.toGeoCoordinate(from), proj.toGeoCoordinate(to), clockwise);
	}
}
