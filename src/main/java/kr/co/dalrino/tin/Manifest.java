/*
 * Holds the app's custom permission names as string constants for code to reference.
 */
package kr.co.dalrino.tin;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE="kr.co.dalrino.tin.permission.C2D_MESSAGE";
		public static final String MAPS_RECEIVE="kr.co.dalrino.tin.locationapi.maps.permission.MAPS_RECEIVE";
	}
}
