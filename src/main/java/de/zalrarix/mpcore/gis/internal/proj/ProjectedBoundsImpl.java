/*
 * A box in a projection's plane, built from a reference point, width and height; all its behaviour
 * comes from AbstractBoundsImpl.
 */
package de.zalrarix.mpcore.gis.internal.proj;

import de.zalrarix.mpcore.gis.proj.ProjectedBounds;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;

public class ProjectedBoundsImpl extends AbstractBoundsImpl<ProjectedCoordinate> implements ProjectedBounds {

	public ProjectedBoundsImpl(ProjectedCoordinate refPoint, double width, double height) {
		super(refPoint, width, height);
	}

}
