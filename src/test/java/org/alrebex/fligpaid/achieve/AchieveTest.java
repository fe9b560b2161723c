/*
 * Drives the achievements screen under Robolectric. The screen is started with the app's own
 * intent and given time for its scene to load and show. It is then tapped at points of the 640x480
 * design frame to check which screen each button starts. Passed levels are set directly on the
 * shared world list before the screen starts.
 */
package org.alrebex.fligpaid.achieve;

import static org.alrebex.fligpaid.LaunchTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;

import java.io.File;

import org.alrebex.fligpaid.App;
import org.alrebex.fligpaid.GameWorld;
import org.alrebex.fligpaid.LaunchTest;
import org.alrebex.fligpaid.Serializ;
import org.alrebex.fligpaid.dialog.ActivityDialogBilling;
import org.alrebex.fligpaid.labirint.LabirintActivity;
import org.alrebex.fligpaid.media.MediaActivity;
import org.alrebex.fligpaid.media.MediaView;
import org.alrebex.fligpaid.scena.ScenaParametr;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AchieveTest
{
	private AchieveActivity activity;

	/** Starts the screen as the host does and waits for its scene to load and show. */
	private AchieveView start() throws Exception
	{
		activity = Robolectric.buildActivity(AchieveActivity.class, App.IntAchieve).setup().get();
		// The wait and the looper time let the scene load and show before achieveView is read.
		Thread.sleep(1100);
		idle(700);
		return activity.achieveView;
	}

	/** A tap at a point of the 640x480 design frame; returns what the screen started. */
	private Intent tap(float x, float y)
	{
		ScenaParametr.Parametr p = ScenaParametr.P;
		// Design points map to screen points by the frame's offset and scale, so x = 180 lands at
		// FL + 180 * SD.
		tapScreen(p.FL + x * p.SD, p.FT + y * p.SD);
		// Returns null when the tap started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private void tapScreen(float x, float y)
	{
		// A press and a release at the same point make one tap.
		activity.achieveView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.achieveView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		idle(600);
	}

	private static void passWorld(int world)
	{
		// Marks the first five levels of the world as passed.
		for (int i = 0; i < 5; i++) GameWorld.Worlds.get(world).Levels.get(i).passed = true;
	}

	@Test
	public void sceneLoadsAndShows() throws Exception
	{
		AchieveView v = start();
		assertNotNull(v.getParent());
		assertEquals(1f, (float) ReflectionHelpers.getField(activity.getProgressBar(), "progress"), 0);
		// No view with id 2 is left once the scene shows.
		assertNull(activity.findViewById(2));
		java.util.Map<String, android.graphics.Bitmap> art = ReflectionHelpers.getField(v, "Resource");
		// The back art for world 9 is loaded at a width of 290.
		assertEquals(290, art.get(GameWorld.Worlds.get(9).pathBackAchive).getWidth());
	}

	@Test
	public void passedWorldsNewLevelStartsTheLabyrinth() throws Exception
	{
		passWorld(0);
		start();
		Intent i = tap(180, 100);
		assertEquals(LabirintActivity.class.getName(), i.getComponent().getClassName());
		Bundle b = i.getBundleExtra("bundle");
		assertEquals(0, b.getInt("world"));
		// With five levels passed, the new-level button at (180, 100) opens the labyrinth at level
		// index 5.
		assertEquals(5, b.getInt("level"));
	}

	@Test
	public void levelVideoPlaysBeforeTheLabyrinth() throws Exception
	{
		passWorld(1);
		Serializ.saveData(new byte[] {1}, "video_02_06");
		start();
		Intent i = tap(480, 100);
		assertEquals(MediaActivity.class.getName(), i.getComponent().getClassName());
		// For world index 1 and level index 5 the video is named video_02_06, and the labyrinth
		// intent is carried inside as an extra.
		assertEquals("video_02_06", i.getStringExtra("name"));
		assertEquals(LabirintActivity.class.getName(), ((Intent) i.getParcelableExtra("intent")).getComponent().getClassName());
		assertEquals(1, i.<Intent>getParcelableExtra("intent").getBundleExtra("bundle").getInt("world"));

		// the media screen plays the video from the content folder, then starts the labyrinth
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.fromFile(new File(Serializ.PathApp, "video_02_06"))), new ShadowMediaPlayer.MediaInfo(300, 0));
		// A 300 ms clip is registered for the file in the content folder so that the shadow player
		// can finish it.
		MediaView media = LaunchTest.media(i);
		idle(1000);
		// Once the clip ends, the media screen starts the labyrinth it was given.
		assertEquals(LabirintActivity.class.getName(), shadowOf((MediaActivity) media.getContext()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void enabledVideoPlaysAndLockedOrDisabledDoNothing() throws Exception
	{
		Serializ.saveData(new byte[] {1}, "video_01_02");
		start();
		Intent i = tap(246, 87);
		assertEquals("video_01_02", i.getStringExtra("name"));
		// A video with no labyrinth after it carries no intent extra.
		assertNull(i.getParcelableExtra("intent"));
		assertNull(tap(220, 87));
		// The tap at (220, 87) and the new-level button with no levels passed start nothing.
		assertNull(tap(180, 100));
	}

	@Test
	public void fullVersionOpensBillingAndBackFinishes() throws Exception
	{
		start();
		// The button at (530, 450) opens billing, and the screen finishes afterwards.
		assertEquals(ActivityDialogBilling.class.getName(), tap(530, 450).getComponent().getClassName());
		Thread.sleep(1100);
		idle(10);
		assertTrue(activity.isFinishing());

		start();
		// The back tap is at the horizontal centre, 40 scaled units above the bottom.
		tapScreen(ScenaParametr.P.WT * 0.5f, ScenaParametr.P.HT - 40f * ScenaParametr.P.SP);
		assertTrue(activity.isFinishing());
	}
}
