package de.zalrarix.mpcore.gis.internal.proj;

import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;

/**
 * A point of a projection's plane, stored in the x and y of the JTS coordinate.
 */
public class ProjectedCoordinateImpl extends ProjectedCoordinate {

	private static final long serialVersionUID = 1L;

	private final Projection projection;

	public ProjectedCoordinateImpl(Projection projection, double x, double y) {
		super();
		this.projection = projection;
		this.x = x;
		this.y = y;
	}

	@Override
	public Projection getProjection() {
		return projection;
	}

}
