package de.zalrarix.mpcore.gis.internal.proj;

import static de.zalrarix.mpcore.gis.internal.proj.ProjectionParametersImpl.ParamCentralMeridian;
import static de.zalrarix.mpcore.gis.internal.proj.ProjectionParametersImpl.ParamLatitudeOfOrigin;
import static de.zalrarix.mpcore.gis.internal.proj.ProjectionParametersImpl.ParamStandardParallel1;
import static de.zalrarix.mpcore.gis.internal.proj.ProjectionParametersImpl.ParamStandardParallel2;

import de.zalrarix.mpcore.gis.geo.EllipsoidFactory;
import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.proj.Projection;

import java.util.HashMap;
import java.util.Map;

import org.locationtech.proj4j.ProjCoordinate;
import org.locationtech.proj4j.datum.Ellipsoid;
import org.locationtech.proj4j.proj.LambertConformalConicProjection;
import org.locationtech.proj4j.proj.MercatorProjection;
import org.locationtech.proj4j.proj.TransverseMercatorProjection;

/**
 * Serves the four WGS84 projections, each valid within geo bounds centred on its central meridian.
 * Lambert conic keeps away from the pole that lies at infinity, and transverse Mercator stays
 * within 6 degrees, where its series err by less than a millimetre.
 */
public class ProjectionFactoryImpl extends AbstractProjectionFactoryImpl {

	private static final double MERCATOR_MAX_LATITUDE = 85.0511287798;
	private static final double MAX_LATITUDE = 84.0;
	private static final double TRANSVERSE_MERCATOR_HALF_WIDTH = 6.0;

	/**
	 * Standard parallels that add up to less than this, in degrees, give a cone so flat that the
	 * conic formulas lose precision; its Mercator limit stands in for it.
	 */
	private static final double MIN_CONE_PARALLEL_SUM = 1e-4;

	/**
	 * Pseudo-Mercator applies the spherical formula with the WGS84 semi-major axis.
	 */
	private static final Ellipsoid PSEUDO_MERCATOR_SPHERE = new Ellipsoid("sphere", 6378137.0, 6378137.0, 0.0, "sphere");

	// ============================================================================================
	// Implementation of ProjectionFactory

	/**
	 * A missing parameter is 0; an unknown key or CRS ID throws.
	 */
	@Override
	public Projection createProjection(String crsId, Map<String, Object> parameters) {
		checkParameterKeys(parameters);
		Map<String, Object> crsParameters = parameters != null ? parameters : new HashMap<>();
		double centralMeridian = getParameter(parameters, ParamCentralMeridian, 0);
		double latitudeOfOrigin = getParameter(parameters, ParamLatitudeOfOrigin, 0);
		switch (crsId) {
			case WGS84PseudoMercator:
				return new ProjectionImpl(crsInfo(crsId, crsParameters, centralMeridian, 180, MERCATOR_MAX_LATITUDE, true, true),
						formulas(new MercatorProjection(), PSEUDO_MERCATOR_SPHERE, centralMeridian, 0), createMercator(centralMeridian));
			case WGS84Mercator:
				return new ProjectionImpl(crsInfo(crsId, crsParameters, centralMeridian, 180, MERCATOR_MAX_LATITUDE, true, true),
						formulas(new MercatorProjection(), Ellipsoid.WGS84, centralMeridian, 0));
			case WGS84LambertConformalConic:
				double parallel1 = getParameter(parameters, ParamStandardParallel1, 0);
				double parallel2 = getParameter(parameters, ParamStandardParallel2, 0);
				org.locationtech.proj4j.proj.Projection lcc;
				if (Math.abs(parallel1 + parallel2) < MIN_CONE_PARALLEL_SUM) {
					// Parallels symmetric about the equator make the cone a cylinder: a Mercator
					// projection true to scale at the standard parallels.
					double sinParallel = Math.sin(Math.toRadians(parallel1));
					MercatorProjection cylinder = new MercatorProjection();
					cylinder.setScaleFactor(Math.cos(Math.toRadians(parallel1)) / Math.sqrt(1 - Ellipsoid.WGS84.getEccentricitySquared() * sinParallel * sinParallel));
					lcc = withOrigin(formulas(cylinder, Ellipsoid.WGS84, centralMeridian, 0), centralMeridian, latitudeOfOrigin);
				} else {
					// proj4j takes a second parallel of 0 as missing; the cone is the same either way round.
					LambertConformalConicProjection cone = new LambertConformalConicProjection();
					cone.setProjectionLatitude1Degrees(parallel2 != 0 ? parallel1 : parallel2);
					cone.setProjectionLatitude2Degrees(parallel2 != 0 ? parallel2 : parallel1);
					lcc = formulas(cone, Ellipsoid.WGS84, centralMeridian, latitudeOfOrigin);
				}
				return new ProjectionImpl(crsInfo(crsId, crsParameters, centralMeridian, 180, MAX_LATITUDE, true, false),
						lcc, createMercator(centralMeridian));
			case WGS84TransverseMercator:
				// proj4j's inverse turns a y beyond a quarter meridian into a pole before it adds the
				// latitude of origin back, so the origin is moved by a false northing instead.
				return new ProjectionImpl(crsInfo(crsId, crsParameters, centralMeridian, TRANSVERSE_MERCATOR_HALF_WIDTH, MAX_LATITUDE, false, false),
						withOrigin(formulas(new TransverseMercatorProjection(), Ellipsoid.WGS84, centralMeridian, 0), centralMeridian, latitudeOfOrigin),
						createMercator(centralMeridian));
			default:
				throw new IllegalArgumentException("Unsupported CRS ID: " + crsId);
		}
	}

	// ============================================================================================
	// Internal utility methods

	private Projection createMercator(double centralMeridian) {
		return createProjection(WGS84Mercator, Map.of(ParamCentralMeridian, centralMeridian));
	}

	private static AbstractCRSInfoImpl crsInfo(String crsId, Map<String, Object> parameters, double centralMeridian, double halfWidthDeg,
			double maxLatitude, boolean straightMeridians, boolean straightParallels) {
		GeoBounds geoBounds = EllipsoidFactory.get().createWGS84().createGeoBounds(centralMeridian - halfWidthDeg, -maxLatitude, 2 * halfWidthDeg, 2 * maxLatitude);
		return new AbstractCRSInfoImpl(crsId, parameters, geoBounds, new CutInfoImpl(centralMeridian, halfWidthDeg, straightMeridians, straightParallels));
	}

	private static org.locationtech.proj4j.proj.Projection formulas(org.locationtech.proj4j.proj.Projection formulas, Ellipsoid ellipsoid,
			double centralMeridian, double latitudeOfOrigin) {
		formulas.setEllipsoid(ellipsoid);
		formulas.setProjectionLongitudeDegrees(centralMeridian);
		formulas.setProjectionLatitudeDegrees(latitudeOfOrigin);
		formulas.initialize();
		return formulas;
	}

	/**
	 * Puts y = 0 at the latitude of origin by a false northing.
	 */
	private static org.locationtech.proj4j.proj.Projection withOrigin(org.locationtech.proj4j.proj.Projection formulas, double centralMeridian,
			double latitudeOfOrigin) {
		formulas.setFalseNorthing(-formulas.project(new ProjCoordinate(centralMeridian, latitudeOfOrigin), new ProjCoordinate()).y);
		formulas.initialize();
		return formulas;
	}

}
