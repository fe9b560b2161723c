package org.alrebex.fligpaid._2dspace;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;

public class _2DPoint extends _2DCoordinat {

	public _2DPoint(float X, float Y) {
		super(X, Y);
	}
	
	public _2DPoint(_2DPoint src) {
		super(src.X, src.Y);
	}
	
	public _2DPoint clone() {
		return new _2DPoint(X,Y);
	}
	
	public void set(_2DPoint P) {
		this.set(P.X, P.Y);
	}

	public _2DPoint getCenter(_2DPoint P) {
		return new _2DPoint ( (X+P.X)*0.5f, (Y+P.Y)*0.5f);
	}
	
	public void thisSum (_2DVector V) 
	{
		X+=V.X;
		Y+=V.Y;	
	}
	
	public _2DPoint getSum(_2DVector V2) 
	{
		return new _2DPoint(X+V2.X, Y+V2.Y);
	}
	
	public _2DPoint getDiff(_2DVector V2)
	{
		return new _2DPoint(X-V2.X, Y-V2.Y);
	}
	
	public _2DVector getVectorEnding(_2DPoint P) // the line of sight
	{
		return new _2DVector( (X-P.X), (Y-P.Y));
	}
	
	public _2DVector getVectorBegining(_2DPoint P) // the line of sight
	{
		return new _2DVector( (P.X-X), (P.Y-Y));
	}
	
	public float getDistance(_2DPoint P) 
	{
		return (float)Math.sqrt(Math.pow(X-P.X,2) + Math.pow(Y-P.Y,2));
	}

	 
	public float getAngleK(_2DPoint P) 
	{
		// Slope between the points; vertical pairs give infinity or NaN.
		return (Y-P.Y)/(X-P.X);
	}
	
	public boolean PointNear(_2DPoint P, float Radius) {
		boolean Ret=false;
		double R = Math.sqrt(Math.pow(X - P.X, 2) + Math.pow(Y - P.Y, 2));
		if (Radius > R) Ret=true;
		return Ret;
	}
		
	/**
	 * Clips the path on a 1x1 canvas moved so that its pixel lies at the point; a non-empty result
	 * means the point is inside. A shared static Canvas is used, so calls from several threads
	 * interfere.
	 */
	public boolean PointInside(Path path) {
		
		// clip the path to the 1x1 pixel at the point

		boolean Ret=false;		
		Canva.save();
		Canva.translate(-X, -Y);
		if (Canva.clipPath(path)) Ret=true;
		Canva.restore();
		
		return Ret;
		
	}
	
	static Path pathShape = new Path();
	static Canvas Canva = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8));
	
	
	@SuppressLint("DefaultLocale")
	public String toString() {
		return String.format("(%f:%f)",X,Y);
	}
}
