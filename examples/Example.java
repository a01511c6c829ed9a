/*
 * Runs the library's main paths once on WGS84 and prints each result to standard output. It builds
 * a geodesic from Berlin to Paris and a turn at Berlin between the leg from Paris and the leg to
 * Rome. It then projects Berlin in the default CRS and builds a viewport around that projected
 * point.
 */
import de.zalrarix.mpcore.gis.GISContext;
import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeodesicLineInterpolator;
import de.zalrarix.mpcore.gis.nav.Navigator;
import de.zalrarix.mpcore.gis.nav.Turn;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.gis.proj.ProjectionFactory;
import de.zalrarix.mpcore.gis.raster.Viewport;
import de.zalrarix.mpcore.gis.raster.ViewportFactory;

public class Example {

	public static void main(String[] args) {
		GISContext context = GISContext.get();
		Ellipsoid wgs84 = context.getEllipsoidFactory().createWGS84();
		// Arguments go longitude first, then latitude.
		GeoCoordinate berlin = wgs84.createGeoCoordinate(13.405, 52.52);
		GeoCoordinate paris = wgs84.createGeoCoordinate(2.3522, 48.8566);
		GeoCoordinate rome = wgs84.createGeoCoordinate(12.4964, 41.9028);

		Navigator navigator = context.getNavigator();
		GeodesicLineInterpolator line = navigator.geodesicLine(berlin, paris);
		// t = 0 is the start of the line, so the azimuth printed is the one leaving Berlin.
		System.out.printf("Berlin -> Paris: %.0f m, azimuth %.2f deg%n", line.getDistanceMeters(), line.getAzimuthDegAt(0));

		// Berlin is the middle waypoint, so the turn lies between the two legs; 20000 is passed as
		// the preferred radius in meters.
		Turn turn = navigator.createTurn(paris, berlin, rome, 20000);
		System.out.printf("Turn at Berlin: %.2f deg, radius %.0f m, from %s to %s%n", turn.getTurnAngleDeg(), turn.getRadiusMeters(), turn.getFrom(), turn.getTo());

		ProjectionFactory projectionFactory = context.getProjectionFactory();
		// A null map leaves each parameter at its default, which is 0 in ProjectionFactoryImpl.
		Projection projection = projectionFactory.createProjection(projectionFactory.getDefaultCRSID(), null);
		ProjectedCoordinate berlinProjected = projection.toProjectedCoordinate(berlin);
		System.out.printf("Berlin in %s: x = %.2f m, y = %.2f m%n", projection.getID(), berlinProjected.getX(), berlinProjected.getY());

		ViewportFactory viewportFactory = context.getViewportFactory();
		// Pixel (400, 300) is the middle of the 800 by 600 box, and it is passed as the display
		// reference point together with Berlin's projected point as the world reference point.
		Viewport viewport = viewportFactory.createViewport(projection, viewportFactory.createRasterBounds(0, 0, 800, 600), 0, 1e-7, 96,
				viewportFactory.createRasterCoordinate(400, 300), berlinProjected);
		System.out.println("Viewport around Berlin: " + viewport.getGeoBounds());
	}

}
