/*
 * Checks the 2D physics helpers. An object leaving a polygon is sent back in a way set by the type
 * of its sides, and a goal side tells a static listener once per reset. The labyrinth check
 * collides within half an object's width, two objects strike or shift apart, and a missile calls
 * its listener on reaching its end point or a target. Each case builds fresh objects of width 10
 * and compares positions and velocities to three decimal places.
 */
package org.alrebex.fligpaid._2dspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class CollisionTest
{
	private _2DSegment goal = null;
	/**
	 * These counters are written by the listeners, and hits keeps counting within a test, so the
	 * missile test expects 1, then 2, then 3.
	 */
	private int hits = 0;

	/** The square 0..100 with every side of the type; inside is the square. */
	private static _2DPoligon square(_2DCollisionType type)
	{
		_2DPoligon p = new _2DPoligon();
		// Points go in order from (0,0), so bounds.get(0) is the side along y = 0 that the goal
		// test crosses.
		p.addPoint(new _2DPoint(0, 0), type);
		p.addPoint(new _2DPoint(100, 0), type);
		p.addPoint(new _2DPoint(100, 100), type);
		p.addPoint(new _2DPoint(0, 100), type);
		return p;
	}

	/** An object of width 10 at (x, y) moving with (vx, vy). */
	private static _2DObjectPhisic object(float x, float y, float vx, float vy)
	{
		_2DObjectPhisic o = new _2DObjectPhisic(1, new _2DPoint(x, y), new _2DVector(vx, vy));
		// W and H are set after construction, and the labyrinth and strike cases below rely on
		// this width of 10.
		o.W = o.H = 10;
		return o;
	}

	private static void assertVector(float x, float y, _2DCoordinat v)
	{
		assertEquals(x, v.X, 0.001f);
		assertEquals(y, v.Y, 0.001f);
	}

	@Test
	public void objectLeavingThePolygonIsBroughtBackByItsSidesType()
	{
		_2DObjectPhisic o = object(50, -5, 3, -10);
		assertTrue(_2DCollision.FindCollision(o, square(_2DCollisionType.Reflect)));
		// Starting 5 below the bottom side, the object is put at y = 1 inside the square and its Y
		// speed flips from -10 to 10.
		assertVector(50, 1, o.Pos);
		assertVector(3, 10, o.V);

		o = object(50, 50, 3, -10);
		// Inside the square nothing is found, and the velocity is left as it was.
		assertFalse(_2DCollision.FindCollision(o, square(_2DCollisionType.Reflect)));
		assertVector(3, -10, o.V);

		o = object(105, 50, 4, 1);
		assertTrue(_2DCollision.FindCollision(o, square(_2DCollisionType.ReflectX)));
		// Past the right side at x = 105, only X flips, so (4, 1) becomes (-4, 1).
		assertVector(-4, 1, o.V);

		// ReflectXPerspective reflects X, or the whole velocity when it runs mostly along Y
		o = object(50, -5, 4, -10);
		_2DCollision.FindCollision(o, square(_2DCollisionType.ReflectXPerspective));
		// With (4, -10) the X speed flips, while with (1, -10) X is kept and Y flips to give (1,
		// 10).
		assertVector(-4, -10, o.V);
		o = object(50, -5, 1, -10);
		_2DCollision.FindCollision(o, square(_2DCollisionType.ReflectXPerspective));
		assertVector(1, 10, o.V);

		o = object(50, -5, 4, -9);
		assertTrue(_2DCollision.FindCollision(o, square(_2DCollisionType.Viscous)));
		// Viscous slows the object, so (4, -9) leaves as (2, -3).
		assertVector(2, -3, o.V);

		o = object(50, -5, 4, -9);
		assertTrue(_2DCollision.FindCollision(o, square(_2DCollisionType.Shift)));
		// Shift puts the object back at y = 1 and keeps its velocity.
		assertVector(50, 1, o.Pos);
		assertVector(4, -9, o.V);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pointInsideAPathIsFoundOnTheCurrentPlatform()
	{
		// the device's own drawing, where a clip is bounded by the canvas
		Path path = new Path();
		path.addRect(200, 300, 260, 340, Path.Direction.CW);
		// The rectangle spans 200..260 by 300..340, so (230, 320) is inside and (270, 320) lies to
		// the right of it.
		assertTrue(new _2DPoint(230, 320).PointInside(path));
		assertFalse(new _2DPoint(270, 320).PointInside(path));
	}

	@Test
	public void goalTellsItsListenerOnceUntilReset()
	{
		_2DGoal.setListenerGoal(new _2DGoal.ListenerGoal()
		{
			@Override
			public void onGoal(_2DSegment D)
			{
				goal = D;
				hits++;
			}
		});
		_2DPoligon p = square(_2DCollisionType.Goal);
		// The listener and the goal state are static, and the first call below is expected right
		// after a Reset.
		_2DGoal.Reset();
		assertTrue(_2DCollision.FindCollision(object(50, -5, 0, -1), p));
		_2DCollision.FindCollision(object(50, -5, 0, -1), p);
		// The second crossing without a Reset does not call the listener again.
		assertEquals(1, hits);
		assertSame(p.bounds.get(0).segment, goal);
		_2DGoal.Reset();
		_2DCollision.FindCollision(object(50, -5, 0, -1), p);
		assertEquals(2, hits);
		// The static listener is cleared so that it does not outlive this test.
		_2DGoal.setListenerGoal(null);
	}

	@Test
	public void labyrinthCollidesWithinHalfTheWidthAndShiftsToTouch()
	{
		_2DObjectPhisic o = object(50, 4, 0, -10);
		// At y = 4 the object is within its half width of 5 from the side y = 0, so it collides,
		// and Shift moves it to y = 5, just touching.
		assertTrue(_2DCollision.FindCollisionLabirint(o, square(_2DCollisionType.Shift)));
		assertVector(50, 5, o.Pos);
		o = object(50, 6, 0, -10);
		// At y = 6 the object is beyond half its width from the side, and its velocity stays (0,
		// -10).
		assertFalse(_2DCollision.FindCollisionLabirint(o, square(_2DCollisionType.Reflect)));
		assertVector(0, -10, o.V);
		o = object(50, 4, 0, -10);
		assertTrue(_2DCollision.FindCollisionLabirint(o, square(_2DCollisionType.Reflect)));
		assertVector(0, 10, o.V);
	}

	@Test
	public void strikeAndShiftBetweenObjects()
	{
		// equal masses swap the speeds along the line of centres
		_2DObjectPhisic a = object(0, 0, 10, 2), b = object(8, 0, 0, 0);
		// Centres 8 apart with widths of 10 overlap. With equal masses, a's X speed of 10 passes
		// to b while a keeps its Y speed of 2, and b is moved out to x = 10, a full width away.
		assertTrue(_2DStrike.Comput(a, b));
		assertVector(0, 2, a.V);
		assertVector(10, 0, b.V);
		assertVector(10, 0, b.Pos);
		// At 11 apart the objects do not touch.
		assertFalse(_2DStrike.Comput(object(0, 0, 1, 0), object(11, 0, 0, 0)));

		// the scaled overload scales both first, and needs a strict overlap
		a = object(0, 0, 10, 0);
		b = object(10, 0, 0, 0);
		// Scaling by 0.5 halves a's speed to 5 even though no strike is found, because 10 apart
		// only touches and is not a strict overlap.
		assertFalse(_2DStrike.Comput(a, b, 0.5f, 1));
		assertVector(5, 0, a.V);
		b = object(9, 0, 0, 0);
		// At 9 apart the objects overlap, and the halved speed of 5 passes to b.
		assertTrue(_2DStrike.Comput(a, b, 1, 1));
		assertVector(5, 0, b.V);

		a = object(0, 0, 0, 0);
		b = object(0, 6, 0, 0);
		assertTrue(_2DShift.Comput(a, b));
		// The object 6 above is pushed to 10, a full width away, while one 11 away is not moved.
		assertVector(0, 10, b.Pos);
		assertFalse(_2DShift.Comput(a, object(0, 11, 0, 0)));
	}

	@Test
	public void missileHitsItsTargetOrRunsOutOfRange()
	{
		_2DMissile m = new _2DMissile(new _2DPoint(0, 0), new _2DPoint(100, 0), 10, 10, 1);
		m.setVelocity(60, 0);
		m.setOnTargetHitListener(new _2DMissile.OnTargetHitListener()
		{
			@Override
			public void OnTargetHit(_2DMissile T)
			{
				hits++;
			}
		});
		m.onUpdate(1f);
		// After one step the missile is at x = 60, short of its end point at 100, so the listener
		// has not been called yet.
		assertEquals(0, hits);
		m.onUpdate(1f);
		m.onUpdate(1f);
		assertEquals(1, hits);
		assertTrue(m.isStrike);
		// On reaching the end point the listener is called once, isStrike is set and the velocity
		// is zeroed.
		assertVector(0, 0, m.getVelocity());

		_2DObjectGraphic target = new _2DObjectGraphic(null, new _2DPoint(200, 0), 10, 10, 1);
		m = new _2DMissile(new _2DPoint(0, 0), new _2DPoint(100, 0), 10, 10, 1);
		m.setVelocity(60, 0);
		m.setOnTargetHitListener(T -> hits++);
		m.onUpdate(1f, target, 10);
		m.onUpdate(1f, target, 10);
		assertEquals(2, hits);
		assertFalse(m.isStrike);
		// A target far off the path is not struck, yet the listener is still called when the end
		// point is reached.
		assertNull(m.objStrike);

		m = new _2DMissile(new _2DPoint(0, 0), new _2DPoint(100, 0), 10, 10, 1);
		m.setVelocity(60, 0);
		m.setOnTargetHitListener(T -> hits++);
		target.setPosition(62, 0);
		m.onUpdate(1f, target, 10);
		assertEquals(3, hits);
		assertTrue(m.isStrike);
		// With the target moved to (62, 0), the first step to x = 60 comes within the range of 10
		// and strikes it, recording the target in objStrike.
		assertSame(target, m.objStrike);
	}
}
