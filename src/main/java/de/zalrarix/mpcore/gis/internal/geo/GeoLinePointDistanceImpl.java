package de.zalrarix.mpcore.gis.internal.geo;

import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLinePointDistance;

import org.jetbrains.annotations.NotNull;

/**
 * Result of a distance query from a line to a point.
 *
 */
public class GeoLinePointDistanceImpl implements GeoLinePointDistance {

    //--------------------------------------
// Member variables
//--------------------------------------

    private final double distance;
    private final double normalizedLocation;
    private final GeoCoordinate location;


//--------------------------------------
// Constructor(s)
//--------------------------------------

    /**
     * Default constructor.
     *
     * @param distance          Distance in meters.
     * @param normalizedLocation Location on line (0: segment begin, 1: segment end).
     * @param location          Closest coordinate location on line.
     */
    public GeoLinePointDistanceImpl(double distance, double normalizedLocation, @NotNull GeoCoordinate location) {
        // Values are stored exactly as given, with no range check. normalizedLocation is 0 at the
        // segment start and 1 at its end.
        this.distance = distance;
        this.normalizedLocation = normalizedLocation;
        this.location = location;
    }


//--------------------------------------
// Methods
//--------------------------------------

    @Override
    public double getDistanceMeters() {
        return distance;
    }


    @Override
    public double getNormalizedLocation() {
        return normalizedLocation;
    }


    @NotNull
    @Override
    public GeoCoordinate getLocation() {
        return location;
    }
}
