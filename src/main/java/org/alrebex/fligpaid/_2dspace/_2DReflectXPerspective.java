/*
 * Bounces an object off a polygon by negating its X velocity, deferring to _2DReflect when X speed
 * is under a fifth of Y speed.
 */
package org.alrebex.fligpaid._2dspace;

public class _2DReflectXPerspective {

	static _2DSegment D;
	static float DistanceTouch;

	public static boolean Comput(_2DObjectPhisic O, _2DPoligon Pol,_2DCollision C) {
		DistanceTouch = (O.W / 2f) * O.S * O.SP;

		D = C.Distance;
		if (D != null) {
			if (Math.abs(O.V.X) < Math.abs(O.V.Y) * 0.2f) {
				return _2DReflect.Comput(O,Pol, C);
			}

			O.V.X = -O.V.X;
			return true;
		}

		return false;
	}

}
