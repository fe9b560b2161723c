/*
 * Reports a goal once. Comput calls the listener only on the first contact until Reset clears the
 * static flag, and it always returns true, even with no listener set.
 */
package org.alrebex.fligpaid._2dspace;

public class _2DGoal {
	static ListenerGoal Listener;
	static _2DSegment D;
	static float DistanceTouch;
	private static boolean anEvent = false;
	public interface ListenerGoal {
		public void onGoal(_2DSegment D);
	}

	public static boolean Comput(_2DObjectPhisic O, _2DPoligon P,_2DCollision C){
		if (Listener != null && !anEvent){
			anEvent = true;
			Listener.onGoal(C.Bound);	
		}	
		return true;
	}

	public static void Reset() {
		anEvent = false;
	}
	public static void setListenerGoal(ListenerGoal LG){
		Listener=LG;
	}
}
