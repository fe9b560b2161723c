/*
 * Finds contacts between a physics object and a polygon's bounds, and sends each contact to the
 * handler for that bound's type. FindCollisionLabirint measures the distance from the object's
 * position to every bound. FindCollision instead asks the polygon for a corrected point and the
 * list of bounds involved. Results from all bounds are OR-ed together, so one handler returning
 * true is enough. The two dispatch switches differ only for Shift, where the Labirint path calls
 * _2DShift.ComputWithSetPos.
 */
package org.alrebex.fligpaid._2dspace;

import java.util.ArrayList;
import java.util.List;

public class _2DCollision {
	public _2DSegment Bound;
	public _2DSegment Distance;
	public _2DCollisionType Type;
	
	public _2DCollision(_2DCollisionType T, _2DSegment B, _2DSegment D){
		Bound = B;
		Distance = D;
		Type =T;
	}
	
	public static boolean FindCollisionLabirint(_2DObjectPhisic O, _2DPoligon P){
		boolean Ret = false;
		int n = P.bounds.size();
		for(int i = 0; i < n; i++){
			_2DSegment S = P.bounds.get(i).segment;
			_2DSegment D = S.getDistance(O.Pos);
			// Contact needs a non-null distance segment no longer than O.W / 2 × O.S × O.SP; for
			// example, W=20, S=1 and SP=0.5 give a threshold of 5.
			if ( (D != null) &&  (D.Modul <= (O.W / 2.0F * O.S * O.SP))){
				Ret |= ComputCollisionLabirint(O, P, new _2DCollision(P.bounds.get(i).type,S, D));
			}
		}
		return Ret;
	}
	
	public static boolean FindCollision(_2DObjectPhisic O, _2DPoligon P){
		// A fresh list is handed to getInside, and the bounds it then holds are processed below.
		List<_2DBound> boundsCollision = new ArrayList<_2DBound>();
		return FindCollision(O, P, O.Pos, boundsCollision);
	}
	
	public static boolean FindCollision(_2DObjectPhisic O, _2DPoligon P, _2DPoint newPoint, List<_2DBound> bounds){
		boolean Ret = false;
		_2DPoint pNew = P.getInside(newPoint, bounds);
		// This is a reference comparison, so O.Pos and the bound handlers change only when
		// getInside returns a different object.
		if (pNew != O.Pos){
			O.Pos = pNew;
			for(_2DBound b : bounds)
				{
					Ret |= ComputCollision(O, P, new _2DCollision(b.type, b.segment,b.segment.getDistance(pNew)));
					 
				}
		}
		return Ret;
	}

	public static boolean ComputCollision(_2DObjectPhisic O, _2DPoligon P, _2DCollision C){
		boolean result = false;
		switch (C.Type) {
		case Reflect:
			result = _2DReflect.Comput(O, P, C);
			break;
		case ReflectX:
			result = _2DReflectX.Comput(O, P, C);
			break;
		case ReflectXPerspective:
			result = _2DReflectXPerspective.Comput(O, P, C);
			break;
		case Shift:
			result = _2DShift.Comput(O, P, C);
			break;
		case Goal:
			result = _2DGoal.Comput(O, P, C);
			break;
		case Viscous:
			result = _2DViscous.Comput(O, P, C);
			break;
		// Pass, ReflectY and Refract have no handler here and yield false.
		default:
			break;
		}
		return result;
	}
	
	public static boolean ComputCollisionLabirint(_2DObjectPhisic O, _2DPoligon P, _2DCollision C){
		boolean result = false;
		switch (C.Type) {
		case Reflect:
			result = _2DReflect.Comput(O, P, C);
			break;
		case ReflectX:
			result = _2DReflectX.Comput(O, P, C);
			break;
		case ReflectXPerspective:
			result = _2DReflectXPerspective.Comput(O, P, C);
			break;
		case Shift:
			result = _2DShift.ComputWithSetPos(O, P, C);
			break;
		case Goal:
			result = _2DGoal.Comput(O, P, C);
			break;
		case Viscous:
			result = _2DViscous.Comput(O, P, C);
			break;
		default:
			break;
		}
		return result;
	}
}
