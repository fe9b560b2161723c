/*
 * A closed polygon kept as an ordered ring of bounds, each a segment with a collision type.
 * addPoint appends vertices while keeping the ring closed. isInside tests a point. getInside moves
 * a point to the inner side of its nearest edge or corner and lists the edges involved.
 */
package org.alrebex.fligpaid._2dspace;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class _2DPoligon {
	
	public List<_2DBound> bounds = new ArrayList<_2DBound>();

	public _2DPoligonType Type;
	
	public void Recycle() {
		bounds.clear();
	}
	
	@SuppressLint("WrongCall")
	public void onDraw(Canvas canvas) {
		for (_2DBound b : bounds) {						
			b.onDraw(canvas);			
		}
	}
	
	public _2DSegment addPoint(_2DPoint P, _2DCollisionType T) {
		_2DSegment Ret;
		int N=bounds.size();
		// Example: adding A, B and C gives A to B, B to C and C back to A; from the second point
		// on, the last segment closes to the first Begin.
		if (N==0) Ret = new _2DSegment(P);			
		else {
			bounds.get(N-1).segment.setPointEnding(P);
			Ret = new _2DSegment(P, bounds.get(0).segment.Begin);			
		}
		bounds.add(new _2DBound(Ret, T));
		return Ret;
	}
	
	public boolean isInside(_2DPoint p) {
		_2DSegment segToPoint;
		_2DPoint intersPoint = new _2DPoint(0,0);
		boolean isIntersect;

		for (_2DBound b : bounds) {
			segToPoint = b.segment.getDistance(p);
			// p counts as inside when its distance segment to some bound is perpendicular to that
			// bound, lies on its Right side and crosses no other bound.
			if (b.segment.Vector.isOrtogonal(segToPoint.Vector) && segToPoint.Vector.getMultipScalar(b.segment.Right) > 0) {
				isIntersect = false;
				for (_2DBound inters : bounds) {
						if  (bounds.indexOf(inters)!=bounds.indexOf(b) && segToPoint.isIntersect(inters.segment, intersPoint)) {
							isIntersect=true;
							break;
						}
				}
				if (!isIntersect) return true;
			}
		}
		return false;
	}

	
	public _2DPoint getInside(_2DPoint p, List<_2DBound> boundsCollision) {
		_2DPoint ret = p;
		_2DSegment minSeg = null;
		_2DSegment nearSeg = null;
		int indexx = -1;
		// The caller's list is output only; it stays empty when p is returned unchanged.
		boundsCollision.clear();
		for (_2DBound b : bounds) {
			_2DSegment segToPoint = b.segment.getDistance(p);
			// Strict > keeps the first bound on ties; with no bounds, minSeg stays null.
			if (minSeg == null || minSeg.Modul > segToPoint.Modul) {
				minSeg = segToPoint;
				nearSeg = b.segment;
				indexx = bounds.indexOf(b);
			}
		}
		// Identity test: the nearest point is this edge's start vertex, so the previous edge,
		// wrapping to the last, is also involved.
		if (minSeg.Begin == nearSeg.Begin) {
			int index;
			if (indexx > 0)
				index = indexx - 1;
			else
				index = bounds.size() - 1;
			_2DVector vr = bounds.get(index).segment.Right;
			if (minSeg.Vector.getMultipScalar(nearSeg.Left) >= 0
					|| minSeg.Vector.getMultipScalar(bounds.get(index).segment.Left) >= 0) {
				ret = minSeg.Begin.getSum(nearSeg.Right.getSum(vr).getNormal());
				boundsCollision.add(bounds.get(indexx));
				boundsCollision.add(bounds.get(index));
			}

		} else if (minSeg.Begin == nearSeg.End) {
			int index;
			if (indexx < bounds.size() - 1)
				index = indexx + 1;
			else
				index = 0;
			_2DVector v = bounds.get(index).segment.Right;
			if (minSeg.Vector.getMultipScalar(nearSeg.Left) >= 0
					|| minSeg.Vector.getMultipScalar(bounds.get(index).segment.Left) >= 0) {
				ret = minSeg.Begin.getSum(nearSeg.Right.getSum(v).getNormal());
				boundsCollision.add(bounds.get(indexx));
				boundsCollision.add(bounds.get(index));

			}
		} else if (minSeg.Vector.getMultipScalar(nearSeg.Left) >= 0) {
			ret = minSeg.Begin.getSum(nearSeg.Right.getNormal());
			boundsCollision.add(bounds.get(indexx));
		}
		return ret;
	}
}
