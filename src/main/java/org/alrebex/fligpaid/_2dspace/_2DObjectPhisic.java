/*
 * Holds a body's mass, position, velocity, orientation and spin, and advances position and
 * orientation by one explicit time step in onUpdate.
 */
package org.alrebex.fligpaid._2dspace;

import org.alrebex.fligpaid.scena.ScenaParametr;

public class _2DObjectPhisic {
	public float M; // wieght
	public float velTangSprite; 
	
	protected _2DVector V;	
	
	/**
	 * PT is the orientation in degrees, VT its rate per time unit, S the scale, and SP the depth
	 * factor that _2DObjectGraphic.onDraw writes.
	 */
	public float PT = 0f, vLim = Float.MAX_VALUE, VT = 0f, S = 1.0f, SP = 1.0f;	
	
	// TIP position - (X,Y) (0,0) - in the center of object
	public _2DPoint Pos;
	public float W, H;
	
	public _2DPoligon Poligon;
	
	public _2DObjectPhisic(float wieght, _2DPoint position, _2DVector velocity) {
		this.M = wieght;
		this.Pos = position;
		this.V = velocity;
	}
	
	public void setPosition(float X, float Y) {
		Pos.X=X;
		Pos.Y=Y;
	}
	
	public _2DPoint getPosition() {
		return Pos;
	}

	public _2DVector getVelocity() {
		return V;
	}
	
	public void setVelocity(float X, float Y) {
		V.X=X;
		V.Y=Y;
		
		// The limit scales with P.SD; for example, vLim 100 with SD 2 clamps the speed to 200 and
		// keeps the direction. Direct writes to V skip this check.
		if (V.thisModul() > vLim*ScenaParametr.P.SD) 
		{
			V.thisNormal();
			V.thisMultipByScalar(vLim*ScenaParametr.P.SD);
		}
	}

	public void setVelocity(_2DVector velocity) {
		setVelocity(velocity.X, velocity.Y);
	}
	
	public void setVelocityLimit(float velocityLimit) {
		this.vLim = velocityLimit;
		
	}

	public void setScale(float scale) {
		this.S = scale;
	}

	public void setOrintation(float orientation) {
		// Java % keeps the sign, so -370 becomes -10.
		this.PT = orientation % 360;
	}
	
	public void setVelocityTang(float signedScalar) {
		VT = signedScalar;
	}
	
	public void setWieght(float wieght) {
		this.M = wieght;
	}
	
	
	public void onUpdate(float TimeInterval) {
		Pos.thisSum(V.getMultipByScalar(TimeInterval));
		setOrintation(PT + VT * TimeInterval);
	}
	
}
