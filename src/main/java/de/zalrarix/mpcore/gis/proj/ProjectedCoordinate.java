package de.zalrarix.mpcore.gis.proj;

import de.zalrarix.mpcore.gis.GISCoordinate;

import org.locationtech.jts.geom.Coordinate;

/**
 * A point of a projection's plane, in meters. It is a JTS coordinate, so JTS transforms take it.
 */
public abstract class ProjectedCoordinate extends Coordinate implements GISCoordinate {

	private static final long serialVersionUID = 1L;

	public abstract Projection getProjection();

}
