/*
 * Resolves overlaps by moving objects apart: against a polygon the contact segment is tested and
 * can be used to reposition the object, and between two objects B is pushed to exactly touch A.
 * Touch radius is half the width times S times SP.
 */
package org.alrebex.fligpaid._2dspace;

public class _2DShift {

	static float DistanceTouch;
	static _2DVector XX;
	static _2DSegment D;

	public static boolean Comput(_2DObjectPhisic O, _2DPoligon P,
			_2DCollision C) {

		DistanceTouch = (O.W / 2f) * O.S * O.SP;

		D = C.Distance;

		return D!= null;
	}
	
	public static boolean ComputWithSetPos(_2DObjectPhisic O, _2DPoligon P,
			_2DCollision C) {

		DistanceTouch = (O.W / 2f) * O.S * O.SP;

		D = C.Distance;

		if (D!= null) {
			// Places the object one touch radius from D.Begin along the segment's unit direction.
			O.Pos = D.Begin
					.getSum(D.Normal.getMultipByScalar(DistanceTouch));
			return true;
		}
		
		return false;
	}

	public static boolean Comput(_2DObjectPhisic A, _2DObjectPhisic B) {
		DistanceTouch = (A.W / 2f) * A.S * A.SP
				+ (B.W / 2f) * B.S * B.SP;
		float Distance = A.Pos.getDistance(B.Pos);
		
		if (Distance  <=DistanceTouch) {
			// push B out of A along the line between their centres
			B.Pos = A.Pos.getSum(A.Pos.getVectorBegining(B.Pos)
					.getNormal().getMultipByScalar(DistanceTouch));
			return true;
		}
		
		return false;
	}
	

}
