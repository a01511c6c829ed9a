/*
 * Groups a CRS identifier with its parameter map, geographic bounds and cut information.
 * Projections read these values through it, and toString prints only the identifier.
 */
package de.zalrarix.mpcore.gis.internal.proj;

import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.proj.CutInfo;

import java.util.HashMap;
import java.util.Map;

public class AbstractCRSInfoImpl {

	private final String crsId;

	private final Map<String, Object> parameters;

	private final GeoBounds geoBounds;

	private final CutInfo cutInfo;

	public AbstractCRSInfoImpl(String crsId, GeoBounds geoBounds, CutInfo cutInfo) {
		this(crsId, new HashMap<>(), geoBounds, cutInfo);
	}

	public AbstractCRSInfoImpl(String crsId, Map<String, Object> parameters, GeoBounds geoBounds, CutInfo cutInfo) {
		this.crsId = crsId;
		// The map is kept as given rather than copied, so getParameters returns the caller's own
		// instance and later edits to it show through.
		this.parameters = parameters;
		this.geoBounds = geoBounds;
		this.cutInfo = cutInfo;
	}

	public String getID() {
		return crsId;
	}

	public Map<String, Object> getParameters() {
		return parameters;
	}

	@Override
	public String toString() {
		return getID();
	}

	public GeoBounds getGeoBounds() {
		return geoBounds;
	}

	public CutInfo getCutInfo() {
		return cutInfo;
	}

}
