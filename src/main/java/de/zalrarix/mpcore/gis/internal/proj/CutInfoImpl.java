/*
 * Holds the central meridian, a half width in degrees, and flags for whether meridians and
 * parallels are straight. The values are fixed at construction, and AbstractProjectionImpl uses
 * the half width to size its boundary inset.
 */
package de.zalrarix.mpcore.gis.internal.proj;

import de.zalrarix.mpcore.gis.proj.CutInfo;

public class CutInfoImpl implements CutInfo {

	private final double centralMeridian;
	private final double halfWidthDeg;
	private final boolean straightMeridians;
	private final boolean straightParallels;

	public CutInfoImpl(double centralMeridian, double halfWidthDeg, boolean straightMeridians, boolean straightParallels) {
		this.centralMeridian = centralMeridian;
		this.halfWidthDeg = halfWidthDeg;
		this.straightMeridians = straightMeridians;
		this.straightParallels = straightParallels;
	}

	public double getCentralMeridian() {
		return centralMeridian;
	}

	@Override
	public double getHalfWidthDeg() {
		return halfWidthDeg;
	}

	public boolean hasStraightMeridians() {
		return straightMeridians;
	}

	public boolean hasStraightParallels() {
		return straightParallels;
	}

}
