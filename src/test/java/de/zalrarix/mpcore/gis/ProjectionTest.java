/*
 * Checks every projection the factory offers: forward and inverse round trips, closed valid
 * boundaries, known projected values, refused ids and parameters, and snapping of parameters to a
 * grid. It also checks local Lambert projections, azimuth and distance conversion, and the
 * projected line generators. Projections are built from a CRS id and a parameter map. The Lambert
 * projection also needs two standard parallels, which allProjections adds by matching the id. A
 * boundary is judged valid by turning it into a JTS polygon.
 */
package de.zalrarix.mpcore.gis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineType;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.gis.proj.ProjectionFactory;
import de.zalrarix.mpcore.util.jts.gf.GeometryFactoryExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ProjectionTest {

	private final ProjectionFactory factory = GISContext.get().getProjectionFactory();
	private final Ellipsoid wgs84 = GISContext.get().getEllipsoidFactory().createWGS84();

	/**
	 * Keys are the parameter names the factory reads, and the values are boxed as Double.
	 */
	private static Map<String, Object> parameters(double centralMeridian, double latitudeOfOrigin) {
		Map<String, Object> parameters = new HashMap<>();
		parameters.put("central_meridian", centralMeridian);
		parameters.put("latitude_of_origin", latitudeOfOrigin);
		return parameters;
	}

	/**
	 * Origin at lon 10, lat 50, between the standard parallels 45 and 55.
	 */
	private Projection lambert() {
		Map<String, Object> parameters = parameters(10.0, 50.0);
		parameters.put("standard_parallel_1", 45.0);
		parameters.put("standard_parallel_2", 55.0);
		return factory.createProjection("WGS84-LambertConformalConic", parameters);
	}

	private List<Projection> allProjections() {
		List<Projection> projections = new ArrayList<>();
		for (String crsId : factory.getSupportedCRSIDs()) {
			// Any id containing Lambert gets the standard parallels; the others take just the
			// central meridian and the origin latitude.
			projections.add(crsId.contains("Lambert") ? lambert() : factory.createProjection(crsId, parameters(10.0, 50.0)));
		}
		return projections;
	}

	private static void assertAt(double x, double y, ProjectedCoordinate actual, double delta) {
		assertEquals(x, actual.getX(), delta);
		assertEquals(y, actual.getY(), delta);
	}

	@Test
	void roundTripsAndBoundaries() {
		for (Projection projection : allProjections()) {
			// The points lie near the origin and far from it, at latitudes -70 and 70.
			for (double[] lonLat : new double[][] { { 10, 50 }, { 13.4, 52.5 }, { 8, -70 }, { 14, 70 } }) {
				ProjectedCoordinate projected = projection.toProjectedCoordinate(lonLat[0], lonLat[1]);
				GeoCoordinate back = projection.toGeoCoordinate(projected);
				assertEquals(lonLat[0], back.getLonDeg(), 1e-8, projection.getID());
				assertEquals(lonLat[1], back.getLatDeg(), 1e-8, projection.getID());
				// Projecting the returned point again must land within a millimetre of the first
				// result.
				assertAt(projected.getX(), projected.getY(), projection.toProjectedCoordinate(back), 1e-3);
			}
			List<ProjectedCoordinate> boundary = projection.getProjectedBoundary();
			// A closed ring of 16 sides: 17 points with the first repeated at the end, as
			// createPolygon needs.
			assertEquals(17, boundary.size());
			assertEquals(boundary.get(0), boundary.get(16));
			assertTrue(new GeometryFactoryExt().createPolygon(boundary).isValid(), projection.getID());
			// The geographic bounds of each projection must reach the equator at its own central
			// meridian.
			assertTrue(projection.getGeoBounds().contains(projection.getCutInfo().getCentralMeridian(), 0));
		}
	}

	@Test
	void knownValues() {
		// A null parameter map is accepted.
		Projection pseudo = factory.createProjection(factory.getDefaultCRSID(), null);
		assertEquals("WGS84-PseudoMercator", pseudo.getID());
		// Lon 180 and lat 85.0511287798 hit the corner of the square at pi * 6378137 = 20037508.34
		// on both axes.
		assertAt(20037508.34, 20037508.34, pseudo.toProjectedCoordinate(180, 85.0511287798), 0.01);
		// a longitude outside [-180, 180] is wrapped
		assertAt(-20037508.34 / 2, 0, pseudo.toProjectedCoordinate(270, 0), 0.01);
		// Ellipsoidal Mercator northing of latitude 45 on WGS84.
		assertAt(0, 5591295.92, factory.createProjection("WGS84-Mercator", null).toProjectedCoordinate(0, 45), 0.01);
		// Transverse Mercator on meridian 3: the point at lon 0 on the equator lies 334112.20 m
		// west, with no false easting added.
		assertAt(-334112.20, 0, factory.createProjection("WGS84-TransverseMercator", parameters(3.0, 0)).toProjectedCoordinate(0, 0), 0.01);
		// With origin latitude 50, the point one degree north on the central meridian has northing
		// 111238.68, the meridian arc from 50 to 51.
		assertAt(0, 111238.68, factory.createProjection("WGS84-TransverseMercator", parameters(3.0, 50.0)).toProjectedCoordinate(3, 51), 0.01);
		assertAt(0, 0, lambert().toProjectedCoordinate(10, 50), 1e-6);
		// Latitude 91 is refused.
		assertThrows(RuntimeException.class, () -> pseudo.toProjectedCoordinate(0, 91));
	}

	@Test
	void factoryRefusesAndSnaps() {
		// Four ids, the four that these checks create by name.
		assertEquals(4, factory.getSupportedCRSIDs().size());
		assertThrows(IllegalArgumentException.class, () -> factory.createProjection("WGS84-Unknown", null));
		Map<String, Object> unknown = parameters(0, 0);
		// A parameter name that the projection does not take is refused, not ignored.
		unknown.put("false_easting", 500000.0);
		assertThrows(RuntimeException.class, () -> factory.createProjection("WGS84-Mercator", unknown));

		// With grid 6, 13.4 / 6 = 2.23 rounds to 2, giving 12, and 52.5 / 6 = 8.75 rounds to 9,
		// giving 54; grid 0 leaves the value as it is.
		Map<String, Object> snapped = factory.parametersForLocation(13.4, 52.5, 6);
		assertEquals(12.0, snapped.get("central_meridian"));
		assertEquals(54.0, snapped.get("latitude_of_origin"));
		assertEquals(13.4, factory.parametersForLocation(13.4, 52.5, 0).get("central_meridian"));
	}

	@Test
	void localProjections() {
		// A local projection at a point is Lambert with its origin there, so the point projects to
		// (0, 0).
		Projection atPoint = factory.createLocalProjection(wgs84.createGeoCoordinate(13.4, 52.5));
		assertEquals("WGS84-LambertConformalConic", atPoint.getID());
		assertAt(0, 0, atPoint.toProjectedCoordinate(13.4, 52.5), 1e-6);
		// The bounds run from lat 40 to 60: the first standard parallel is 55, a quarter of the
		// 20-degree height below the north edge, and the centre of the bounds (10, 50) becomes the
		// origin.
		Projection atBounds = factory.createLocalProjection(wgs84.createGeoBounds(0, 40, 20, 20));
		assertEquals(55.0, atBounds.getParameters().get("standard_parallel_1"));
		assertAt(0, 0, atBounds.toProjectedCoordinate(10, 50), 1e-6);
	}

	@Test
	void localProjectionWithAStandardParallelAtTheEquator() {
		// standard parallels 20 and 0; Snyder's ellipsoidal formulas give this point
		Projection local = factory.createLocalProjection(wgs84.createGeoBounds(0, -10, 20, 40));
		// The bounds span lat -10 to 30, and a quarter of the 40-degree height in from each edge
		// gives those parallels.
		assertAt(680140.702, -1759283.411, local.toProjectedCoordinate(16, -6), 0.01);
	}

	@Test
	void azimuthsAndDistances() {
		Projection mercator = factory.createProjection("WGS84-Mercator", parameters(10.0, 0));
		// North stays north on the central meridian.
		assertEquals(0.0, mercator.toProjectedAzimuthDeg(10, 50, 0), 1e-9);
		// Mercator is conformal and has straight meridians: azimuths stay
		assertEquals(30.0, mercator.toProjectedAzimuthDeg(12, 50, 30), 1e-4);

		Projection lambert = lambert();
		// Ten degrees east of the central meridian at lat 60, Lambert grid north differs from true
		// north by more than a degree.
		double projected = lambert.toProjectedAzimuthDeg(20, 60, 30);
		assertTrue(Math.abs(projected - 30) > 1, "meridian convergence away from the central meridian");
		ProjectedCoordinate p = lambert.toProjectedCoordinate(20, 60);
		// Converting back from the projected point recovers 30, and the overload taking a
		// projected point agrees with the one taking lon and lat.
		assertEquals(30.0, lambert.toGeoAzimuthDeg(p, projected), 1e-4);
		assertEquals(projected, lambert.toProjectedAzimuthDeg(p, 30), 1e-6);

		// Mercator's scale at 60 degrees is about 2
		assertEquals(1994.8, mercator.toProjectedDistance(wgs84.createGeoCoordinate(10.5, 60), 1000), 0.1);
		// true to scale on its standard parallel, smaller between two of them
		Projection local = factory.createLocalProjection(wgs84.createGeoCoordinate(10, 50));
		assertEquals(1000.0, local.toProjectedDistance(local.toProjectedCoordinate(10, 50), 1000), 0.01);
		// 996.2 is 1000 times the Lambert scale at lat 50, midway between the parallels 45 and 55.
		assertEquals(996.2, lambert.toProjectedDistance(lambert.toProjectedCoordinate(10, 50), 1000), 0.1);
	}

	@Test
	void projectedLineGenerators() {
		Projection mercator = factory.createProjection("WGS84-Mercator", null);
		Projection lambert = lambert();
		for (Projection projection : new Projection[] { mercator, lambert }) {
			for (GeoLineType type : GeoLineType.values()) {
				List<ProjectedCoordinate> list = new ArrayList<>();
				// Meridian legs keep lon 0 and parallel legs keep lat 10, so no line type is
				// refused here.
				double toLon = type == GeoLineType.MERIDIAN ? 0 : 40;
				double toLat = type == GeoLineType.PARALLEL ? 10 : 60;
				projection.getProjectedLineGenerator(type).addLineSegment(0, 10, toLon, toLat, 100, 12, list, false);
				ProjectedCoordinate to = projection.toProjectedCoordinate(toLon, toLat);
				// Whatever the line type, the list starts and ends at the projected end points to
				// within a millimetre.
				assertAt(to.getX(), to.getY(), list.get(list.size() - 1), 1e-3);
				assertAt(projection.toProjectedCoordinate(0, 10).getX(), projection.toProjectedCoordinate(0, 10).getY(), list.get(0), 1e-3);
				// a rhumb line is straight in Mercator only
				boolean straight = type == GeoLineType.STRAIGHT || projection == mercator && type == GeoLineType.RHUMB;
				// Meridians and parallels are left out of the count check; each other type must
				// yield just two points exactly when it is straight in this projection.
				if (straight || type == GeoLineType.GEODESIC || type == GeoLineType.RHUMB) {
					assertEquals(straight, list.size() == 2, projection.getID() + " " + type);
				}
			}
			// A mismatched longitude for a meridian, or latitude for a parallel, is refused in the
			// plane too.
			assertThrows(RuntimeException.class, () -> projection.getProjectedLineGenerator(GeoLineType.MERIDIAN).addLineSegment(0, 10, 1, 60, 100, 12, new ArrayList<>(), false));
			assertThrows(RuntimeException.class, () -> projection.getProjectedLineGenerator(GeoLineType.PARALLEL).addLineSegment(0, 10, 40, 11, 100, 12, new ArrayList<>(), false));
		}
	}
}
