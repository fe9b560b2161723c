/*
 * Models a directed segment from Begin to End, caching its direction vector, unit direction, both
 * perpendiculars, length, slope, intercept and squared length when the endpoints are set.
 * getDistance turns a point into the shortest segment from this one to it, and isIntersect tests
 * crossing with cross products, so the cached fields must be filled by a full constructor or
 * setPointEnding before either is called.
 */
package org.alrebex.fligpaid._2dspace;

import android.graphics.Canvas;

public class _2DSegment {
	public _2DPoint Begin;
	public _2DPoint End;
	public _2DVector Vector;
	public _2DVector Normal;
	public _2DVector Left;
	public _2DVector Right;
	public float Modul;
	public float AngleK;
	public float OrdB;
	public float ScalarQwadr;

	public _2DSegment(_2DVector V, _2DPoint E) {
		End = E;
		Begin = E.getDiff(V);
		Vector = V;
		Normal = Vector.getNormal();
		Left = Normal.getOrtoClockAnti();
		Right = Normal.getOrtoClock();
		Modul = Vector.thisModul();
		AngleK = Vector.thisAngleK();
		// AngleK is Y/X of the direction, so for a vertical segment it and OrdB become infinite or
		// NaN.
		OrdB = Begin.Y - AngleK * Begin.X;
		ScalarQwadr = Vector.getMultipScalar(Vector);

	}

	public _2DSegment(_2DPoint B, _2DVector V) {

		Begin = B;
		End = B.getSum(V);
		Vector = V;
		Normal = Vector.getNormal();
		Left = Normal.getOrtoClockAnti();
		Right = Normal.getOrtoClock();
		Modul = Vector.thisModul();
		AngleK = Vector.thisAngleK();
		OrdB = Begin.Y - AngleK * Begin.X;
		ScalarQwadr = Vector.getMultipScalar(Vector);

	}

	public _2DSegment(_2DPoint B, _2DPoint E) {
		Begin = B;
		End = E;
		Vector = End.getVectorEnding(Begin);
		Normal = Vector.getNormal();
		Left = Normal.getOrtoClockAnti();
		Right = Normal.getOrtoClock();
		Modul = Vector.thisModul();
		AngleK = Vector.thisAngleK();
		OrdB = Begin.Y - AngleK * Begin.X;
		ScalarQwadr = Vector.getMultipScalar(Vector);

	}

	/**
	 * Leaves every derived field unset until setPointEnding supplies the end.
	 */
	public _2DSegment(_2DPoint B) {
		Begin = B;

	}

	public void setPointEnding(_2DPoint E) {

		End = E;
		Vector = End.getVectorEnding(Begin);
		Normal = Vector.getNormal();
		Left = Normal.getOrtoClockAnti();
		Right = Normal.getOrtoClock();
		Modul = Vector.thisModul();
		AngleK = Vector.thisAngleK();
		OrdB = Begin.Y - AngleK * Begin.X;
		ScalarQwadr = Vector.getMultipScalar(Vector);
	}

	public _2DSegment getDistance(_2DPoint P) {
		_2DVector B = P.getVectorEnding(Begin);
		// Proect is where P projects onto the segment as a fraction of its length: with Begin
		// (0,0), End (4,0) and P (1,3) it is 4/16 = 0.25, so the foot lies inside and the result
		// runs from (1,0) to P.
		float Proect = B.getMultipScalar(Vector) / ScalarQwadr;
		if ((Proect >= 0) && (Proect <= 1))
			return new _2DSegment(B.getDiff(Normal
					.getMultipByScalar(B.getMultipScalar(Normal))), P);
		if (Proect < 0)
			return new _2DSegment(Begin, P);
		if (Proect > 1)
			return new _2DSegment(End, P);
		return null;
	}

	public boolean isIntersect(_2DSegment seg, _2DPoint intersectPoint) {

		float pms1 = Vector
				.getMultipScalarPseudo(Begin.getVectorBegining(seg.Begin));
		float pms2 = Vector
				.getMultipScalarPseudo(Begin.getVectorBegining(seg.End));
		float pms3 = seg.Vector
				.getMultipScalarPseudo(seg.Begin.getVectorBegining(Begin));
		float pms4 = seg.Vector
				.getMultipScalarPseudo(seg.Begin.getVectorBegining(End));
		// pms5 is zero for parallel directions; when they are also collinear the method returns
		// true without writing intersectPoint.
		float pms5 = Vector.getMultipScalarPseudo(seg.Vector);

		// check to see if the segments are parallel

		if (pms5 == 0) {
			// parallel but not on the same line
			if (pms1 != 0) {
				return false;
			}
		} else {

			// Equal signs mean one segment lies wholly on one side of the other's line; otherwise
			// the crossing is Begin plus Vector scaled by pms3/pms5.
			if ((Math.signum(pms1) == Math.signum(pms2))
					|| (Math.signum(pms3) == Math.signum(pms4))) {
				return false;
			}

			// find intersection point
			intersectPoint.X = Begin.X + (Vector.X * pms3) / pms5;
			intersectPoint.Y = Begin.Y + (Vector.Y * pms3) / pms5;
		}

		return true;
	}


	public void onDraw(Canvas canvas) {
		canvas.drawLine(Begin.X, Begin.Y, End.X, End.Y, _2DObjectGraphic.Pa);
	}

	@Override
	public String toString() {
		return String.format("B%s E%s", Begin.toString(), End.toString());
	}

}
