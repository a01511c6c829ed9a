package de.zalrarix.mpcore.gis.proj;

/**
 * Navigation in a projection's plane. Azimuths are in degrees, clockwise from +y.
 */
public class ProjectedNavigator {

	private ProjectedNavigator() {
	}

	/**
	 * Not normalized: the result lies in [-180, 180].
	 */
	public static double azimuthDeg(ProjectedCoordinate from, ProjectedCoordinate to) {
		return Math.toDegrees(Math.atan2(to.getX() - from.getX(), to.getY() - from.getY()));
	}

	public static double distanceMeters(ProjectedCoordinate from, ProjectedCoordinate to) {
		return Math.hypot(to.getX() - from.getX(), to.getY() - from.getY());
	}

	public static ProjectedCoordinate pointAt(ProjectedCoordinate p, double azimuthDeg, double distance) {
		double azimuthRad = Math.toRadians(azimuthDeg);
		return p.getProjection().createProjectedCoordinate(p.getX() + distance * Math.sin(azimuthRad), p.getY() + distance * Math.cos(azimuthRad));
	}

}
