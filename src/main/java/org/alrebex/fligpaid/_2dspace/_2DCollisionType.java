/*
 * Lists the bound behaviours that _2DCollision dispatches on; Pass, ReflectY and Refract reach no
 * handler there.
 */
package org.alrebex.fligpaid._2dspace;

public enum _2DCollisionType {
	Reflect,
	ReflectX,
	ReflectY,
	ReflectXPerspective,
	Refract,
	Shift, // скользить
	Pass,
	Goal, // цель
	Viscous
}
