/*
 * Mirrors an object's velocity across the vector that getOrtoClock gives from the collision's
 * distance vector, when there is one.
 */
package org.alrebex.fligpaid._2dspace;

public class _2DReflect {
	
	static float DistanceTouch;
	static _2DSegment distance;
	static _2DVector normalVector;
	
	
	public static boolean Comput(_2DObjectPhisic O, _2DPoligon P, _2DCollision C) {
		
		boolean ret = false;
		
		DistanceTouch = O.W/2 * O.S * O.SP;
		
		distance = C.Distance;
				
				if (distance != null) {
					normalVector = distance.Vector.getOrtoClock(); 
					// Example: n (1,0) and V (3,-4) give (6,0), and minus V that is (3,4).
					O.V = normalVector.getMultipByScalar( 2*normalVector.getMultipScalar(O.V) / normalVector.getMultipScalar(normalVector)).getDiff(O.V);
					ret = true;
				}
				
        return ret;

		
		
	}

}
