/*
 * Mutable 2D vector: this-prefixed methods change it in place, get-prefixed ones return a new
 * vector, alongside dot and cross products, normalising, perpendiculars, length and slope.
 */
package org.alrebex.fligpaid._2dspace;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Path;

public class _2DVector extends _2DCoordinat {

    static Path Pat = new Path();
    static Canvas Canva = new Canvas();


    public _2DVector(float X, float Y)
    {
        super(X,Y);
    }

    public void set(float X,float Y)
    {
        this.X=X;
        this.Y=Y;
    }

    public void set(_2DVector V2)
    {
        X=V2.X;
        Y=V2.Y;
    }

    public void thisSum(_2DVector V2)
    {
        X=X+V2.X;
        Y=Y+V2.Y;
    }

    public _2DVector getSum(_2DVector V2)
    {
        return new _2DVector(X+V2.X, Y+V2.Y);
    }

    public void thisDiff(_2DVector V2)
    {
        X=X-V2.X;
        Y=Y-V2.Y;
    }

    public _2DVector getDiff(_2DVector V2)
    {
        return new _2DVector(X-V2.X, Y-V2.Y);
    }

    public void thisMultipByScalar(float S)
    {
        X*=S;
        Y*=S;
    }

    public _2DVector getMultipByScalar(float S)
    {
        return new _2DVector(X*S,Y*S);
    }

    public float getMultipScalar(_2DVector V)
    {
        return X*V.X+Y*V.Y;
    }

    /**
     * Returns 0 instead of dividing when either vector has zero length.
     */
    public float getCosAngle(_2DVector V)
    {
        float mod = thisModul()*V.thisModul();
        return mod!=0?(X*V.X+Y*V.Y)/mod:0;
    }

    /**
     * The z part of the cross product; zero for parallel vectors, and its sign tells on which side
     * V lies.
     */
    public float getMultipScalarPseudo(_2DVector V)
    {
        return X*V.Y-Y*V.X;
    }

    public boolean isOrtogonal(_2DVector V)
    {
        // Truncating 100 times the dot product treats any |dot| below 0.01 as orthogonal, e.g.
        // 0.009 gives 0.9, which becomes 0.
        return (int)(100*getMultipScalar(V))==0;

    }

    /**
     * Unlike getNormal there is no zero check, so a zero vector gets NaN components.
     */
    public void thisNormal()
    {
        float Mod = thisModul();
        X=X/Mod;
        Y=Y/Mod;
    }

    public _2DVector getNormal()
    {
        float Mod = thisModul();
        return Mod!=0?new _2DVector(X/Mod, Y/Mod): new _2DVector(0,0);
    }

    /**
     * (-Y, X) turns (1,0) into (0,1), a quarter turn that is clockwise on a y-down canvas.
     */
    public _2DVector getOrtoClock() {
        return new _2DVector(-Y, X);
    }

    public _2DVector getOrtoClockAnti() {
        return new _2DVector(Y, -X);
    }

    public float thisModul() {
        return (float) Math.sqrt(Math.pow(this.X, 2) + Math.pow(this.Y, 2));
    }

    public float thisAngleK()
    {
        return Y/X;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        return String.format("(%f:%f)", X, Y);
    }

}
