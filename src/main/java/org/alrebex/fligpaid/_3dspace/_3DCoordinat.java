/*
 * A mutable point in 3D space, stored as three floats.
 */
package org.alrebex.fligpaid._3dspace;

public class _3DCoordinat
{
	public float X;
	public float Y;
	public float Z;

	public _3DCoordinat(float X, float Y, float Z)
	{
		this.X = X;
		this.Y = Y;
		this.Z = Z;
	}
}
