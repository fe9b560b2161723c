/*
 * Vector math for 3D points: sums, differences, scaling, dot and cross products, normalisation,
 * 90-degree turns about Z and rotations about the three axes. Each operation comes in two forms: a
 * this-prefixed method that changes X, Y and Z in place, and a get-prefixed method that returns a
 * new vector and leaves this one unchanged. The two rotation methods differ in how several angles
 * combine.
 */
package org.alrebex.fligpaid._3dspace;

import android.graphics.Canvas;
import android.graphics.Path;

public class _3DVector extends _3DCoordinat
{
	static Path Pat=new Path();
	static Canvas Canva = new Canvas();
	public _3DVector( float X, float Y, float Z)
	{
		super( X,  Y,  Z);

	}
	public void set( float X, float Y, float Z)
	{
		this.X=X;
		this.Y=Y;
		this.Z=Z;

	}
	/**
	 * Changes this vector in place; getSum below does the same sum but returns a new vector.
	 */
	public void thisSum( _3DVector V2)
	{
		this.X+=V2.X;
		this.Y+=V2.Y;
		this.Z+=V2.Z;
	}
	public _3DVector getSum( _3DVector V2)
	{
		return new _3DVector(X+V2.X,Y+V2.Y,Z+V2.Z);
	}
	public void thisDiff( _3DVector V2)
	{
		this.X-=V2.X;
		this.Y-=V2.Y;
		this.Z-=V2.Z;
	}
	public _3DVector getDiff( _3DVector V2)
	{
		return new _3DVector(X-V2.X,Y-V2.Y,Z-V2.Z);
	}
	public void thisMultipByScalar( float S)
	{
		this.X*=S;
		this.Y*=S;
		this.Z*=S;
	}
	public _3DVector getMultipByScalar( float S)
	{
		return new _3DVector(X*S,Y*S,Z*S);
	}
	public float getMultipScalar( _3DVector V)
	{
		// Dot product. For example, (1,2,3)·(4,5,6) = 4+10+18 = 32; it is 0 for perpendicular
		// vectors.
		return X * V.X + Y * V.Y + Z * V.Z;
	}
	// векторное произведение this x V
	public _3DVector getMultipVector( _3DVector V)
	{
		// The negated middle term equals Z*V.X - X*V.Z. For example, (1,0,0) x (0,1,0) = (0, 0,
		// 1).
		return new _3DVector(Y * V.Z - Z * V.Y,
				-(X * V.Z - Z * V.X),
				X * V.Y - Y * V.X);
	}
	/// <summary>
	/// Нормировка
	/// </summary>
	public void thisNormal()
	{
		// The zero vector has modulus 0, so each component becomes 0/0, which is NaN.
		float Mod=thisModul();
		X=X/Mod;
		Y=Y/Mod;
		Z=Z/Mod;
	}
	/// <summary>
	/// Нормированный вектор
	/// </summary>
	public _3DVector getNormal()
	{
		float Mod=thisModul();
		return new _3DVector(X/Mod,Y/Mod,Z/Mod);
	}

	public _3DVector getOrtoXtoY()
	{
		// Turns the vector 90 degrees about Z and keeps Z, so (1,0,0) becomes (0,1,0).
		return new _3DVector(-Y,X,Z);
	}
	public _3DVector getOrtoYtoX()
	{
		// The opposite 90-degree turn, so (1,0,0) becomes (0,-1,0).
		return new _3DVector(Y,-X,Z);
	}

	public float thisModul()
	{
		// ||V||
		return (float)Math.sqrt(Math.pow(X,2)+Math.pow(Y,2)+Math.pow(Z,2));
	}
	public float thisAngleK()
	{
		// Slope of the XY projection. It is infinite or NaN when X is 0.
		return Y/X;
	}

	// каждый поворот считается от исходного вектора, результат дает последний ненулевой угол
	public _3DVector getRotate(float AngleX,float AngleY,float AngleZ)
	{
		// Stays null when all three angles are 0, so the caller then gets null rather than a copy.
		_3DVector V=null;
		float ABSTISA=X;
		float ARDINATA=Y;
		float APLIKATA=Z;
		float LONG;
		float ANGLE;
		float LONG_GORIZ;
		// поворот вокруг оси X
		if(AngleX!=0){
			ABSTISA=X;
			ARDINATA=Y;
			APLIKATA=Z;


			ANGLE=AngleX;
			LONG_GORIZ=ARDINATA;
			LONG=APLIKATA;
			double CosinusA=Math.cos(ANGLE);
			double SinusA=Math.sin(ANGLE);

			// Angles are in radians, as Math.cos expects. y' = y·cos − z·sin and z' = y·sin +
			// z·cos, so a turn of π/2 takes (0,1,0) to (0,0,1).
			ARDINATA=(float) (LONG_GORIZ*CosinusA+LONG*(-SinusA));
			APLIKATA=(float) (LONG_GORIZ*SinusA+LONG*CosinusA);
			V=new _3DVector(ABSTISA, ARDINATA, APLIKATA);
		}
		// поворот вокруг оси Y
		if(AngleY!=0){
			ABSTISA=X;
			ARDINATA=Y;
			APLIKATA=Z;
			ANGLE=AngleY;
			LONG_GORIZ=ABSTISA;
			LONG=APLIKATA;

			double CosinusA=Math.cos(ANGLE);
			double SinusA=Math.sin(ANGLE);

			// Rotation about Y: x' = x·cos + z·sin and z' = −x·sin + z·cos, while Y is kept.
			ABSTISA=(float) (LONG_GORIZ*CosinusA+LONG*SinusA);
			APLIKATA=(float) (LONG_GORIZ*(-SinusA)+LONG*CosinusA);
			V=new _3DVector(ABSTISA, ARDINATA, APLIKATA);
		}
		// поворот вокруг оси Z

		if(AngleZ!=0){
			ABSTISA=X;
			ARDINATA=Y;
			APLIKATA=Z;

			ANGLE=AngleZ;
			LONG=ABSTISA;
			LONG_GORIZ=ARDINATA;



			double CosinusA=Math.cos(ANGLE);
			double SinusA=Math.sin(ANGLE);
			// Rotation about Z: x' = x·cos − y·sin and y' = x·sin + y·cos, while Z is kept.
			ABSTISA=(float) (LONG*CosinusA+LONG_GORIZ*(-SinusA));
			ARDINATA=(float) (LONG*SinusA+LONG_GORIZ*CosinusA);
			V=new _3DVector(ABSTISA, ARDINATA, APLIKATA);
		}
		return V;
	}


	// повороты применяются к самому вектору последовательно: X, затем Y, затем Z
	public void thisRotate(float AngleX,float AngleY,float AngleZ)
	{
		float ABSTISA=X;
		float ARDINATA=Y;
		float APLIKATA=Z;
		float LONG;
		float ANGLE;
		float LONG_GORIZ;
		// поворот вокруг оси X
		if(AngleX!=0){
			// Reading the fields again picks up any result that an earlier block has already
			// written.
			ABSTISA=X;
			ARDINATA=Y;
			APLIKATA=Z;


			ANGLE=AngleX;
			LONG_GORIZ=ARDINATA;
			LONG=APLIKATA;
			double CosinusA=Math.cos(ANGLE);
			double SinusA=Math.sin(ANGLE);

			ARDINATA=(float) (LONG_GORIZ*CosinusA+LONG*(-SinusA));
			APLIKATA=(float) (LONG_GORIZ*SinusA+LONG*CosinusA);
			// Only Y and Z are written back, because a rotation about X leaves X as it is.
			Y=ARDINATA;
			Z=APLIKATA;

		}
		// поворот вокруг оси Y
		if(AngleY!=0){
			ABSTISA=X;
			ARDINATA=Y;
			APLIKATA=Z;
			ANGLE=AngleY;
			LONG_GORIZ=ABSTISA;
			LONG=APLIKATA;

			double CosinusA=Math.cos(ANGLE);
			double SinusA=Math.sin(ANGLE);

			ABSTISA=(float) (LONG_GORIZ*CosinusA+LONG*SinusA);
			APLIKATA=(float) (LONG_GORIZ*(-SinusA)+LONG*CosinusA);
			X=ABSTISA;
			Z=APLIKATA;

		}
		// поворот вокруг оси Z

		if(AngleZ!=0){
			ABSTISA=X;
			ARDINATA=Y;
			APLIKATA=Z;

			ANGLE=AngleZ;
			LONG=ABSTISA;
			LONG_GORIZ=ARDINATA;



			double CosinusA=Math.cos(ANGLE);
			double SinusA=Math.sin(ANGLE);
			ABSTISA=(float) (LONG*CosinusA+LONG_GORIZ*(-SinusA));
			ARDINATA=(float) (LONG*SinusA+LONG_GORIZ*CosinusA);
			X=ABSTISA;
			Y=ARDINATA;

		}
	}
}
