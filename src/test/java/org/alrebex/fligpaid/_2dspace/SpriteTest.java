/*
 * Checks the sprite frame strip and its timed play, which advances frames in the background while
 * the test sleeps. It also checks sprites named on a graphic object, the course frame chosen from
 * a velocity, and a particle field that moves and respawns. Listener plays report their end and
 * peak frames, and one play can replace another.
 */
package org.alrebex.fligpaid._2dspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpriteTest
{
	/**
	 * These counters are written by listener callbacks during timed play and read by the test
	 * after sleeping, hence volatile.
	 */
	private volatile int ends = 0, peaks = 0;

	/** A strip of the count of 10-pixel frames, played at freq frames a second. */
	private static _2DSprite sprite(int frames, int freq, _2DObjectGraphic parent)
	{
		// The bitmap is 10 pixels wide per frame, so FrameWidth comes out as 10.
		return new _2DSprite(Bitmap.createBitmap(10 * frames, 10, Bitmap.Config.ARGB_8888), true, frames, freq, parent);
	}

	@Test
	public void spritePlaysToAFrameAndTellsItsListeners() throws Exception
	{
		_2DSprite s = sprite(8, 50, null);
		assertEquals(10, s.FrameWidth);
		s.setFrameMoment(9);
		// Frame 9 lies outside the 8 frames, and the current frame stays 0.
		assertEquals(0, s.FrameCurent);
		s.setFrameNext();
		assertEquals(1, s.FrameCurent);

		s.setFrame(3);
		Thread.sleep(300);
		// At 50 frames a second, 300 ms is enough to play forward to frame 3.
		assertEquals(3, s.FrameCurent);
		assertEquals(1, s.Sign);
		// the shorter way round: from 3 to 0 backward
		assertTrue(s.setFrame(0, 0, p -> ends++, 1, p -> peaks++));
		// While that listener play runs, a second listener request is refused and its listener is
		// never called.
		assertFalse(s.setFrame(0, 5, p -> ends++));
		Thread.sleep(300);
		assertEquals(0, s.FrameCurent);
		assertEquals(1, ends);
		assertEquals(1, peaks);
		// Once the end frame is reached and both listeners have run, no listener play remains.
		assertFalse(s.isPlayWithListener());
		// a play after the end frame was reached starts a new run
		s.play(1, 20f);
		Thread.sleep(100);
		assertTrue(s.FrameCurent > 0);
		s.Recycle(true);
	}

	@Test
	public void listenerPlayIsNotCutOffByAPlainFrameRequest() throws Exception
	{
		_2DSprite s = sprite(8, 50, null);
		s.play(1);
		Thread.sleep(50);
		// A listener play ending four frames ahead of the running frame is accepted.
		assertTrue(s.setFrame(1, (s.FrameCurent + 4) % 8, p -> ends++));
		assertTrue(s.isPlayWithListener());
		s.setFrame((s.FrameEnd + 2) % 8);
		Thread.sleep(400);
		// The plain request for another frame leaves the listener play to finish, so its listener
		// is called once.
		assertEquals(1, ends);

		// a paused listener play that is replaced does not take the new play's end as its own
		assertTrue(s.setFrame(1, (s.FrameCurent + 6) % 8, p -> ends++));
		Thread.sleep(30);
		s.play(1, 0f);
		Thread.sleep(150);
		assertTrue(s.setFrame(1, s.FrameCurent, p -> peaks++));
		Thread.sleep(100);
		// Neither counter is doubled: the replaced play's listener is not called, and the new one
		// is called once.
		assertEquals(1, ends);
		assertEquals(1, peaks);
		s.Recycle(false);
	}

	@Test
	public void backwardPlayStartsFromTheCurrentFrame() throws Exception
	{
		_2DSprite s = sprite(8, 5, null);
		s.setFrameMoment(3);
		s.play(-1);
		Thread.sleep(40);
		// At 5 frames a second each frame lasts 200 ms. After 40 ms the play is still on frame 3,
		// and after about 290 ms it has stepped back to 2.
		assertEquals(3, s.FrameCurent);
		Thread.sleep(250);
		assertEquals(2, s.FrameCurent);
		// Stops the play before the test ends.
		s.play(0);
	}

	@Test
	public void objectTurnsItsCourseSpriteAndNamesItsSprites() throws Exception
	{
		_2DObjectGraphic o = new _2DObjectGraphic(null, new _2DPoint(0, 0), 10, 10, 1);
		_2DSprite course = sprite(16, 100, o), still = sprite(1, 10, o);
		o.addSprite("Course", course);
		o.addSprite("still", still);
		assertSame(course, o.setSprite("course"));
		// Sprite names are matched without regard to case, and getNameSprite returns the name as
		// it was registered.
		assertSame(still, o.getSprite("STILL"));
		assertEquals("still", o.getNameSprite(still));
		assertNull(o.setSprite("none"));
		// An unknown name returns null and keeps the current sprite.
		assertSame(course, o.getSpriteCurent());

		float[][] v = {{1, 0}, {0, 1}, {-1, -1}, {1, -0.5f}, {-0.3f, 1}};
		// The expected frames split a full turn into 16 steps of 22.5 degrees, measured from +Y
		// toward +X. For example, (1, 0) at 90 degrees is frame 4, and (-1, -1) at 225 degrees is
		// frame 10.
		int[] frames = {4, 0, 10, 5, 15};
		for (int i = 0; i < v.length; i++)
		{
			o.setVelocityCourse(new _2DVector(v[i][0], v[i][1]));
			assertEquals(frames[i], course.FrameEnd);
			Thread.sleep(250);
			assertEquals(frames[i], course.FrameCurent);
		}
		o.setSprite("still");
		o.setVelocityCourse(new _2DVector(1, 0));
		// A one-frame sprite is not turned, and its FrameEnd stays -1.
		assertEquals(-1, still.FrameEnd);
		o.onRecycle(true);
	}

	@Test
	public void particlesMoveAndRespawnAtTheTop() throws Exception
	{
		Bitmap[] bitmaps = {Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)};
		_2DParticles p = new _2DParticles(bitmaps, 1, 100, 100, 0, 0, 1, 3);
		_2DObjectGraphic first = p.Particles.get(0), second = p.Particles.get(1);
		// The first particle starts to the left of the area and the second starts inside it.
		first.setPosition(-10, 50);
		second.setPosition(50, 10);
		p.start();
		Thread.sleep(200);
		p.stop();
		assertTrue(first.Pos.Y < 50);
		assertTrue(first.Pos.X >= 0);
		assertTrue(second.Pos.X < 50);
		// Particles drift left and down, and the one placed left of the area comes back with an X
		// of at least 0 and a smaller Y.
		assertTrue(second.Pos.Y > 10);
		p.onRecycle(true);
		assertTrue(p.Particles.isEmpty());
	}
}
