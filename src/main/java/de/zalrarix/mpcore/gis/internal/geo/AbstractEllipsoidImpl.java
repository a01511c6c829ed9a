/*
 * Holds the defining parameters of a reference ellipsoid (identifier, semi-major and semi-minor
 * axes in meters, inverse flattening, sphere flag) and lazily builds a GeographicLib Geodesic from
 * the semi-major axis and flattening for distance work elsewhere. Equality and hashing cover all
 * five fields including the identifier, while isCompatibleWith compares only the three numeric
 * parameters, so two ellipsoids with different identifiers can be compatible yet unequal.
 */
package de.zalrarix.mpcore.gis.internal.geo;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;

import java.util.Objects;

import net.sf.geographiclib.Geodesic;

public abstract class AbstractEllipsoidImpl implements Ellipsoid {

	private static final long serialVersionUID = 1L;

	private String id;
	private double semiMajorAxis; // meters
	private double semiMinorAxis; // meters
	private double inverseFlattening;
	private boolean sphere;
	
	/**
	 * Cache for getGeodesic; null until first use, and null again after deserialization because it
	 * is transient.
	 */
	private transient Geodesic geodesic;
	
	// ============================================================================================
	// Constructor 
	
	AbstractEllipsoidImpl(String id, double semiMajorAxis, double semiMinorAxis, double inverseFlattening, boolean sphere) {
		this.id = id;
		this.semiMajorAxis = semiMajorAxis;
		this.semiMinorAxis = semiMinorAxis;
		this.inverseFlattening = inverseFlattening;
		this.sphere = sphere;
	}
	
	// ============================================================================================
	// Getters & setters 
	
	public String getID() {
		return id;
	}

	@Override
	public double getSemiMajorAxis() {
		return semiMajorAxis;
	}

	@Override
	public double getSemiMinorAxis() {
		return semiMinorAxis;
	}

	@Override
	public double getInverseFlattening() {
		return inverseFlattening;
	}

	public boolean isSphere() {
		return sphere;
	}
	
	/**
	 * Identifier and sphere flag are ignored, and the doubles are compared with ==, so a NaN
	 * parameter never matches.
	 */
	public boolean isCompatibleWith(Ellipsoid ellipsoid) {
		return semiMajorAxis == ellipsoid.getSemiMajorAxis()
			&& semiMinorAxis == ellipsoid.getSemiMinorAxis()
			&& inverseFlattening == ellipsoid.getInverseFlattening();
	}
	
	/**
	 * Returns the input unchanged when it lies in the inclusive range; a NaN input passes, since
	 * both comparisons are false.
	 */
	public final static double validatedLatitude(double latDeg) {
		if (latDeg < -90.0 || latDeg > +90.0) {
			throw new RuntimeException("Latitude value out of range [-90, +90]: " + latDeg);
		}
		return latDeg;
	}
	
	public Geodesic getGeodesic() {
		if (this.geodesic == null) {
			// Geodesic expects flattening, hence the reciprocal: for WGS84, 1/298.257223563 ≈
			// 0.0033528; an infinite inverse flattening gives 0, a sphere.
			this.geodesic = new Geodesic(getSemiMajorAxis(), 1/getInverseFlattening());
		}
		return this.geodesic;
	}
	
	// =============================================================================================
	// Overridden Object methods: hashCode() and equals() 
	
	@Override
	public int hashCode() {
		return Objects.hash(id, inverseFlattening, semiMajorAxis, semiMinorAxis, sphere);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AbstractEllipsoidImpl other = (AbstractEllipsoidImpl) obj;
		// doubleToLongBits makes NaN equal to NaN and 0.0 differ from -0.0, matching how
		// Objects.hash in hashCode treats the boxed doubles.
		return Objects.equals(id, other.id)
			&& Double.doubleToLongBits(inverseFlattening) == Double.doubleToLongBits(other.inverseFlattening)
			&& Double.doubleToLongBits(semiMajorAxis) == Double.doubleToLongBits(other.semiMajorAxis)
			&& Double.doubleToLongBits(semiMinorAxis) == Double.doubleToLongBits(other.semiMinorAxis)
			&& sphere == other.sphere;
	}
	
}
