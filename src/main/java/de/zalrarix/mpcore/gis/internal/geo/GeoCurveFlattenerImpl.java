/*
 * Base for curve flatteners over geographic coordinates: it supplies the deviation measure that
 * CurveFlattener uses, namely the geodesic distance in meters from a curve's midpoint to the
 * lon/lat average of its two end points. The ellipsoid must be an AbstractEllipsoidImpl, since the
 * distance comes from its Geodesic, otherwise a ClassCastException is thrown.
 */
package de.zalrarix.mpcore.gis.internal.geo;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.util.AngleUtil;
import de.zalrarix.mpcore.util.jts.CurveFlattener;

import net.sf.geographiclib.GeodesicMask;

public abstract class GeoCurveFlattenerImpl extends CurveFlattener<GeoCoordinate> {
	
	protected final Ellipsoid ellipsoid;
	
	public GeoCurveFlattenerImpl(Ellipsoid ellipsoid) {
		this.ellipsoid = ellipsoid;
	}
	
	// Geodesic distance from the midpoint to the center of the chord between both end points
	@Override
	protected double distanceMidpointLine(GeoCoordinate pc0, GeoCoordinate pcm, GeoCoordinate pc1) {
		if (pc0 != null && pcm != null && pc1 != null) {
			// A midpoint equal to an end point counts as lying on the chord, so no geodesic is
			// solved.
			if (pcm.equals(pc0) || pcm.equals(pc1)) return 0; 
			// End longitudes are related to the midpoint's so that averaging end points on both
			// sides of the antimeridian lands near the midpoint rather than a half turn away.
			double fromLon = AngleUtil.normalizeLongitudeRelativeToPoint(pc0.getLonDeg(), pcm.getLonDeg());
			double fromLat = pc0.getLatDeg();
			double toLon = AngleUtil.normalizeLongitudeRelativeToPoint(pc1.getLonDeg(), pcm.getLonDeg());
			double toLat = pc1.getLatDeg();
			double centerLon = AngleUtil.normalizedLongitude((fromLon + toLon) / 2);
			double centerLat = (fromLat + toLat) / 2;
			// Geodesic.Inverse takes latitude before longitude; the DISTANCE mask requests only
			// s12, the distance in meters.
			return ((AbstractEllipsoidImpl) ellipsoid).getGeodesic().Inverse(pcm.getLatDeg(), pcm.getLonDeg(), centerLat, centerLon, GeodesicMask.DISTANCE).s12;
		}
		// NaN signals that one of the three points was null.
		return Double.NaN;
	}
	
}
