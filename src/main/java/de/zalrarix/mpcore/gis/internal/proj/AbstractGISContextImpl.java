/*
 * Gives access to the ellipsoid, projection, viewport and geoid height model factories and to a
 * navigator, each built lazily from a supplier that the subclass passes in. Each getter calls its
 * supplier on first use and caches the result, so later calls return that same instance. Until a
 * getter runs, nothing is created for it, and factories that are never requested are never built.
 */
package de.zalrarix.mpcore.gis.internal.proj;

import de.zalrarix.mpcore.gis.GISContext;
import de.zalrarix.mpcore.gis.geo.EllipsoidFactory;
import de.zalrarix.mpcore.gis.geo.GeoidHeightModelFactory;
import de.zalrarix.mpcore.gis.nav.Navigator;
import de.zalrarix.mpcore.gis.proj.ProjectionFactory;
import de.zalrarix.mpcore.gis.raster.ViewportFactory;

import java.util.function.Supplier;

public abstract class AbstractGISContextImpl implements GISContext {

	private final Supplier<EllipsoidFactory> ellipsoidFactorySupplier;
	private final Supplier<ProjectionFactory> projectionFactorySupplier;
	private final Supplier<ViewportFactory> viewportFactorySupplier;
	private final Supplier<GeoidHeightModelFactory> geoidHeightModelFactorySupplier;
	private final Supplier<Navigator> navigatorSupplier;

	/**
	 * Cached instances, where null means not built yet. A supplier that returns null is therefore
	 * asked again on every call of its getter.
	 */
	private EllipsoidFactory ellipsoidFactory = null;
	private ProjectionFactory projectionFactory = null;
	private ViewportFactory viewportFactory = null;
	private GeoidHeightModelFactory geoidHeightModelFactory = null;
	private Navigator navigator = null;


	protected AbstractGISContextImpl(Supplier<EllipsoidFactory> ellipsoidFactorySupplier, Supplier<ProjectionFactory> projectionFactorySupplier,
			Supplier<ViewportFactory> viewportFactorySupplier, Supplier<GeoidHeightModelFactory> geoidHeightModelFactorySupplier, Supplier<Navigator> navigatorSupplier) {
		this.ellipsoidFactorySupplier = ellipsoidFactorySupplier;
		this.projectionFactorySupplier = projectionFactorySupplier;
		this.viewportFactorySupplier = viewportFactorySupplier;
		this.geoidHeightModelFactorySupplier = geoidHeightModelFactorySupplier;
		this.navigatorSupplier = navigatorSupplier;
	}

	public EllipsoidFactory getEllipsoidFactory() {
		// The same lazy pattern is used in all five getters: the supplier runs on the first call
		// and runs again only while it keeps returning null.
		if (ellipsoidFactory == null) {
			ellipsoidFactory = ellipsoidFactorySupplier.get();
		}
		return ellipsoidFactory;
	}

	@Override
	public ProjectionFactory getProjectionFactory() {
		if (projectionFactory == null) {
			projectionFactory = projectionFactorySupplier.get();
		}
		return projectionFactory;
	}

	public ViewportFactory getViewportFactory() {
		if (viewportFactory == null) {
			viewportFactory = viewportFactorySupplier.get();
		}
		return viewportFactory;
	}

	public GeoidHeightModelFactory getGeoidHeightModelFactory() {
		if (geoidHeightModelFactory == null) {
			geoidHeightModelFactory = geoidHeightModelFactorySupplier.get();
		}
		return geoidHeightModelFactory;
	}

	public Navigator getNavigator() {
		if (navigator == null) {
			navigator = navigatorSupplier.get();
		}
		return navigator;
	}

}
