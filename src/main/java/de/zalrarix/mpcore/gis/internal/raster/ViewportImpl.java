package de.zalrarix.mpcore.gis.internal.raster;

import de.zalrarix.mpcore.gis.geo.EllipsoidFactory;
import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.geo.GeoBoundsBuilder;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.proj.ProjectedBounds;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.gis.raster.RasterBounds;
import de.zalrarix.mpcore.gis.raster.RasterCoordinate;
import de.zalrarix.mpcore.gis.raster.RelativePosition;
import de.zalrarix.mpcore.gis.raster.Viewport;
import de.zalrarix.mpcore.util.AngleUtil;
import de.zalrarix.mpcore.util.jts.gf.GeometryFactoryExt;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.util.AffineTransformation;
import org.locationtech.jts.geom.util.NoninvertibleTransformationException;

/**
 * Represents the mapping of a display bounds rectangle to a scaled and rotated part of a projected world.
 * Thread-safe because of immutable objects.
 */
public class ViewportImpl implements Viewport {

    /**
     * Geometry factory instance.
     */
    private final static GeometryFactoryExt gf = new GeometryFactoryExt();

    /**
     * Used projection.
     */
    @NotNull
    private final Projection projection;

    /**
     * Bounds of the virtual display rectangle.
     */
    @NotNull
    private final RasterBounds displayBounds;

    /**
     * Counter-clockwise rotation of the world in degrees.
     */
    private final double rotation;

    /**
     * Scale value.
     */
    private final double scale;

    /**
     * DPI value of the display.
     */
    private final double dpi;

    /**
     * Reference point in display coordinates.
     */
    @NotNull
    private final RasterCoordinate displayRefPoint;

    /**
     * Corresponding reference point in world coordinates.
     */
    @NotNull
    private final ProjectedCoordinate worldRefPoint;

    /**
     * How many world-meters does one display pixel represent.
     */
    private final double worldMetersPerPixel;

    /**
     * Coordinate transform: world to display space.
     */
    @NotNull
    private final AffineTransformation worldToDisplayTransform;

    /**
     * Coordinate transform: display to world space.
     */
    @NotNull
    private final AffineTransformation displayToWorldTransform;

    /**
     * World bounds (once computed, will remain unchanged).
     */
    private transient ProjectedBounds worldBounds = null;

    /**
     * World boundary (once computed, will remain unchanged).
     */
    private transient List<ProjectedCoordinate> worldBoundary = null;

    /**
     * Geographic bounds (once computed, will remain unchanged).
     */
    private transient GeoBounds geoBounds = null;

    /**
     * Extended geographic bounds (once computed, will remain unchanged).
     */
    private transient GeoBounds extendedGeoBounds = null;

    /**
     * Constructor.
     *
     * @param projection      the used projection (not null)
     * @param displayBounds   the display bounds (not null)
     * @param rotation        rotation in degrees (counter-clockwise)
     * @param scale           scale factor
     * @param dpi             display DPI value
     * @param displayRefPoint reference point in display coordinates (not null)
     * @param worldRefPoint   reference point in world coordinates
     */
    public ViewportImpl(
            @NotNull Projection projection,
            @NotNull RasterBounds displayBounds,
            double rotation,
            double scale,
            double dpi,
            @NotNull RasterCoordinate displayRefPoint,
            @NotNull ProjectedCoordinate worldRefPoint) {
        this.projection = projection;
        this.displayBounds = displayBounds;
        this.rotation = rotation;
        this.scale = scale;
        this.dpi = dpi;
        this.displayRefPoint = displayRefPoint;
        this.worldRefPoint = worldRefPoint;

        // How many pixels (with the given DPI) represent one meter in the real world (with the given scale)?
        double dpm = 100d * dpi / 2.54d;
        // Example: at 96 dpi, dpm = 9600 / 2.54, about 3779.5 pixels per meter. A scale of 0.0001
        // gives pixelScale of about 0.378, so one pixel covers about 2.65 world meters.
        double pixelScale = dpm * scale;

        // Save the reciprocal (= world-meters per pixel) for later use.
        worldMetersPerPixel = 1d / pixelScale;

        // Scale transform: projected-world to display-scale-1:1-world.
        // Make sure to inverse the y-axis from positive upwards to positive downwards.
        AffineTransformation scaleTrafo = AffineTransformation.scaleInstance(pixelScale, -pixelScale);

        // Compute the position that the world reference point has in
        // the scaled display world.
        RasterCoordinate pixWorldRefPoint = createRasterCoordinate(0d, 0d);
        scaleTrafo.transform(worldRefPoint, pixWorldRefPoint);

        // Compute the offset the reference point requires,
        // so that it is at its proper position on display.
        // A non-rotated result point has to be negated as a whole,
        // so that the y-axis reversion is also reverted,
        // but it is computed from a reverted y value, giving a double-reverted y value.
        // So the offset is the positive difference between a rotated/scaled reference
        // point and its target value in display coordinates.
        double dx = displayRefPoint.getX() - pixWorldRefPoint.getX();
        // The offset is taken before rotation, so it puts the scaled reference point exactly on
        // displayRefPoint. The rotation then pivots about that same point, so the reference point
        // stays fixed. JTS compose applies the receiver first, giving scale, then translate, then
        // rotate; any other order would move the reference point away from displayRefPoint.
        // Example: world (1000, 2000) at pixelScale 0.5 gives (500, -1000); for display reference
        // point (400, 300) this yields dx = -100, dy = 1300.
        double dy = displayRefPoint.getY() - pixWorldRefPoint.getY();

        // Translation-only transform.
        AffineTransformation translateTrafo = AffineTransformation.translationInstance(dx, dy);

        // Rotation transform around the display reference point.
        AffineTransformation rotateTrafo = AffineTransformation.rotationInstance(
                Math.toRadians(rotation),
                displayRefPoint.getX(),
                displayRefPoint.getY());

        // Combine the three transforms to one transform.
        worldToDisplayTransform = scaleTrafo
                .compose(translateTrafo)
                .compose(rotateTrafo);

        // It's simple to invert the transform now.
        try {
            // The inverse fails when the matrix is singular, e.g. when scale or dpi is 0 and
            // pixelScale becomes 0. Such a viewport cannot be constructed.
            displayToWorldTransform = worldToDisplayTransform.getInverse();
        }
        catch (NoninvertibleTransformationException e) {
            // Rethrown unchecked so construction fails instead of leaving the inverse transform
            // unset.
            throw new RuntimeException("Cannot invert transform.", e);
        }
    }

    @Override
    public Projection getProjection() {
        return projection;
    }

    @Override
    public RasterBounds getDisplayBounds() {
        return displayBounds;
    }

    @Override
    public RasterCoordinate createRasterCoordinate(double x, double y) {
        return new RasterCoordinateImpl(x, y);
    }

    @Override
    public RasterBounds createRasterBounds(RasterCoordinate refPoint, double width, double height) {
        return new RasterBoundsImpl(refPoint, width, height);
    }

    @Override
    public RasterBounds createRasterBounds(double minX, double minY, double width, double height) {
        return new RasterBoundsImpl(minX, minY, width, height);
    }

    @Override
    public GeoCoordinate toGeoCoordinate(RasterCoordinate coordinate) {
        return projection.toGeoCoordinate(toWorldCoordinate(coordinate));
    }

    @Override
    public ProjectedCoordinate toWorldCoordinate(RasterCoordinate coordinate) {
        return toWorldCoordinate(coordinate.getX(), coordinate.getY());
    }

    @Override
    public ProjectedCoordinate toWorldCoordinate(double displayX, double displayY) {
        // Coordinate to be used by the JTS AffineTransform
        Coordinate projectedLocation = new Coordinate();

        // Transform to a projected world coordinate.
        displayToWorldTransform.transform(createRasterCoordinate(displayX, displayY), projectedLocation);

        // Return a projected coordinate.
        return projection.createProjectedCoordinate(projectedLocation.getX(), projectedLocation.getY());
    }

    @Override
    public RasterCoordinate toDisplayCoordinate(GeoCoordinate coordinate) {
        return toDisplayCoordinate(projection.toProjectedCoordinate(coordinate));
    }

    @Override
    public RasterCoordinate toDisplayCoordinate(ProjectedCoordinate coordinate) {
        // Display coordinate target value.
        RasterCoordinate displayCoordinate = createRasterCoordinate(0d, 0d);

        // Transform to display coordinates.
        worldToDisplayTransform.transform(coordinate, displayCoordinate);

        // Return the computed display coordinate.
        return displayCoordinate;
    }

    @Override
    public ProjectedBounds getWorldBounds() {
        // Lazily cached. Concurrent first calls may each compute a value; all depend only on final
        // fields.
        if (worldBounds == null) {
            worldBounds = computeWorldBounds();
        }
        return worldBounds;
    }

    @Override
    public List<ProjectedCoordinate> getWorldBoundary() {
        if (worldBoundary == null) {
            worldBoundary = computeWorldBoundary();
        }
        return worldBoundary;
    }

    @Override
    public double getRotation() {
        return rotation;
    }

    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public double getDPI() {
        return dpi;
    }

    @Override
    public RasterCoordinate getDisplayRefPoint() {
        return displayRefPoint;
    }

    @Override
    public ProjectedCoordinate getWorldRefPoint() {
        return worldRefPoint;
    }

    @Override
    public GeoBounds getGeoBounds() {
        if (geoBounds == null) {
            geoBounds = computeGeoBounds();
        }
        return geoBounds;
    }

    @Override
    public GeoBounds getExtendedGeoBounds() {
        if (extendedGeoBounds == null) {
            extendedGeoBounds = computeExtendedGeoBounds();
        }
        return extendedGeoBounds;
    }

    @Override
    public double getWorldMetersPerPixel() {
        return worldMetersPerPixel;
    }

    @Override
    public double[] getWorldToDisplayTransformMatrixEntries() {
        return worldToDisplayTransform.getMatrixEntries();
    }

    @Override
    public double[] getDisplayToWorldTransformMatrixEntries() {
        return displayToWorldTransform.getMatrixEntries();
    }

    @Override
    public ViewportImpl withProjection(Projection projection) {
        // This compares identity, not equals: an equal but distinct projection still yields a new
        // viewport. The same holds for the reference points below.
        if (this.projection != projection) {
            return new ViewportImpl(projection, displayBounds, rotation, scale, dpi, displayRefPoint, worldRefPoint);
        }
        else {
            return this;
        }
    }

    @Override
    public ViewportImpl withDisplayBounds(RasterBounds displayBounds) {
        if (this.displayBounds != displayBounds) {
            return new ViewportImpl(projection, displayBounds, rotation, scale, dpi, displayRefPoint, worldRefPoint);
        }
        else {
            return this;
        }
    }

    @Override
    public ViewportImpl withRotation(double rotation) {
        // With primitive !=, a NaN value never counts as unchanged, so it always yields a new
        // viewport.
        if (this.rotation != rotation) {
            return new ViewportImpl(projection, displayBounds, rotation, scale, dpi, displayRefPoint, worldRefPoint);
        }
        else {
            return this;
        }
    }

    @Override
    public ViewportImpl withScale(double scale) {
        if (this.scale != scale) {
            return new ViewportImpl(projection, displayBounds, rotation, scale, dpi, displayRefPoint, worldRefPoint);
        }
        else {
            return this;
        }
    }

    @Override
    public ViewportImpl withDPI(double dpi) {
        if (this.dpi != dpi) {
            return new ViewportImpl(projection, displayBounds, rotation, scale, dpi, displayRefPoint, worldRefPoint);
        }
        else {
            return this;
        }
    }

    @Override
    public ViewportImpl withDisplayRefPoint(RasterCoordinate displayRefPoint) {
        if (this.displayRefPoint != displayRefPoint) {
            return new ViewportImpl(projection, displayBounds, rotation, scale, dpi, displayRefPoint, worldRefPoint);
        }
        else {
            return this;
        }
    }

    @Override
    public ViewportImpl withWorldRefPoint(ProjectedCoordinate worldRefPoint) {
        if (this.worldRefPoint != worldRefPoint) {
            return new ViewportImpl(projection, displayBounds, rotation, scale, dpi, displayRefPoint, worldRefPoint);
        }
        else {
            return this;
        }
    }

    @Override
    public ViewportImpl withRelativeDisplayRefPoint(RelativePosition relativeDisplayRefPoint) {
        return withDisplayRefPoint(getDisplayRefPoint(relativeDisplayRefPoint));
    }

    @Override
    public ViewportImpl withBothRefPoints(RelativePosition relativeDisplayRefPoint) {
        RasterCoordinate newDisplayRefPoint = getDisplayRefPoint(relativeDisplayRefPoint);
        // The world point currently under the new display point becomes the new world reference.
        // The picture does not move; only the pivot for later changes does.
        ProjectedCoordinate newWorldRefPoint = toWorldCoordinate(newDisplayRefPoint);

        if (displayRefPoint == newDisplayRefPoint && worldRefPoint == newWorldRefPoint) {
            return this;
        }
        else {
            return new ViewportImpl(projection, displayBounds, rotation, scale, dpi, newDisplayRefPoint, newWorldRefPoint);
        }
    }

    @Override
    public ViewportImpl withBothRefPoints(RasterCoordinate displayRefPoint) {
        ProjectedCoordinate worldRefPoint = toWorldCoordinate(displayRefPoint);
        if (this.worldRefPoint == worldRefPoint && this.displayRefPoint == displayRefPoint) {
            return this;
        }
        else {
            return new ViewportImpl(projection, displayBounds, rotation, scale, dpi, displayRefPoint, worldRefPoint);
        }
    }

    @Override
    public ViewportImpl withBothRefPoints(ProjectedCoordinate worldRefPoint) {
        // The display point is derived from the current transform, so the map stays where it is.
        RasterCoordinate displayRefPoint = toDisplayCoordinate(worldRefPoint);
        if (this.worldRefPoint == worldRefPoint && this.displayRefPoint == displayRefPoint) {
            return this;
        }
        else {
            return new ViewportImpl(projection, displayBounds, rotation, scale, dpi, displayRefPoint, worldRefPoint);
        }
    }

    /**
     * Compute the reference point from its relative coordinates.
     *
     * @param relativeDisplayRefPoint the reference point relative to the display size
     * @return the reference point in display coordinates
     */
    public RasterCoordinate getDisplayRefPoint(RelativePosition relativeDisplayRefPoint) {
        // Relative values are multiplied by the width and height from (0, 0), not offset by the
        // bounds' minimum corner. Example: (0.5, 0.5) on 800 x 600 gives (400, 300).
        return createRasterCoordinate(
                relativeDisplayRefPoint.getRelX() * displayBounds.getWidth(),
                relativeDisplayRefPoint.getRelY() * displayBounds.getHeight());
    }

    /**
     * Compute the rotation offset that makes the world north always upwards in the display.
     *
     * @param coordinate the rotation pivot point
     * @return the offset value
     */
    public double getNorthUpOffset(ProjectedCoordinate coordinate) {
        // Negating the projected azimuth of north at the coordinate gives the rotation that turns
        // north upwards there.
        return -projection.toProjectedAzimuthDeg(coordinate, 0d);
    }

    @Override
    public ViewportImpl withTranslationBy(double deltaX, double deltaY) {
        // Only the display reference point moves; the world reference point stays, so the whole
        // map shifts by the given pixel delta.
        RasterCoordinate newDisplayRefPoint = createRasterCoordinate(displayRefPoint.getX() + deltaX, displayRefPoint.getY() + deltaY);
        return new ViewportImpl(projection, displayBounds, rotation, scale, dpi, newDisplayRefPoint, worldRefPoint);
    }

    @Override
    public ViewportImpl withScaleBy(double factor, RasterCoordinate pivot) {
        double newScale = scale * factor;
        // The world point under the pivot is taken with the current transform before the scale
        // changes. Making it the new reference pair keeps that spot fixed on screen while zooming
        // around it.
        ProjectedCoordinate newWorldRefPoint = toWorldCoordinate(pivot);
        return new ViewportImpl(projection, displayBounds, rotation, newScale, dpi, pivot, newWorldRefPoint);
    }

    @Override
    public ViewportImpl withRotationBy(double deltaDeg, RasterCoordinate pivot) {
        double newRotation = rotation + deltaDeg;
        // Same idea as scaling: the world point under the pivot stays in place while the map turns
        // around it.
        ProjectedCoordinate newWorldRefPoint = toWorldCoordinate(pivot);
        return new ViewportImpl(projection, displayBounds, newRotation, scale, dpi, pivot, newWorldRefPoint);
    }

    @Override
    public int hashCode() {
        // Only the constructor arguments are hashed; the transforms and the cached bounds are
        // derived from them.
        return Objects.hash(displayBounds, displayRefPoint, dpi, projection, rotation, scale, worldRefPoint);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ViewportImpl other = (ViewportImpl) obj;
        // Doubles are compared by bit pattern, matching Objects.hash: NaN equals NaN, but 0.0
        // differs from -0.0.
        return Objects.equals(displayBounds, other.displayBounds) && Objects.equals(displayRefPoint, other.displayRefPoint)
                && Double.doubleToLongBits(dpi) == Double.doubleToLongBits(other.dpi)
                && Objects.equals(projection, other.projection)
                && Double.doubleToLongBits(rotation) == Double.doubleToLongBits(other.rotation)
                && Double.doubleToLongBits(scale) == Double.doubleToLongBits(other.scale)
                && Objects.equals(worldRefPoint, other.worldRefPoint);
    }

    /**
     * Compute the world boundaries corresponding to the internal display bounds.
     *
     * @return the world bounds (not null)
     */
    private ProjectedBounds computeWorldBounds() {

        // Compute the boundary points.
        ProjectedCoordinate ll = toWorldCoordinate(displayBounds.getMinX(), displayBounds.getMaxY());
        // Display y grows downwards, so maxY is the lower edge and minY the upper edge.
        ProjectedCoordinate ul = toWorldCoordinate(displayBounds.getMinX(), displayBounds.getMinY());
        ProjectedCoordinate ur = toWorldCoordinate(displayBounds.getMaxX(), displayBounds.getMinY());
        ProjectedCoordinate lr = toWorldCoordinate(displayBounds.getMaxX(), displayBounds.getMaxY());

        // Compute the world bounds (because of rotation, the computation is more difficult).
        double minX = Math.min(ll.getX(), Math.min(ul.getX(), Math.min(ur.getX(), lr.getX())));
        double maxX = Math.max(ll.getX(), Math.max(ul.getX(), Math.max(ur.getX(), lr.getX())));
        double minY = Math.min(ll.getY(), Math.min(ul.getY(), Math.min(ur.getY(), lr.getY())));
        double maxY = Math.max(ll.getY(), Math.max(ul.getY(), Math.max(ur.getY(), lr.getY())));

        return projection.createProjectedBounds(minX, minY, maxX - minX, maxY - minY);
    }

    /**
     * Compute the world boundary corresponding to the internal display bounds.
     *
     * @return the world boundary (not null)
     */
    private List<ProjectedCoordinate> computeWorldBoundary() {

        double dx;
        double dy;

        // Compute boundary point deltas.
        dx = displayBounds.getWidth() / 4d;
        // Quarter steps give four points per side and 16 distinct points, plus ll again to close
        // the ring. The intermediate points let a non-linear projection bend the edges.
        dy = displayBounds.getHeight() / 4d;

        // Compute the boundary points in world coordinates.
        // Start at lower-left in a clockwise round trip.
        ProjectedCoordinate ll = toWorldCoordinate(displayBounds.getMinX(), displayBounds.getMaxY());
        return Arrays.asList(ll,
                toWorldCoordinate(displayBounds.getMinX(), displayBounds.getMaxY() - 1d * dy),
                toWorldCoordinate(displayBounds.getMinX(), displayBounds.getMaxY() - 2d * dy),
                toWorldCoordinate(displayBounds.getMinX(), displayBounds.getMaxY() - 3d * dy),
                toWorldCoordinate(displayBounds.getMinX(), displayBounds.getMinY()),
                toWorldCoordinate(displayBounds.getMinX() + 1d * dx, displayBounds.getMinY()),
                toWorldCoordinate(displayBounds.getMinX() + 2d * dx, displayBounds.getMinY()),
                toWorldCoordinate(displayBounds.getMinX() + 3d * dx, displayBounds.getMinY()),
                toWorldCoordinate(displayBounds.getMaxX(), displayBounds.getMinY()),
                toWorldCoordinate(displayBounds.getMaxX(), displayBounds.getMinY() + 1d * dy),
                toWorldCoordinate(displayBounds.getMaxX(), displayBounds.getMinY() + 2d * dy),
                toWorldCoordinate(displayBounds.getMaxX(), displayBounds.getMinY() + 3d * dy),
                toWorldCoordinate(displayBounds.getMaxX(), displayBounds.getMaxY()),
                toWorldCoordinate(displayBounds.getMaxX() - 1d * dx, displayBounds.getMaxY()),
                toWorldCoordinate(displayBounds.getMaxX() - 2d * dx, displayBounds.getMaxY()),
                toWorldCoordinate(displayBounds.getMaxX() - 3d * dx, displayBounds.getMaxY()),
                ll);
    }

    /**
     * Compute the visible geographic bounds.
     *
     * @return the geo bounds
     */
    private GeoBounds computeGeoBounds() {
        // Any exception here, as well as an empty or non-polygon result, ends in zero-sized bounds
        // at (0, 0).
        try {
            // The viewport is clipped to the projection's boundary so that only points inside it
            // are converted to geographic coordinates.
            final Polygon prjVpBnds = gf.createPolygon(getWorldBoundary());
            final Polygon prjPrjBnds = gf.createPolygon(projection.getProjectedBoundary());
            final Geometry prjUsableBnds = prjVpBnds.intersection(prjPrjBnds);

            // An intersection that splits into several parts yields another geometry type and
            // takes the fallback.
            if (prjUsableBnds instanceof Polygon && !prjUsableBnds.isEmpty()) {

                GeoBoundsBuilder bh = EllipsoidFactory.get().createGeoBoundsBuilder(projection.getEllipsoid());
                // Only the exterior ring counts; holes cannot enlarge the bounds.
                LinearRing bnds = ((Polygon) prjUsableBnds).getExteriorRing();

                for (int i = 0; i < bnds.getNumPoints(); i++) {

                    Coordinate c = bnds.getCoordinateN(i);
                    GeoCoordinate gc = projection.toGeoCoordinate(c.x, c.y);

                    bh.addCoordinate(gc.getLonDeg(), gc.getLatDeg());
                }
                return bh.toGeoBounds();
            }
        }
        catch (Exception e) {
            // Intentionally left blank.
        }

        // Fallback: return empty geo-bounds.
        return projection.getEllipsoid().createGeoBounds(0d, 0d, 0d, 0d);
    }

    /**
     * Compute the extended visible geographic bounds.
     * Dimensions are at most two times the real visible bounds.
     *
     * @return the extended geo bounds
     */
    private GeoBounds computeExtendedGeoBounds() {
        try {
            // This computes anew instead of reading the cached geoBounds. Zero fallback bounds
            // stay zero here.
            GeoBounds geoBounds = computeGeoBounds();

            double x = geoBounds.getRefPoint().getLonDeg();
            double y = geoBounds.getRefPoint().getLatDeg();
            double w = geoBounds.getWidthDeg();
            double h = geoBounds.getHeightDeg();

            // The box is shifted by half its size and doubled, adding a margin on each side. The
            // longitude start wraps back into range. Example: x = 170, w = 20 gives u = 160 and ww
            // = 40.
            double u = AngleUtil.normalizedLongitude(x - w / 2d);
            // Latitude is kept within -89..89 and width just below a full circle. Example: y = 80,
            // h = 10 gives v = 75 and hh = min(20, 14) = 14, so the top ends at 89.
            double v = Math.max(y - h / 2d, -89d);
            double ww = Math.min(2d * w, 359.9d);
            double hh = Math.min(2d * h, 89d - v);

            return projection.getEllipsoid().createGeoBounds(u, v, ww, hh);
        }
        catch (Exception e) {
            // Intentionally left blank.
        }

        // Fallback: return empty geo-bounds.
        return projection.getEllipsoid().createGeoBounds(0d, 0d, 0d, 0d);
    }
}
