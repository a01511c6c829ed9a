package de.zalrarix.mpcore.util.jts.gf;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;

/**
 * JTS geometry factory that also takes lists of coordinates.
 */
public class GeometryFactoryExt extends GeometryFactory {

	private static final long serialVersionUID = 1L;

	/**
	 * The ring must be closed: its first coordinate repeated at its end.
	 */
	public Polygon createPolygon(List<? extends Coordinate> ring) {
		return createPolygon(ring.toArray(new Coordinate[0]));
	}

}
