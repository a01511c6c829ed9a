/*
 * GISContext.get(), and the static get() of EllipsoidFactory and Navigator, all resolve to the one
 * instance kept by GISContextImpl.
 */
package de.zalrarix.mpcore.gis;

import de.zalrarix.mpcore.gis.geo.EllipsoidFactory;
import de.zalrarix.mpcore.gis.geo.GeoidHeightModelFactory;
import de.zalrarix.mpcore.gis.internal.proj.GISContextImpl;
import de.zalrarix.mpcore.gis.nav.Navigator;
import de.zalrarix.mpcore.gis.proj.ProjectionFactory;
import de.zalrarix.mpcore.gis.raster.ViewportFactory;

/**
 * Entry point of the library: hands out its factories and its navigator.
 */
public interface GISContext {

	/**
	 * Every call returns the same static instance.
	 */
	static GISContext get() {
		return GISContextImpl.provider();
	}

	EllipsoidFactory getEllipsoidFactory();

	ProjectionFactory getProjectionFactory();

	ViewportFactory getViewportFactory();

	/**
	 * GISContextImpl builds this from a supplier that yields null.
	 */
	GeoidHeightModelFactory getGeoidHeightModelFactory();

	Navigator getNavigator();

}
