/*
 * Base for projections that delegates identity, parameters, geographic bounds and cut data to a
 * CRS info object, and builds projected coordinates and bounds bound to this projection. It
 * converts azimuths and distances between geographic and projected space the same way each time:
 * it takes a short step in one space, maps both ends through toProjectedCoordinate or
 * toGeoCoordinate, and measures the result. Geographic steps and angles use the GeographicLib
 * Geodesic of the projection's ellipsoid.
 */
package de.zalrarix.mpcore.gis.internal.proj;

import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineType;
import de.zalrarix.mpcore.gis.internal.geo.AbstractEllipsoidImpl;
import de.zalrarix.mpcore.gis.proj.CutInfo;
import de.zalrarix.mpcore.gis.proj.ProjectedBounds;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.ProjectedLineGenerator;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.util.AngleUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.sf.geographiclib.Geodesic;
import net.sf.geographiclib.GeodesicData;
import net.sf.geographiclib.GeodesicMask;

public abstract class AbstractProjectionImpl implements Projection {

	protected final AbstractCRSInfoImpl crsInfo;

	/**
	 * Projection handed to the rhumb line generator. The one-argument constructor sets it to this
	 * projection itself.
	 */
	protected final Projection rhumbMercatorProjection;
	
	protected AbstractProjectionImpl(AbstractCRSInfoImpl crsInfo) {
		this.crsInfo = crsInfo;
		this.rhumbMercatorProjection = this;
	}

	protected AbstractProjectionImpl(AbstractCRSInfoImpl crsInfo, Projection rhumbMercatorProjection) {
		this.crsInfo = crsInfo;
		this.rhumbMercatorProjection = rhumbMercatorProjection;
	}

	public String getID() {
		return crsInfo.getID();
	}

	public Map<String, Object> getParameters() {
		return crsInfo.getParameters();
	}
	
	public GeoBounds getGeoBounds() {
		return crsInfo.getGeoBounds();
	}
	
	@Override
	public List<ProjectedCoordinate> getProjectedBoundary() {
		try {
			GeoBounds bounds = getGeoBounds();
			// Each side of the bounds is split into four equal steps. The ring starts at the
			// south-west corner, goes north along the west edge, east along the north edge, south
			// along the east edge and west along the south edge, and repeats the first point at
			// the end, giving 17 points.
			double dLon = bounds.getWidthDeg() / 4.0;
			double dLat = bounds.getHeightDeg() / 4.0;
			// small longitude inset of 10 ulp to keep the points inside the cut
			double eps = 10 * Math.ulp(crsInfo.getCutInfo().getHalfWidthDeg());
			// The inset is added on the west side and subtracted on the east side, so both
			// vertical edges move inward.
			ProjectedCoordinate ll =  toProjectedCoordinate(bounds.getWestBoundLongitude() + eps, bounds.getSouthBoundLatitude());
			return Arrays.asList(
				ll,
				toProjectedCoordinate(bounds.getWestBoundLongitude() + eps, bounds.getSouthBoundLatitude() + 1.0 * dLat),
				toProjectedCoordinate(bounds.getWestBoundLongitude() + eps, bounds.getSouthBoundLatitude() + 2.0 * dLat),
				toProjectedCoordinate(bounds.getWestBoundLongitude() + eps, bounds.getSouthBoundLatitude() + 3.0 * dLat),
				toProjectedCoordinate(bounds.getWestBoundLongitude() + eps, bounds.getNorthBoundLatitude()),
				toProjectedCoordinate(bounds.getWestBoundLongitude() + 1.0 * dLon + eps, bounds.getNorthBoundLatitude()),
				toProjectedCoordinate(bounds.getWestBoundLongitude() + 2.0 * dLon + eps, bounds.getNorthBoundLatitude()),
				toProjectedCoordinate(bounds.getWestBoundLongitude() + 3.0 * dLon + eps, bounds.getNorthBoundLatitude()),
				toProjectedCoordinate(bounds.getEastBoundLongitude() - eps, bounds.getNorthBoundLatitude()),
				toProjectedCoordinate(bounds.getEastBoundLongitude() - eps, bounds.getNorthBoundLatitude() - 1.0 * dLat),
				toProjectedCoordinate(bounds.getEastBoundLongitude() - eps, bounds.getNorthBoundLatitude() - 2.0 * dLat),
				toProjectedCoordinate(bounds.getEastBoundLongitude() - eps, bounds.getNorthBoundLatitude() - 3.0 * dLat),
				toProjectedCoordinate(bounds.getEastBoundLongitude() - eps, bounds.getSouthBoundLatitude()),
				toProjectedCoordinate(bounds.getEastBoundLongitude() - 1.0 * dLon - eps, bounds.getSouthBoundLatitude()),
				toProjectedCoordinate(bounds.getEastBoundLongitude() - 2.0 * dLon - eps, bounds.getSouthBoundLatitude()),
				toProjectedCoordinate(bounds.getEastBoundLongitude() - 3.0 * dLon - eps, bounds.getSouthBoundLatitude()),
				ll
			);
		} catch (Exception e) {
			// Any failure during projection of these points is rethrown as a RuntimeException with
			// this fixed message.
			throw new RuntimeException("Could not create projected geo-bounds.");
		}
	}
	
	public CutInfo getCutInfo() {
		return crsInfo.getCutInfo();
	}

	@Override
	public ProjectedCoordinate createProjectedCoordinate(double x, double y) {
		return new ProjectedCoordinateImpl(this, x, y);
	}

	@Override
	public ProjectedBounds createProjectedBounds(double refPointX, double refPointY, double width, double height) {
		return new ProjectedBoundsImpl(createProjectedCoordinate(refPointX, refPointY), width, height);
	}

	protected final double validatedLatitude(double latDeg) {
		if (latDeg < -90 || latDeg > 90) {
			throw new RuntimeException("Latitude value out of range [-90, +90]: " + latDeg);
		}
		return latDeg;
	}

	protected final GeoCoordinate validatedGeoCoordinate(GeoCoordinate coordinate) {
		if (coordinate == null) {
			throw new RuntimeException("Coordinate is null.");
		}
		double lonDeg = AngleUtil.normalizedLongitude(coordinate.getLonDeg());
		double latDeg = validatedLatitude(coordinate.getLatDeg());
		// A new coordinate is created only when normalizing changed the longitude; otherwise the
		// same instance is returned. A latitude outside [-90, 90] has already thrown.
		return lonDeg != coordinate.getLonDeg() ? getEllipsoid().createGeoCoordinate(lonDeg, latDeg) : coordinate;
	}

	public ProjectedLineGenerator getProjectedLineGenerator(GeoLineType lineType) {
		switch (lineType) {
			case STRAIGHT:
				return new ProjectedStraightLineGeneratorImpl(this);
			case GEODESIC:
				return new ProjectedGeodesicLineGeneratorImpl(this);
			case RHUMB:
				// This is the only generator that also takes a second projection, in which rhumb
				// lines are laid out.
				return new ProjectedRhumbLineGeneratorImpl(this, rhumbMercatorProjection);
			case MERIDIAN:
				return new ProjectedMeridianLineGeneratorImpl(this);
			case PARALLEL:
				return new ProjectedParallelLineGeneratorImpl(this);
			default:
				// should not occur
				throw new IllegalArgumentException("Unexpected line type: " + lineType.getClass().getName());
		}
	}
	
	private Geodesic getGeodesic() {
		// Requires the ellipsoid to be an AbstractEllipsoidImpl; any other implementation fails
		// with ClassCastException.
		return ((AbstractEllipsoidImpl) getEllipsoid()).getGeodesic();
	}
	
	public double toGeoAzimuthDeg(double x, double y, double projectedAzimuthDeg) {
		double projectedAzimuthRad = Math.toRadians(projectedAzimuthDeg);
		// The step is one projected unit long. The azimuth is measured clockwise from +y, so sin
		// feeds x and cos feeds y: an azimuth of 90 moves to (x + 1, y).
		double x2 = x + Math.sin(projectedAzimuthRad);
		double y2 = y + Math.cos(projectedAzimuthRad);
		GeoCoordinate gc1 = toGeoCoordinate(x, y);
		GeoCoordinate gc2 = toGeoCoordinate(x2, y2);
		// azi1 is the geodesic direction at the start point between the two unprojected ends of
		// that step.
		return AngleUtil.normalizedValue360(getGeodesic().Inverse(gc1.getLatDeg(), gc1.getLonDeg(), gc2.getLatDeg(), gc2.getLonDeg(), GeodesicMask.AZIMUTH).azi1);
	}

	public double toGeoAzimuthDeg(ProjectedCoordinate coordinate, double projectedAzimuthDeg) {
		return toGeoAzimuthDeg(coordinate.getX(), coordinate.getY(), projectedAzimuthDeg);
	}

	public double toProjectedAzimuthDeg(double lonDeg, double latDeg, double geoAzimuthDeg) {
		ProjectedCoordinate pc1 = toProjectedCoordinate(lonDeg, latDeg);
		ProjectedCoordinate pc2;
		// A north azimuth is stepped by 1e-6 degree of latitude directly, without a geodesic
		// solve.
		if (geoAzimuthDeg == 0) {
			pc2 = toProjectedCoordinate(lonDeg, latDeg + 1e-6);
		} else {
			// Direct takes latitude first and returns lat2 and lon2, while toProjectedCoordinate
			// takes longitude first, so the arguments are swapped in the next call. The step is
			// one unit of the ellipsoid's length along the given azimuth.
			GeodesicData gd = getGeodesic().Direct(latDeg, lonDeg, geoAzimuthDeg, 1.0D, GeodesicMask.LATITUDE | GeodesicMask.LONGITUDE);
			pc2 = toProjectedCoordinate(gd.lon2, gd.lat2);
		}
		double dx = pc2.getX() - pc1.getX();
		double dy = pc2.getY() - pc1.getY();
		// atan2 is called as (dx, dy) to get the angle clockwise from +y. For example, dx = 1 and
		// dy = 0 gives 90, and dx = 0 and dy = -1 gives 180.
		return AngleUtil.normalizedValue360(Math.toDegrees(Math.atan2(dx, dy)));
	}

	public double toProjectedAzimuthDeg(GeoCoordinate coordinate, double geoAzimuthDeg) {
		return toProjectedAzimuthDeg(coordinate.getLonDeg(), coordinate.getLatDeg(), geoAzimuthDeg);
	}
	
	@Override
	public double toProjectedAzimuthDeg(ProjectedCoordinate coordinate, double geoAzimuthDeg) {
		GeoCoordinate geoCoordinate = toGeoCoordinate(coordinate);
		return toProjectedAzimuthDeg(geoCoordinate.getLonDeg(), geoCoordinate.getLatDeg(), geoAzimuthDeg);
	}
	
	public double toProjectedDistance(GeoCoordinate coordinate, double geoDistance) {
		// measure along a single diagonal direction chosen by the sign of the longitude
		double azim;
		// In both latitude branches the azimuth becomes 225 for a positive longitude and 135
		// otherwise, so longitude 0 takes 135.
		if (coordinate.getLatDeg() > 0) {
			azim = 180;
			if (coordinate.getLonDeg() > 0) {
				azim += 45;
			} else {
				azim -= 45;
			}
		} else {
			azim = 180;
			if (coordinate.getLonDeg() > 0) {
				azim += 45;
			} else {
				azim -= 45;
			}
		}
		GeodesicData gd = getGeodesic().Direct(coordinate.getLatDeg(), coordinate.getLonDeg(), azim, geoDistance);
		ProjectedCoordinate pc0 = toProjectedCoordinate(coordinate);
		ProjectedCoordinate pc1 = toProjectedCoordinate(gd.lon2, gd.lat2);
		// The result is the straight projected distance between the start and the end of the
		// geodesic, not the length of a projected curve.
		return pc0.distance(pc1);
	}

	public double toProjectedDistance(ProjectedCoordinate coordinate, double geoDistance) {
		return toProjectedDistance(toGeoCoordinate(coordinate), geoDistance);
	}

}
