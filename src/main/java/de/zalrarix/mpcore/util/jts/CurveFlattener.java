package de.zalrarix.mpcore.util.jts;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Approximates a curve, given by its points at s in [0, 1], by a series of points. A piece of the
 * curve is halved while its midpoint lies farther than maxDist from its chord.
 */
public abstract class CurveFlattener<T> {

	protected static final Logger log = LoggerFactory.getLogger(CurveFlattener.class.getName());

	protected abstract double getX(T coordinate);

	protected abstract double getY(T coordinate);

	/**
	 * May return null, after logging, where no point can be made.
	 */
	protected abstract T getCoordinateAt(double s);

	/**
	 * Plane distance from the midpoint to the center of the chord; NaN if a point is null.
	 */
	protected double distanceMidpointLine(T p0, T pm, T p1) {
		if (p0 == null || pm == null || p1 == null) {
			return Double.NaN;
		}
		return Math.hypot(getX(pm) - (getX(p0) + getX(p1)) / 2, getY(pm) - (getY(p0) + getY(p1)) / 2);
	}

	/**
	 * Adds the point at s = 0 unless append is set, then the points in order up to the one at s =
	 * 1. A null point is not added.
	 */
	protected void flattenCurve(double maxDist, int maxDepth, List<T> list, boolean append) {
		T p0 = getCoordinateAt(0);
		T p1 = getCoordinateAt(1);
		if (!append && p0 != null) {
			list.add(p0);
		}
		flattenPiece(0, p0, 1, p1, maxDist, maxDepth, 0, list);
		if (p1 != null) {
			list.add(p1);
		}
	}

	private void flattenPiece(double s0, T p0, double s1, T p1, double maxDist, int maxDepth, int depth, List<T> list) {
		if (depth >= maxDepth) {
			return;
		}
		double sm = (s0 + s1) / 2;
		T pm = getCoordinateAt(sm);
		// NaN, from a null point, does not split
		if (distanceMidpointLine(p0, pm, p1) > maxDist) {
			flattenPiece(s0, p0, sm, pm, maxDist, maxDepth, depth + 1, list);
			list.add(pm);
			flattenPiece(sm, pm, s1, p1, maxDist, maxDepth, depth + 1, list);
		}
	}

}
