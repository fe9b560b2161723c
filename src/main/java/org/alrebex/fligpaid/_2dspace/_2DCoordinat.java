/*
 * A mutable float X/Y pair; clone makes an independent copy, while set overwrites in place.
 */
package org.alrebex.fligpaid._2dspace;

public class _2DCoordinat {
	public float X;
	public float Y;
	
	public _2DCoordinat(float X, float Y){
		this.X = X;
		this.Y = Y;
	}
	
	public _2DCoordinat clone(){
		return new _2DCoordinat(X, Y);
	}

	public void set(float x, float y) {
		X = x;
		Y = y;
	}
}
