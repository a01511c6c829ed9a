package de.zalrarix.mpcore.gis.internal.proj;

import de.zalrarix.mpcore.gis.internal.geo.EllipsoidFactoryImpl;
import de.zalrarix.mpcore.gis.internal.nav.NavigatorImpl;
import de.zalrarix.mpcore.gis.internal.raster.ViewportFactoryImpl;

/**
 * The one context of the library. It holds no geoid height model, so its geoid height model
 * factory is null.
 */
public class GISContextImpl extends AbstractGISContextImpl {

	private static final GISContextImpl instance = new GISContextImpl();

	private GISContextImpl() {
		super(EllipsoidFactoryImpl::new, ProjectionFactoryImpl::new, ViewportFactoryImpl::new, () -> null, NavigatorImpl::provider);
	}

	public static GISContextImpl provider() {
		return instance;
	}

}
