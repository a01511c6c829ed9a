/*
 * Holds parameter-name keys for projection setup: two standard parallels, the central meridian and
 * the latitude of origin.
 */
package de.zalrarix.mpcore.gis.internal.proj;

public class ProjectionParametersImpl {

    public static final String ParamStandardParallel1 = "standard_parallel_1";
    public static final String ParamStandardParallel2 = "standard_parallel_2";
    public static final String ParamCentralMeridian = "central_meridian";
    public static final String ParamLatitudeOfOrigin = "latitude_of_origin";
}
