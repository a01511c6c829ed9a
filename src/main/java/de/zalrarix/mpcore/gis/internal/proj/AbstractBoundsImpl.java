/*
 * Axis-aligned rectangle over coordinates of type C, stored as a minimum corner plus a width and a
 * height. The max edges are derived by adding the extents to the corner, and the point and
 * containment tests measure offsets from that corner. Two bounds are only equal or nested when
 * they have the same runtime class.
 */
package de.zalrarix.mpcore.gis.internal.proj;

import de.zalrarix.mpcore.gis.GISBounds;
import de.zalrarix.mpcore.gis.GISCoordinate;

import java.util.Objects;

public abstract class AbstractBoundsImpl<C extends GISCoordinate> implements GISBounds<C> {

	private final C refPoint;
	
	private final double width;
	private final double height;
	
    public AbstractBoundsImpl(C refPoint, double width, double height) {
		super();
		this.refPoint = refPoint;
		this.width = width;
		this.height = height;
	}

    @Override
    public double getMinX() {
        return refPoint.getX();
    }

    @Override
    public double getMaxX() {
        return refPoint.getX() + width;
    }

    @Override
    public double getMinY() {
        return refPoint.getY();
    }

    @Override
    public double getMaxY() {
        return refPoint.getY() + height;
    }

    
    
    public C getRefPoint() {
		return refPoint;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}
	
	public boolean isInside(C coordinate) {
		return isInside(coordinate.getX(), coordinate.getY());
	}

	/**
	 * Both edges are inclusive. With corner (10, 20), width 5 and height 3, the point (15, 23) is
	 * inside, while x = 15.1 gives deltaX 5.1 and falls outside. A negative extent leaves no point
	 * inside.
	 */
	public boolean isInside(double x, double y) {
		double deltaX = x - refPoint.getX();
		double deltaY = y - refPoint.getY();
		return (0 <= deltaX && deltaX <= width) && (0 <= deltaY && deltaY <= height);
	}
	
	public boolean contains(GISBounds<C> other) {
		
		// Mixing two bounds subclasses throws IllegalArgumentException instead of returning false.
		if (this.getClass() != other.getClass()) {
			throw new IllegalArgumentException("Inconsistent GISBounds types");
		}
		
		// Both shapes are axis-aligned rectangles, so all four corners of the other lying inside
		// this one means it is wholly contained.
		return  isInside(other.getMinX(), other.getMinY()) &&
				isInside(other.getMaxX(), other.getMinY()) &&
                isInside(other.getMaxX(), other.getMaxY()) &&
                isInside(other.getMinX(), other.getMaxY());
	}

	/**
	 * A zero extent counts as empty, even though isInside still accepts points on that flat edge.
	 */
	public boolean isEmpty() {
		return width <= 0 || height <= 0;
	}

	@Override
	public String toString() {
		return "AbstractBoundsImpl [refPoint=" + refPoint + ", width=" + width + ", height=" + height + "]";
	}

	@Override
	public int hashCode() {
		return Objects.hash(height, refPoint, width);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AbstractBoundsImpl<?> other = (AbstractBoundsImpl<?>) obj;
		// Comparing bit patterns makes NaN equal to NaN and 0.0 unequal to -0.0, which agrees with
		// the Objects.hash used in hashCode.
		return Double.doubleToLongBits(height) == Double.doubleToLongBits(other.height)
				&& Objects.equals(refPoint, other.refPoint)
				&& Double.doubleToLongBits(width) == Double.doubleToLongBits(other.width);
	}

}
