package de.zalrarix.mpcore.gis.proj;

import de.zalrarix.mpcore.gis.GISBounds;

/**
 * Axis-aligned box of a projection's plane.
 */
public interface ProjectedBounds extends GISBounds<ProjectedCoordinate> {

}
