package de.zalrarix.mpcore.gis.geo;

/**
 * Creates geoid height models.
 */
public interface GeoidHeightModelFactory {

}
