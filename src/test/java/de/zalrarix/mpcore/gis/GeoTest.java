/*
 * Checks the ellipsoid and geographic layer against worked numbers: ellipsoid axes, longitude
 * wrapping, latitude limits, bounds that cross the antimeridian, the line generators for each line
 * type, and the geodesic and rhumb interpolators. Every check takes its ellipsoid factory and
 * navigator from the shared GISContext and builds coordinates on one WGS84 instance. A second
 * ellipsoid is used only to exercise the compatibility and mismatch checks. Positions are compared
 * in degrees to 1e-9 through assertAt.
 */
package de.zalrarix.mpcore.gis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.EllipsoidFactory;
import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.geo.GeoBoundsBuilder;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineInterpolator;
import de.zalrarix.mpcore.gis.geo.GeoLineType;
import de.zalrarix.mpcore.gis.geo.RhumbLineInterpolator;
import de.zalrarix.mpcore.gis.nav.Navigator;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class GeoTest {

	private final EllipsoidFactory factory = GISContext.get().getEllipsoidFactory();
	private final Ellipsoid wgs84 = factory.createWGS84();
	private final Navigator navigator = GISContext.get().getNavigator();

	/**
	 * Arguments go longitude first, then latitude, the order every call here uses.
	 */
	private GeoCoordinate c(double lonDeg, double latDeg) {
		return wgs84.createGeoCoordinate(lonDeg, latDeg);
	}

	/**
	 * A tolerance of 1e-9 degrees is about a tenth of a millimetre on the ground, so this compares
	 * exact positions.
	 */
	private static void assertAt(double lonDeg, double latDeg, GeoCoordinate actual) {
		assertEquals(lonDeg, actual.getLonDeg(), 1e-9);
		assertEquals(latDeg, actual.getLatDeg(), 1e-9);
	}

	@Test
	void ellipsoids() {
		// Each call returns the very same WGS84 instance.
		assertSame(wgs84, factory.createWGS84());
		assertEquals(6378137.0, wgs84.getSemiMajorAxis());
		// Worked number: b = a(1 - 1/f) with the WGS84 inverse flattening 298.257223563 gives
		// 6356752.314245.
		assertEquals(6356752.314245, wgs84.getSemiMinorAxis(), 1e-6);
		assertFalse(wgs84.isSphere());

		// The third argument is the inverse flattening: 6378388 * (1 - 1/297) = 6356911.946, as
		// checked next.
		Ellipsoid intl = factory.createEllipsoid("International1924", 6378388.0, 297.0);
		assertEquals(6356911.946, intl.getSemiMinorAxis(), 1e-3);
		Ellipsoid renamed = factory.createEllipsoid("Hayford", 6378388.0, 297.0);
		// Equal axes make two ellipsoids compatible even under different names, while equals still
		// tells them apart.
		assertTrue(intl.isCompatibleWith(renamed));
		assertNotEquals(intl, renamed);
		assertFalse(intl.isCompatibleWith(wgs84));

		// An infinite inverse flattening gives flattening 0, so the minor axis equals the major
		// one and the ellipsoid is a sphere; a quarter meridian on it is exactly pi/2 * R.
		Ellipsoid sphere = factory.createEllipsoid("sphere", 6371000.0, Double.POSITIVE_INFINITY);
		assertTrue(sphere.isSphere());
		assertEquals(6371000.0, sphere.getSemiMinorAxis());
		GeoLineInterpolator quarter = sphere.getGeoLineInterpolator(sphere.createGeoCoordinate(0, 0), sphere.createGeoCoordinate(0, 90), GeoLineType.GEODESIC);
		assertEquals(Math.PI / 2 * 6371000.0, quarter.getDistanceMeters(), 1e-6);
	}

	@Test
	void coordinatesWrapLongitudeAndRefuseLatitude() {
		// Longitudes wrap into (-180, 180]: 190 - 360 = -170 and -190 + 360 = 170, while 180
		// itself stays 180.
		assertEquals(-170.0, c(190, 10).getLonDeg());
		assertEquals(180.0, c(180, 10).getLonDeg());
		assertEquals(170.0, c(-190, 10).getLonDeg());
		// Latitude is not wrapped, so anything beyond 90 is refused; a meridian line between two
		// different longitudes is refused as well.
		assertThrows(RuntimeException.class, () -> c(0, 90.5));
		assertThrows(IllegalArgumentException.class, () -> wgs84.getGeoLineInterpolator(c(0, 0), c(1, 1), GeoLineType.MERIDIAN));
	}

	@Test
	void geoBoundsAcrossTheAntimeridian() {
		// West bound 170 plus width 20 ends at 190, reported as -170, so the box spans the
		// antimeridian; latitude runs from -10 up to 10.
		GeoBounds bounds = wgs84.createGeoBounds(170, -10, 20, 20);
		assertEquals(-170.0, bounds.getEastBoundLongitude());
		assertTrue(bounds.contains(-175, 0));
		assertTrue(bounds.contains(c(175, 10)));
		assertFalse(bounds.contains(0, 0));
		// Latitude 11 lies just above the north bound of 10, while latitude 91 is refused outright
		// rather than reported as outside.
		assertFalse(bounds.contains(175, 11));
		assertThrows(IllegalArgumentException.class, () -> bounds.contains(175, 91));

		assertTrue(bounds.encloses(wgs84.createGeoBounds(175, -5, 10, 10)));
		// A west edge of 160 lies outside the box, and a width of 355 reaches far past it on the
		// other side.
		assertFalse(bounds.encloses(wgs84.createGeoBounds(160, -5, 20, 10)));
		assertFalse(bounds.encloses(wgs84.createGeoBounds(175, -5, 355, 10)));
		// The second box, -175 to -165 and 5 to 15, overlaps the east part of the first;
		// intersects is checked both ways round.
		assertTrue(bounds.intersects(wgs84.createGeoBounds(-175, 5, 10, 10)));
		assertTrue(wgs84.createGeoBounds(-175, 5, 10, 10).intersects(bounds));
		assertFalse(bounds.intersects(wgs84.createGeoBounds(0, 0, 10, 10)));

		// A full-width box keeps 180 as its east bound instead of wrapping it to -180, and it
		// encloses the antimeridian box; a width over 360 is refused.
		GeoBounds world = wgs84.createGeoBounds(-180, -90, 360, 180);
		assertEquals(180.0, world.getEastBoundLongitude());
		assertTrue(world.contains(0, 0));
		assertTrue(world.encloses(bounds));
		assertThrows(IllegalArgumentException.class, () -> wgs84.createGeoBounds(0, 0, 361, 10));
	}

	@Test
	void boundsBuilderAcrossTheAntimeridian() {
		// The builder takes the 20-degree span across the antimeridian from 170 to -170, not the
		// 340-degree span through 0, so its centre is lon 180 and lat (10 + 20) / 2 = 15.
		GeoBoundsBuilder builder = factory.createGeoBoundsBuilder(c(170, 10), c(-170, 20));
		assertEquals(170.0, builder.getWestBoundLongitude());
		assertEquals(-170.0, builder.getEastBoundLongitude());
		assertEquals(20.0, builder.getWidthDeg());
		assertAt(180, 15, builder.getCenterPoint());
		assertTrue(builder.containsCoordinate(-175, 15));
		assertFalse(builder.containsCoordinate(0, 15));

		GeoBounds bounds = builder.toGeoBounds();
		assertTrue(bounds.contains(175, 15) && bounds.contains(-175, 15));
		assertFalse(bounds.contains(0, 15));

		// This ellipsoid has the axes of International1924, not of WGS84, so adding its coordinate
		// to a WGS84 builder is refused.
		Ellipsoid other = factory.createEllipsoid("other", 6378388.0, 297.0);
		assertThrows(IllegalArgumentException.class, () -> builder.addCoordinate(other.createGeoCoordinate(0, 0)));
	}

	@Test
	void straightMeridianAndParallelGenerators() {
		List<GeoCoordinate> list = new ArrayList<>();
		// With append false the first call adds both of its ends; the second call, with append
		// true, adds only its end, so a total of three points shows that the straight generator
		// put nothing in between.
		factory.getGeoLineGenerator(wgs84, GeoLineType.STRAIGHT).addLineSegment(0, 0, 40, 40, 1, 10, list, false);
		factory.getGeoLineGenerator(wgs84, GeoLineType.STRAIGHT).addLineSegment(c(40, 40), c(50, 40), 1, 10, list, true);
		assertEquals(3, list.size());
		assertAt(50, 40, list.get(2));

		list.clear();
		factory.getGeoLineGenerator(wgs84, GeoLineType.MERIDIAN).addLineSegment(c(10, 0), c(10, 50), 1, 10, list, false);
		assertAt(10, 0, list.get(0));
		assertAt(10, 50, list.get(list.size() - 1));
		// A meridian needs equal start and end longitudes, so 10 against 11 is refused; a parallel
		// needs equal latitudes, so 10 against 11 is refused below.
		assertThrows(RuntimeException.class, () -> factory.getGeoLineGenerator(wgs84, GeoLineType.MERIDIAN).addLineSegment(10, 0, 11, 50, 1, 10, new ArrayList<>(), false));

		list.clear();
		factory.getGeoLineGenerator(wgs84, GeoLineType.PARALLEL).addLineSegment(0, 10, 50, 10, 1, 10, list, false);
		assertAt(50, 10, list.get(list.size() - 1));
		assertThrows(RuntimeException.class, () -> factory.getGeoLineGenerator(wgs84, GeoLineType.PARALLEL).addLineSegment(c(0, 10), c(50, 11), 1, 10, new ArrayList<>(), false));
	}

	@Test
	void geodesicAndRhumbGeneratorsFlattenLongLines() {
		for (GeoLineType type : new GeoLineType[] { GeoLineType.GEODESIC, GeoLineType.RHUMB }) {
			List<GeoCoordinate> list = new ArrayList<>();
			// A tolerance of 1000 on a line this long forces many halvings, so more than ten
			// points come out, starting and ending exactly at the given ends.
			factory.getGeoLineGenerator(wgs84, type).addLineSegment(0, 0, 90, 60, 1000, 10, list, false);
			assertTrue(list.size() > 10, type.name());
			assertAt(0, 0, list.get(0));
			assertAt(90, 60, list.get(list.size() - 1));
		}
		// depth 0 splits nothing, and append leaves out the start point
		List<GeoCoordinate> list = new ArrayList<>();
		factory.getGeoLineGenerator(wgs84, GeoLineType.GEODESIC).addLineSegment(0, 0, 90, 60, 1000, 0, list, false);
		assertEquals(2, list.size());
		// Worked count: depth 0 gave just the two ends; here append adds only the end (100, 60),
		// and a tolerance of 1e9 lets no midpoint split, so the total is 3.
		factory.getGeoLineGenerator(wgs84, GeoLineType.GEODESIC).addLineSegment(90, 60, 100, 60, 1e9, 10, list, true);
		assertEquals(3, list.size());
	}

	@Test
	void geodesicInterpolator() {
		GeoLineInterpolator quarter = navigator.geodesicLine(c(0, 0), c(0, 90));
		// 10001965.729 m is the WGS84 meridian quadrant, from the equator to the pole.
		assertEquals(10001965.729, quarter.getDistanceMeters(), 1e-3);
		// Heading due north gives azimuth 0, and the halfway point stays on the meridian of lon 0.
		assertEquals(0.0, quarter.getAzimuthDegAt(0), 1e-9);
		assertEquals(0.0, quarter.getLocationAt(0.5).getLonDeg(), 1e-9);
		// The line parameter must lie in [0, 1], so 1.5 is refused.
		assertThrows(RuntimeException.class, () -> quarter.getLocationAt(1.5));

		// one degree of the equator is a * pi / 180
		assertAt(1, 0, navigator.geodesicPoint(c(0, 0), 90, 6378137.0 * Math.PI / 180));

		// createGeoLineGenerator builds its generator from the interpolator itself; a tolerance of
		// 100 on this line yields points in between, and the list ends exactly at the line's end.
		GeoLineInterpolator line = navigator.geodesicLine(c(13.405, 52.52), c(2.3522, 48.8566));
		List<GeoCoordinate> list = new ArrayList<>();
		factory.createGeoLineGenerator(line).addLineSegment(line.getFrom(), line.getTo(), 100, 10, list, false);
		assertTrue(list.size() > 2);
		assertAt(2.3522, 48.8566, list.get(list.size() - 1));
	}

	@Test
	void rhumbInterpolator() {
		RhumbLineInterpolator east = navigator.rhumbLine(c(0, 0), c(10, 0));
		// Due east along the equator the rhumb azimuth is 90, and the distance is the mean radius
		// times 10 degrees in radians.
		assertEquals(90.0, east.getRhumbAzimuthDeg(), 1e-9);
		double meanRadius = navigator.meanEarthRadius(wgs84);
		assertEquals(meanRadius * Math.toRadians(10), east.getDistanceMeters(), 1e-6);
		assertAt(5, 0, east.getLocationAt(0.5));

		// Round trip: a point 500 km out on azimuth 45 is reached back by a rhumb line of the same
		// azimuth and length, and any point on that line, here the one at s = 0.3, keeps the
		// azimuth.
		GeoCoordinate to = navigator.rhumbPoint(c(10, 40), 45, 500000);
		RhumbLineInterpolator line = navigator.rhumbLine(c(10, 40), to);
		assertEquals(45.0, line.getRhumbAzimuthDeg(), 1e-9);
		assertEquals(500000, line.getDistanceMeters(), 1e-3);
		assertEquals(45.0, navigator.rhumbLine(c(10, 40), line.getLocationAt(0.3)).getRhumbAzimuthDeg(), 1e-9);

		// From 170 to -170 the rhumb line runs 20 degrees east across the antimeridian, so a
		// quarter of the way along is 170 + 5 = 175.
		RhumbLineInterpolator across = navigator.rhumbLine(c(170, 0), c(-170, 0));
		assertEquals(90.0, across.getRhumbAzimuthDeg(), 1e-9);
		assertAt(175, 0, across.getLocationAt(0.25));
	}

	@Test
	void rhumbLinesAlmostAlongAParallel() {
		// End latitudes one ulp apart must still measure like the exact parallel, to within a
		// metre.
		assertEquals(navigator.rhumbLine(c(0, 52.52), c(40, 52.52)).getDistanceMeters(),
				navigator.rhumbLine(c(0, 52.52), c(40, Math.nextUp(52.52))).getDistanceMeters(), 1);
		// An azimuth a hair off 90 must land within a metre of the due-east point.
		GeoCoordinate east = navigator.rhumbPoint(c(10, 52.52), 90, 1000000);
		assertEquals(0.0, navigator.geodesicLine(east, navigator.rhumbPoint(c(10, 52.52), 90.000000000001, 1000000)).getDistanceMeters(), 1);
	}
}
