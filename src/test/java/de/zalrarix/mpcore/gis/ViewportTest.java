/*
 * Checks Viewport, which maps display pixels to projected world coordinates, and on to geographic
 * ones, through a scale, a screen resolution, a rotation and two reference points: a display point
 * and the world point drawn on it. Each check builds its viewport through the helper, in either a
 * pseudo-Mercator or a local projection. It then derives new viewports through the with methods
 * and compares them with the original to see what stays fixed.
 */
package de.zalrarix.mpcore.gis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.gis.raster.RasterCoordinate;
import de.zalrarix.mpcore.gis.raster.RelativePosition;
import de.zalrarix.mpcore.gis.raster.Viewport;
import de.zalrarix.mpcore.gis.raster.ViewportFactory;

import java.util.List;

import org.junit.jupiter.api.Test;

class ViewportTest {

	private final GISContext context = GISContext.get();
	private final ViewportFactory factory = context.getViewportFactory();
	/**
	 * One global projection and one local Lambert projection at lon 10, lat 50.
	 */
	private final Projection pseudoMercator = context.getProjectionFactory().createProjection("WGS84-PseudoMercator", null);
	private final Projection local = context.getProjectionFactory().createLocalProjection(context.getEllipsoidFactory().createWGS84().createGeoCoordinate(10, 50));

	/**
	 * 800 x 600 pixels at 96 dpi and scale 1:10,000,000, the display centre over lon 10, lat 50.
	 */
	private Viewport viewport(Projection projection, double rotation) {
		// Rotation comes third and scale fourth; the last two arguments are the display reference
		// point and the world point shown there.
		return factory.createViewport(projection, factory.createRasterBounds(0, 0, 800, 600), rotation, 1e-7, 96,
				factory.createRasterCoordinate(400, 300), projection.toProjectedCoordinate(10, 50));
	}

	private static void assertAt(double x, double y, GISCoordinate actual, double delta) {
		assertEquals(x, actual.getX(), delta);
		assertEquals(y, actual.getY(), delta);
	}

	@Test
	void mapsDisplayWorldAndGeoCoordinates() {
		for (Projection projection : new Projection[] { pseudoMercator, local }) {
			Viewport viewport = viewport(projection, 30);
			// The world reference point is drawn on the display reference point even when rotated,
			// and a pixel survives a round trip through geographic coordinates.
			assertAt(400, 300, viewport.toDisplayCoordinate(viewport.getWorldRefPoint()), 1e-6);
			assertAt(viewport.getWorldRefPoint().getX(), viewport.getWorldRefPoint().getY(), viewport.toWorldCoordinate(400, 300), 1e-6);
			GeoCoordinate geo = viewport.toGeoCoordinate(factory.createRasterCoordinate(100, 550));
			assertAt(100, 550, viewport.toDisplayCoordinate(geo), 1e-6);
		}
		// the world meters of one pixel, and the matrices of both ways
		Viewport viewport = viewport(pseudoMercator, 0);
		// One pixel is 0.0254 / 96 m on screen, and at scale 1e-7 that is about 2645.8 m of world.
		assertEquals(0.0254 / 96 / 1e-7, viewport.getWorldMetersPerPixel(), 1e-6);
		double[] w2d = viewport.getWorldToDisplayTransformMatrixEntries();
		double[] d2w = viewport.getDisplayToWorldTransformMatrixEntries();
		assertEquals(1 / viewport.getWorldMetersPerPixel(), w2d[0], 1e-12);
		// At rotation 0 the x entry is 1 / metersPerPixel and the y entry is its negative, because
		// display y grows downward while world y grows north.
		assertEquals(-1 / viewport.getWorldMetersPerPixel(), w2d[4], 1e-12);
		// The first row of the display-to-world matrix, applied to pixel (400, 300), gives the x
		// of the world reference point.
		assertEquals(viewport.getWorldRefPoint().getX(), d2w[0] * 400 + d2w[1] * 300 + d2w[2], 1e-6);
	}

	@Test
	void worldBoundsAndBoundaryHoldTheDisplay() {
		Viewport viewport = viewport(pseudoMercator, 30);
		List<ProjectedCoordinate> boundary = viewport.getWorldBoundary();
		// A closed ring of 17 points, with the first repeated at the end.
		assertEquals(17, boundary.size());
		assertEquals(boundary.get(0), boundary.get(16));
		for (double[] corner : new double[][] { { 0, 0 }, { 800, 0 }, { 800, 600 }, { 0, 600 } }) {
			ProjectedCoordinate world = viewport.toWorldCoordinate(corner[0], corner[1]);
			assertTrue(viewport.getWorldBounds().isInside(world));
			// Each display corner, rotated 30 degrees into the world, is inside the world bounds
			// and is itself one of the boundary points.
			assertTrue(boundary.contains(world));
		}
	}

	@Test
	void geoBoundsOverCentralEurope() {
		for (Projection projection : new Projection[] { pseudoMercator, local }) {
			Viewport viewport = viewport(projection, 20);
			GeoBounds bounds = viewport.getGeoBounds();
			// At 1:10,000,000 the 800-pixel width covers about 2117 km, well over 10 degrees of
			// longitude at lat 50.
			assertTrue(bounds.getWidthDeg() > 10 && bounds.getHeightDeg() > 5, projection.getID());
			assertTrue(bounds.contains(viewport.toGeoCoordinate(factory.createRasterCoordinate(400, 300))));
			assertTrue(bounds.contains(viewport.toGeoCoordinate(factory.createRasterCoordinate(0, 600))));
			// The extended bounds enclose the plain ones.
			assertTrue(viewport.getExtendedGeoBounds().encloses(bounds));
		}
		// a viewport larger than the world is clipped to the projection's area
		GeoBounds world = viewport(pseudoMercator, 0).withScale(1e-9).getGeoBounds();
		// At scale 1e-9 one pixel is about 264583 m, so 800 pixels exceed the globe; the bounds
		// stop at 360 degrees wide and at the pseudo-Mercator limit of 85.0511287798.
		assertEquals(360.0, world.getWidthDeg(), 1e-6);
		assertEquals(85.0511287798, world.getNorthBoundLatitude(), 1e-6);
	}

	@Test
	void zoomRotateAndPanAboutAPivot() {
		Viewport viewport = viewport(local, 10);
		RasterCoordinate pivot = factory.createRasterCoordinate(120, 80);
		ProjectedCoordinate underPivot = viewport.toWorldCoordinate(pivot);
		// Scaling by 2 halves the metres per pixel, and the world point under the pivot stays
		// under it.
		Viewport zoomed = viewport.withScaleBy(2, pivot);
		assertEquals(viewport.getWorldMetersPerPixel() / 2, zoomed.getWorldMetersPerPixel(), 1e-9);
		assertAt(underPivot.getX(), underPivot.getY(), zoomed.toWorldCoordinate(pivot), 1e-6);
		Viewport rotated = viewport.withRotationBy(25, pivot);
		// A rotation by 25 adds to the existing 10.
		assertEquals(35.0, rotated.getRotation());
		assertAt(underPivot.getX(), underPivot.getY(), rotated.toWorldCoordinate(pivot), 1e-6);

		RasterCoordinate before = viewport.toDisplayCoordinate(underPivot);
		// A translation moves the picture by exactly the given pixels.
		assertAt(before.getX() + 15, before.getY() - 7, viewport.withTranslationBy(15, -7).toDisplayCoordinate(underPivot), 1e-6);
	}

	@Test
	void referencePoints() {
		// The starting point is a viewport whose display reference point is the top-left pixel.
		Viewport viewport = viewport(pseudoMercator, 10).withDisplayRefPoint(factory.createRasterCoordinate(0, 0));
		ProjectedCoordinate world = pseudoMercator.toProjectedCoordinate(12, 48);
		RasterCoordinate display = viewport.toDisplayCoordinate(world);
		// moving both reference points keeps the picture in place
		for (Viewport moved : new Viewport[] { viewport.withBothRefPoints(new RelativePosition(0.5, 0.5)),
				viewport.withBothRefPoints(factory.createRasterCoordinate(400, 300)), viewport.withBothRefPoints(world) }) {
			assertAt(display.getX(), display.getY(), moved.toDisplayCoordinate(world), 1e-6);
		}
		// Relative (0.5, 0.5) of the 800 x 600 display is pixel (400, 300); given a world point,
		// the display reference becomes the pixel where that point was drawn.
		assertAt(400, 300, viewport.withBothRefPoints(new RelativePosition(0.5, 0.5)).getDisplayRefPoint(), 1e-9);
		assertAt(display.getX(), display.getY(), viewport.withBothRefPoints(world).getDisplayRefPoint(), 1e-9);
		// moving only the display reference point moves the picture with it
		Viewport centred = viewport.withRelativeDisplayRefPoint(new RelativePosition(0.5, 0.5));
		assertAt(400, 300, centred.toDisplayCoordinate(viewport.getWorldRefPoint()), 1e-6);
	}

	@Test
	void northUpOffsetTurnsNorthUpwards() {
		// Lon 30 is 20 degrees east of the central meridian of the local projection, so grid north
		// there is turned by more than 10 degrees.
		ProjectedCoordinate east = local.toProjectedCoordinate(30, 50);
		Viewport viewport = viewport(local, 0);
		assertTrue(Math.abs(viewport.getNorthUpOffset(east)) > 10);
		// Rotating by that offset makes the meridian at that point vertical: a point half a degree
		// north shares its x and lies higher on screen, at a smaller y.
		Viewport northUp = viewport.withRotation(viewport.getNorthUpOffset(east));
		RasterCoordinate here = northUp.toDisplayCoordinate(east);
		RasterCoordinate north = northUp.toDisplayCoordinate(local.toProjectedCoordinate(30, 50.5));
		assertEquals(here.getX(), north.getX(), 1e-3);
		assertTrue(north.getY() < here.getY());
	}

	@Test
	void zeroScaleIsRefused() {
		// A scale of 0 is refused.
		assertThrows(RuntimeException.class, () -> viewport(pseudoMercator, 0).withScale(0));
	}
}
