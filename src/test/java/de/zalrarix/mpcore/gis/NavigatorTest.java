/*
 * Checks the Navigator: signed turn angles, the turn radius for two inputs, the winding of
 * coordinate rings, and turns built at a waypoint along geodesic, rhumb and local-projection legs.
 * It also checks azimuth, distance and point arithmetic in a projected plane. All coordinates are
 * on one WGS84 instance from the shared GISContext. Distances are measured along geodesic lines
 * except where the rhumb helper is asked for.
 */
package de.zalrarix.mpcore.gis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineType;
import de.zalrarix.mpcore.gis.nav.Navigator;
import de.zalrarix.mpcore.gis.nav.Turn;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class NavigatorTest {

	private final Navigator navigator = GISContext.get().getNavigator();
	private final Ellipsoid wgs84 = GISContext.get().getEllipsoidFactory().createWGS84();

	private GeoCoordinate c(double lonDeg, double latDeg) {
		return wgs84.createGeoCoordinate(lonDeg, latDeg);
	}

	/**
	 * Geodesic length, used to check turn geometry independently of the line type the turn was
	 * built on.
	 */
	private double distance(GeoCoordinate from, GeoCoordinate to) {
		return navigator.geodesicLine(from, to).getDistanceMeters();
	}

	/**
	 * Rhumb lines measure on the sphere of mean radius.
	 */
	private double distance(GeoCoordinate from, GeoCoordinate to, GeoLineType type) {
		return type == GeoLineType.RHUMB ? navigator.rhumbLine(from, to).getDistanceMeters() : distance(from, to);
	}

	@Test
	void turnAngles() {
		// The smallest angle is signed, positive clockwise: 350 to 10 is +20, and 10 to 350 is
		// -20.
		assertEquals(20.0, navigator.smallestTurnAngleDeg(350, 10), 1e-9);
		assertEquals(-20.0, navigator.smallestTurnAngleDeg(10, 350), 1e-9);
		// With a fixed direction the long way round is taken when needed: clockwise 10 to 350 is
		// 340, and counterclockwise 350 to 10 is -340.
		assertEquals(340.0, navigator.turnAngleDeg(10, 350, true), 1e-9);
		assertEquals(-20.0, navigator.turnAngleDeg(10, 350, false), 1e-9);
		assertEquals(-340.0, navigator.turnAngleDeg(350, 10, false), 1e-9);
		// 1766.2 matches v^2 / (g tan 30) with v = 100 and g = 9.80665: 10000 / 5.662 = 1766.2.
		assertEquals(1766.2, navigator.turnRadiusMeters(100, 30), 0.1);
	}

	@Test
	void isClockwise() {
		// Longitude first: the ring goes north to (0, 1), east to (1, 1), then south, which is
		// clockwise; reversed it runs counterclockwise, and a repeated closing point is accepted.
		List<GeoCoordinate> square = Arrays.asList(c(0, 0), c(0, 1), c(1, 1), c(1, 0));
		assertTrue(navigator.isClockwise(square));
		List<GeoCoordinate> reversed = new ArrayList<>(square);
		Collections.reverse(reversed);
		reversed.add(reversed.get(0));
		assertFalse(navigator.isClockwise(reversed));

		// Null input, fewer than three points and collinear points are refused.
		assertThrows(IllegalArgumentException.class, () -> navigator.isClockwise(null));
		assertThrows(IllegalArgumentException.class, () -> navigator.isClockwise(square.subList(0, 2)));
		assertThrows(IllegalArgumentException.class, () -> navigator.isClockwise(Arrays.asList(c(0, 0), c(1, 1), c(2, 2))));
	}

	@Test
	void turnsOnGeodesicAndRhumbLines() {
		for (GeoLineType type : new GeoLineType[] { GeoLineType.GEODESIC, GeoLineType.RHUMB }) {
			// The legs run north into (0, 0) and then east, a right turn of 90 degrees; the turn
			// starts 1000 m back on the incoming meridian and ends on the equator.
			Turn turn = navigator.createTurn(c(0, -1), c(0, 0), c(1, 0), 1000, type);
			assertTrue(turn.isClockwise(), type.name());
			assertEquals(90.0, turn.getTurnAngleDeg(), 0.01);
			assertEquals(1000.0, turn.getRadiusMeters());
			assertEquals(1000.0, distance(turn.getFrom(), c(0, 0), type), 1e-6);
			assertEquals(0.0, turn.getFrom().getLonDeg(), 1e-9);
			assertEquals(0.0, turn.getTo().getLatDeg(), 1e-6);
			assertEquals(1000.0, distance(turn.getCenter(), turn.getFrom(), type), 0.01);
			assertEquals(1000.0, distance(turn.getCenter(), turn.getTo(), type), 0.01);
			// For a 90-degree turn the centre, the waypoint and the two tangent points form a
			// square of side 1000, so the centre lies 1000 * sqrt(2) from the waypoint.
			assertEquals(Math.sqrt(2) * 1000, distance(turn.getCenter(), c(0, 0), type), 0.01);
			assertEquals(0.0, distance(turn.getLocationAt(0), turn.getFrom()), 0.01);
			assertEquals(0.0, distance(turn.getLocationAt(1), turn.getTo()), 0.01);
			// the distance to the center blends from the one of the turn-from to the one of the turn-to
			double halfWay = (distance(turn.getCenter(), turn.getFrom()) + distance(turn.getCenter(), turn.getTo())) / 2;
			assertEquals(halfWay, distance(turn.getCenter(), turn.getLocationAt(0.5)), 0.01);
		}
		// South and then east is a left turn, so the angle is negative.
		assertTrue(navigator.createTurn(c(0, 1), c(0, 0), c(1, 0), 1000, GeoLineType.GEODESIC).getTurnAngleDeg() < 0);
		// no turn: it collapses into the middle waypoint
		Turn straight = navigator.createTurn(c(0, -1), c(0, 0), c(0, 1), 1000, GeoLineType.GEODESIC);
		// Collinear legs give radius 0 and one shared point as both start and end.
		assertEquals(0.0, straight.getRadiusMeters());
		assertSame(straight.getFrom(), straight.getTo());
		// Legs of type STRAIGHT are refused for a turn.
		assertThrows(RuntimeException.class, () -> navigator.createTurn(c(0, -1), c(0, 0), c(1, 0), 1000, GeoLineType.STRAIGHT));
	}

	@Test
	void turnInTheLocalProjection() {
		GeoCoordinate wp2 = c(10, 50);
		// wp1 lies 10 km south and wp3 10 km east of wp2, so the legs meet at a right angle.
		GeoCoordinate wp1 = navigator.geodesicPoint(wp2, 180, 10000);
		GeoCoordinate wp3 = navigator.geodesicPoint(wp2, 90, 10000);

		// Without a line type the turn is built in a local projection, so the tolerances here are
		// about a metre.
		Turn turn = navigator.createTurn(wp1, wp2, wp3, 1000);
		assertTrue(turn.isClockwise());
		assertEquals(90.0, turn.getTurnAngleDeg(), 0.1);
		assertEquals(1000.0, turn.getRadiusMeters());
		assertEquals(1000.0, distance(turn.getFrom(), wp2), 1);
		assertEquals(1000.0, distance(turn.getCenter(), turn.getTo()), 1);
		// the turn keeps the plane's azimuths, which differ from the geodesic ones by the meridian
		// convergence
		assertEquals(0.0, distance(turn.getLocationAt(0), turn.getFrom()), 0.5);
		assertEquals(0.0, distance(turn.getLocationAt(1), turn.getTo()), 0.5);

		// legs too short for the radius: the largest radius that fits the shorter leg
		Turn fitted = navigator.createTurn(wp1, wp2, wp3, 50000);
		// For 90 degrees the tangent length r * tan(45) equals r, so the 10 km leg caps the radius
		// near 10000 and the turn starts at wp1.
		assertEquals(10000.0, fitted.getRadiusMeters(), 20);
		assertEquals(0.0, distance(fitted.getFrom(), wp1), 20);
	}

	@Test
	void turnInTheLocalProjectionAtTheEquator() {
		GeoCoordinate wp2 = c(0, 0);
		Turn turn = navigator.createTurn(c(0, -0.1), wp2, c(0.1, 0), 1000);
		// At the equator the same turn holds to a centimetre.
		assertEquals(1000.0, distance(turn.getFrom(), wp2), 0.01);
		assertEquals(1000.0, distance(turn.getTo(), wp2), 0.01);
		assertEquals(1000.0, distance(turn.getCenter(), turn.getFrom()), 0.01);
		assertEquals(1000.0, distance(turn.getCenter(), turn.getTo()), 0.01);
	}

	@Test
	void navigationInThePlane() {
		Projection projection = navigator.createLocalProjection(c(10, 50));
		ProjectedCoordinate from = projection.createProjectedCoordinate(100, 200);
		ProjectedCoordinate to = projection.createProjectedCoordinate(103, 204);
		// From (100, 200) to (103, 204) gives dx 3 and dy 4, so the azimuth is atan2(3, 4),
		// measured from +y towards +x, and the distance is 5.
		assertEquals(Math.toDegrees(Math.atan2(3, 4)), navigator.azimuthDeg(from, to), 1e-9);
		// Due west gives -90, so azimuths come back signed rather than as 270.
		assertEquals(-90.0, navigator.azimuthDeg(from, projection.createProjectedCoordinate(90, 200)), 1e-9);
		assertEquals(5.0, navigator.distanceMeters(from, to), 1e-9);
		// Moving 5 along that azimuth lands on (103, 204), in the same projection as the start.
		ProjectedCoordinate moved = navigator.pointAt(from, navigator.azimuthDeg(from, to), 5);
		assertEquals(103.0, moved.getX(), 1e-9);
		assertEquals(204.0, moved.getY(), 1e-9);
		assertSame(projection, moved.getProjection());
	}
}
