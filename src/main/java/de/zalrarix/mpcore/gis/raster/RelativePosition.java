package de.zalrarix.mpcore.gis.raster;

/**
 * A position given as fractions of the display's width and height.
 */
public class RelativePosition {

	private final double relX;
	private final double relY;

	public RelativePosition(double relX, double relY) {
		this.relX = relX;
		this.relY = relY;
	}

	public double getRelX() {
		return relX;
	}

	public double getRelY() {
		return relY;
	}

}
