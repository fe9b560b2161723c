/*
 * A projectile that flies from a start point and notifies a listener once it has gone past the
 * start-to-target distance or, in the targeted update, comes within a zone of a given object. The
 * caller sets its velocity; the listener is called at most once and then dropped.
 */
package org.alrebex.fligpaid._2dspace;

import android.graphics.Color;
import android.graphics.Paint;

import org.alrebex.fligpaid.scena.ScenaParametr;

public class _2DMissile extends _2DObjectGraphic {
	
	private Paint PReflect=new Paint();
	
	float DistanceTotal;
	float DistanceCurent;
	_2DPoint Start, Target;
	public boolean isStrike=false;
	public _2DObjectGraphic objStrike=null;
	
	

	public _2DMissile(_2DPoint Start, _2DPoint Target, float W, float H, float Scale) {
		// Pos gets a copy, so moving the missile never moves Start, from which the travelled
		// distance is measured.
		super(null, Start.clone(), W, H, Scale);
		this.Start=Start;
		this.Target=Target;	
		DistanceTotal = Start.getDistance(Target);
		
		PReflect.setShadowLayer(2,10,10,Color.BLACK);
		
	}



	@Override
	public void onUpdate(float TimeInterval) {
		super.onUpdate(TimeInterval);
		
		if (Start.getDistance(Pos) > DistanceTotal) {
			setVelocity(0, 0);
			setVelocityTang(0);
			if (Listener != null) {isStrike = true; Listener.OnTargetHit(this); Listener=null; }
		}
	}
	
	public void onUpdate(float TimeInterval, _2DObjectGraphic objTarget, int zona) {
		super.onUpdate(TimeInterval);
		
		// Example: zona 3 with P.SP 10 counts as a hit within 30 units.
		if (Pos.getDistance(objTarget.Pos) <= (zona*ScenaParametr.P.SP)) {
			if (Listener != null) {isStrike=true; objStrike=objTarget; Listener.OnTargetHit(this); Listener=null; }
		}
		else {
				if (Start.getDistance(Pos) > DistanceTotal) {
					setVelocity(0, 0);
					setVelocityTang(0);				
				if (Listener != null) {Listener.OnTargetHit(this); Listener=null; }
			}
		}
	}
	
	
	
	/* ------------------- listener to TargetHit ----------------- */
	
	public interface OnTargetHitListener
    {
        void OnTargetHit(_2DMissile T);
    }
	
	private OnTargetHitListener Listener;
	
	public void setOnTargetHitListener(OnTargetHitListener Listener) {
		this.Listener=Listener;
	}
		
	

}
