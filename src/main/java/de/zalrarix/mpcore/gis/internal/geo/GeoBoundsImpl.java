package de.zalrarix.mpcore.gis.internal.geo;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.util.AngleUtil;

import java.util.Objects;

import org.locationtech.jts.geom.Envelope;

/**
 * GeoBoundsImpl represents a rectangular area on a geodetic ellipsoid.
 * 
 * Western and eastern longitude bounds must be normalized to the range −180° (West) to +180° (East).
 * This way, if the eastern bound longitude is smaller than the western bound longitude, 
 * the defined geo-bounds cross the 180th meridian and vice versa. 
 *
 */
public class GeoBoundsImpl implements GeoBounds {
	
	// ==========================================================================================================
	// Attributes
	
	private final GeoCoordinate refPoint;
	/**
	 * Width must lie in [0, 360]; height is not checked.
	 */
	private final double widthDeg;
	private final double heightDeg;

	// Part east of the reference point up to the 180th meridian, and the part wrapped past it (empty if none)
	private final transient Envelope primaryEnvelope;
	private final transient Envelope secondaryEnvelope;
	
	// ==========================================================================================================
	// Constructors

	public GeoBoundsImpl(GeoCoordinate refPoint, double widthDeg, double heightDeg) {
		if (!(0.0 <= widthDeg && widthDeg <= 360.0)) {
			throw new IllegalArgumentException("Width out of range [0° 360°]: " + widthDeg);
		}
		
		this.refPoint = refPoint;
		this.widthDeg = widthDeg;
		this.heightDeg = heightDeg;

		// May exceed 180; that case is split into two envelopes below.
		final double eastBoundLonDeg = refPoint.getLonDeg() + widthDeg;
		final double northBoundLatDeg = refPoint.getLatDeg() + heightDeg;
		
		// Example: ref lon 170 with width 20 gives east 190, so primaryEnvelope covers 170..180 and
		// secondaryEnvelope covers -180..-170. With ref -180 and width 360 the east bound is
		// exactly 180 and no split occurs.
		if (eastBoundLonDeg > 180.0) {
			this.primaryEnvelope = new Envelope(refPoint.getLonDeg(), 180.0, refPoint.getLatDeg(), northBoundLatDeg); 
			this.secondaryEnvelope = new Envelope(-180.0, eastBoundLonDeg - 360.0, refPoint.getLatDeg(), northBoundLatDeg);
		}
		else {
			this.primaryEnvelope = new Envelope(refPoint.getLonDeg(), eastBoundLonDeg, refPoint.getLatDeg(), northBoundLatDeg); 
			this.secondaryEnvelope = new Envelope();
		}
	}

	// ==========================================================================================================
	// Implementation of GeoBounds methods 
	
	@Override
	public Ellipsoid getEllipsoid() {
		return this.refPoint.getEllipsoid();
	}
	
	@Override
	public double getWestBoundLongitude() {
		return this.refPoint.getLonDeg();
	}

	@Override
	public double getEastBoundLongitude() {
		return AngleUtil.normalizedLongitude(this.refPoint.getLonDeg() + widthDeg);
	}

	@Override
	public double getSouthBoundLatitude() {
		return this.refPoint.getLatDeg();
	}

	@Override
	public double getNorthBoundLatitude() {
		return this.refPoint.getLatDeg() + heightDeg;
	}
	
	@Override
	public GeoCoordinate getRefPoint() {
		return this.refPoint;
	}

	@Override
	public double getWidthDeg() {
		return this.widthDeg;
	}

	@Override
	public double getHeightDeg() {
		return this.heightDeg;
	}

	public boolean contains(GeoCoordinate coordinate) {
		return contains(coordinate.getLonDeg(), coordinate.getLatDeg());
	}
	
	/**
	 * Longitude is normalized, then its offset from the west edge is tried as is and shifted by
	 * plus and minus 360. Example: ref 170, width 20, lon -175 gives delta -345; adding 360 gives
	 * 15, which is at most 20, so the point is contained. A latitude outside [-90, 90] throws.
	 */
	public boolean contains(double lonDeg, double latDeg) {
		if (-90.0 <= latDeg && latDeg <= 90.0) {
			double refLon = this.refPoint.getLonDeg();
			double refLat = this.refPoint.getLatDeg();
			double normLon = AngleUtil.normalizedLongitude(lonDeg);
			double deltaLon = normLon - refLon;
			double deltaLat = latDeg - refLat;
			if (0.0 <= deltaLat && deltaLat <= heightDeg) {
				if (0.0 <= deltaLon && deltaLon <= widthDeg) {
					return true;
				}
				double shiftedDeltaLon = deltaLon + 360;
				if (0.0 <= shiftedDeltaLon && shiftedDeltaLon <= widthDeg) {
					return true;
				}
				shiftedDeltaLon = deltaLon - 360;
				if (0.0 <= shiftedDeltaLon && shiftedDeltaLon <= widthDeg) {
					return true;
				}
			}
			return false;
		}
		else {
			throw new IllegalArgumentException("Latitude out of range [-90° +90°]");
		}
	}
	
	// ==========================================================================================================
	// Overridden Object method toString() 
	
	@Override
	public String toString() {
		return "GeoBoundsImpl [refPoint=" + refPoint + ", widthDeg=" + widthDeg + ", heightDeg=" + heightDeg + "]";
	}
	

	// ==========================================================================================================
	// Implementation of GeoBounds methods "encloses" and "intersects"
	
	public boolean encloses(GeoBounds geoBounds) {
		// The four corners are tested, and the other bounds must not run on past this east edge: the
		// offset of its west edge plus its width must fit into this width. Null is never enclosed.
		return geoBounds != null && 
				(widthDeg == 360.0 || AngleUtil.normalizedValue360(geoBounds.getWestBoundLongitude() - getWestBoundLongitude()) + geoBounds.getWidthDeg() <= widthDeg) &&
				contains(geoBounds.getWestBoundLongitude(), geoBounds.getSouthBoundLatitude()) &&
				contains(geoBounds.getWestBoundLongitude(), geoBounds.getNorthBoundLatitude()) &&
				contains(geoBounds.getEastBoundLongitude(), geoBounds.getNorthBoundLatitude()) &&
				contains(geoBounds.getEastBoundLongitude(), geoBounds.getSouthBoundLatitude());
	}

	public boolean intersects(GeoBounds geoBounds) {
		// The argument must be a GeoBoundsImpl, otherwise ClassCastException. Empty envelopes
		// intersect nothing, so unsplit bounds take part only through primaryEnvelope.
		GeoBoundsImpl other = (GeoBoundsImpl) geoBounds;
		return this.primaryEnvelope.intersects(other.primaryEnvelope) || this.secondaryEnvelope.intersects(other.primaryEnvelope) || this.primaryEnvelope.intersects(other.secondaryEnvelope) || this.secondaryEnvelope.intersects(other.secondaryEnvelope);
	}

	// ==========================================================================================================
	// Overridden Object methods: hashCode() and equals() 
	
	@Override
	public int hashCode() {
		// Both envelopes are derived from these three fields and are left out.
		return Objects.hash(heightDeg, refPoint, widthDeg);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GeoBoundsImpl other = (GeoBoundsImpl) obj;
		return Double.doubleToLongBits(heightDeg) == Double.doubleToLongBits(other.heightDeg)
			&& Objects.equals(refPoint, other.refPoint)
			&& Double.doubleToLongBits(widthDeg) == Double.doubleToLongBits(other.widthDeg);
	}
	
}
