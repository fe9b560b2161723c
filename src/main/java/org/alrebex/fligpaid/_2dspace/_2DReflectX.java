/*
 * Reverses the horizontal velocity of an object when the collision carries a distance segment, and
 * reports whether it did.
 */
package org.alrebex.fligpaid._2dspace;

public class _2DReflectX {
	
	static float DistanceTouch;
	static _2DSegment distance;
	
	
	public static boolean Comput(_2DObjectPhisic O, _2DPoligon P, _2DCollision C) {
		
		boolean ret = false;
		
		DistanceTouch = O.W/2 * O.S * O.SP;
		
		distance = C.Distance;
				
				if (distance != null) {
					O.V.X = O.V.X*-1;					
					ret = true;
				}
				
        return ret;

		
		
	}

}
