/*
 * Converts between WGS84 longitude/latitude and projected meters by running a proj4j projection
 * that ProjectionFactoryImpl has configured and initialized. Forward conversion validates the
 * input, normalizes the longitude and projects it. Inverse conversion unprojects and wraps the
 * result as a WGS84 geo coordinate. The CRS info and the optional Mercator projection go to
 * AbstractProjectionImpl.
 */
package de.zalrarix.mpcore.gis.internal.proj;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.EllipsoidFactory;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.util.AngleUtil;

import org.locationtech.proj4j.ProjCoordinate;

/**
 * A projection of WGS84 lon/lat, whose formulas come from a configured proj4j projection. No datum
 * shift is applied.
 */
public class ProjectionImpl extends AbstractProjectionImpl {

	/**
	 * The same proj4j object the factory set up; only project and inverseProject are called on it
	 * here.
	 */
	private final org.locationtech.proj4j.proj.Projection formulas;

	// ============================================================================================
	// Constructors

	/**
	 * The projection draws its rhumb lines itself, as a Mercator projection does.
	 */
	public ProjectionImpl(AbstractCRSInfoImpl crsInfo, org.locationtech.proj4j.proj.Projection formulas) {
		super(crsInfo);
		this.formulas = formulas;
	}

	/**
	 * ProjectionFactoryImpl passes a WGS84 Mercator with the same central meridian here for
	 * pseudo-Mercator, Lambert conic and transverse Mercator.
	 */
	public ProjectionImpl(AbstractCRSInfoImpl crsInfo, org.locationtech.proj4j.proj.Projection formulas, Projection rhumbMercatorProjection) {
		super(crsInfo, rhumbMercatorProjection);
		this.formulas = formulas;
	}

	// ============================================================================================
	// Implementation of Projection methods

	@Override
	public Ellipsoid getEllipsoid() {
		return EllipsoidFactory.get().createWGS84();
	}

	@Override
	public ProjectedCoordinate toProjectedCoordinate(GeoCoordinate coordinate) {
		GeoCoordinate validated = validatedGeoCoordinate(coordinate);
		return toProjectedCoordinate(validated.getLonDeg(), validated.getLatDeg());
	}

	@Override
	public ProjectedCoordinate toProjectedCoordinate(double lonDeg, double latDeg) {
		// The longitude is wrapped first: 190 is projected as -170, while 180 stays 180. Each call
		// writes the result into a fresh ProjCoordinate.
		ProjCoordinate pc = formulas.project(new ProjCoordinate(AngleUtil.normalizedLongitude(lonDeg), validatedLatitude(latDeg)), new ProjCoordinate());
		return createProjectedCoordinate(pc.x, pc.y);
	}

	@Override
	public GeoCoordinate toGeoCoordinate(ProjectedCoordinate coordinate) {
		return toGeoCoordinate(coordinate.getX(), coordinate.getY());
	}

	@Override
	public GeoCoordinate toGeoCoordinate(double x, double y) {
		// proj4j returns longitude in x and latitude in y, in degrees, matching the (lon, lat)
		// order of createGeoCoordinate.
		ProjCoordinate gc = formulas.inverseProject(new ProjCoordinate(x, y), new ProjCoordinate());
		return getEllipsoid().createGeoCoordinate(gc.x, gc.y);
	}

}
