/*
 * Builds viewports, raster coordinates and raster bounds by constructing the package's
 * implementation classes with the given arguments unchanged. It holds no fields, so calls share no
 * state.
 */
package de.zalrarix.mpcore.gis.internal.raster;

import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.gis.raster.RasterBounds;
import de.zalrarix.mpcore.gis.raster.RasterCoordinate;
import de.zalrarix.mpcore.gis.raster.Viewport;
import de.zalrarix.mpcore.gis.raster.ViewportFactory;

/**
 * Default implementation of {@link ViewportFactory}.
 * Thread safe because of immutable objects.
 */
public class ViewportFactoryImpl implements ViewportFactory {

    /** Constructor. */
    public ViewportFactoryImpl() {
    }

    @Override
    public Viewport createViewport(
            Projection projection,
            RasterBounds displayBounds,
            double rotation,
            double scale,
            double dpi,
            RasterCoordinate displayRefPoint,
            ProjectedCoordinate worldRefPoint) {
        // The viewport computes pixels per world meter as dpi / 0.0254 * scale, e.g. 96 dpi at
        // scale 0.001 gives about 3.78. It throws a RuntimeException when its transform cannot be
        // inverted, as with zero scale or dpi.
        return new ViewportImpl(projection, displayBounds, rotation, scale, dpi, displayRefPoint, worldRefPoint);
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

}
