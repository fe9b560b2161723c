/*
 * Checks the sound and melody controller. The menu button turns sound on and off and the choice is
 * saved, and a melody changed with sound off stays silent. The melody pauses after a delay once
 * its last user screen pauses, and sounds play only with sound on. Media keeps static players and
 * state, which setUp puts back before each test.
 */
package org.alrebex.fligpaid.media;

import static org.alrebex.fligpaid.LaunchTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import org.alrebex.fligpaid.App;
import org.alrebex.fligpaid.LaunchTest;
import org.alrebex.fligpaid.R;
import org.alrebex.fligpaid.Serializ;
import org.alrebex.fligpaid.levels.LevelsActivity;
import org.alrebex.fligpaid.menu.MenuActivity;
import org.alrebex.fligpaid.menu.MenuView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MediaTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp()
	{
		LaunchTest.clips(500);
		// a new process: no melody changed, no sound user left by an earlier test
		ReflectionHelpers.setStaticField(Media.class, "melodyCurrent", "melody_main");
		// Static state survives between tests in the same process, so the melody and the list of
		// sound users are reset before init.
		ReflectionHelpers.<java.util.List<?>>getStaticField(Media.class, "soundUser").clear();
		Media.init(app);
	}

	private void state(boolean on)
	{
		if (on) Media.on(app); else Media.off(app);
		idle(10);
	}

	private static void tapSound(MenuView view)
	{
		// The sound button sits at the view's centre, 70 percent of the way down.
		float x = view.getWidth() * 0.5f, y = view.getHeight() * 0.7f;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		idle(10);
	}

	@Test
	public void menuButtonTurnsSoundOnAndOff()
	{
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, App.IntStart).setup().get();
		idle(600);
		MenuView view = LaunchTest.find(menu.getWindow().getDecorView(), MenuView.class);
		tapSound(view);
		assertTrue(Media.getState(app));
		assertTrue(Media.playerMelody.isPlaying());
		// The choice is saved as a Boolean under "media_on".
		assertEquals(true, Serializ.load(app, "media_on"));

		// the choice stands when the app starts again
		Media.init(app);
		// init reads the saved choice back.
		assertTrue(Media.getState(app));

		tapSound(view);
		assertFalse(Media.getState(app));
		assertFalse(Media.playerMelody.isPlaying());
		assertEquals(false, Serializ.load(app, "media_on"));
	}

	@Test
	public void melodyChangeWithSoundOffStaysSilentAndRepeatChangesNothing()
	{
		Serializ.saveData(new byte[] {1}, "melody_01");
		Media.playMelody(app, "melody_01");
		idle(10);
		MediaPlayer player = Media.playerMelody;
		// With sound off, the new melody is loaded but not played.
		assertFalse(player.isPlaying());
		Media.playMelody(app, "melody_01");
		idle(10);
		// Asking for the same melody again keeps the same player.
		assertSame(player, Media.playerMelody);
	}

	@Test
	public void lastUserLeavingPausesAfterItsDelay() throws Exception
	{
		state(true);
		ActivityController<LevelsActivity> first = Robolectric.buildActivity(LevelsActivity.class).setup();
		first.pause();
		idle(10);
		// Right after the only user pauses, the melody still plays, and it stops within 1300 ms.
		assertTrue(Media.playerMelody.isPlaying());
		Thread.sleep(1300);
		assertFalse(Media.playerMelody.isPlaying());

		// a user that registers within the delay keeps it playing
		first.resume();
		idle(10);
		assertTrue(Media.playerMelody.isPlaying());
		first.pause();
		Robolectric.buildActivity(LevelsActivity.class).setup();
		idle(10);
		Thread.sleep(1300);
		// A second screen set up within the delay keeps the melody going after the first one
		// pauses.
		assertTrue(Media.playerMelody.isPlaying());
	}

	@Test
	public void soundPlaysOnlyWhenSoundIsOn()
	{
		Media.playSound(app, "sound_button_1");
		idle(10);
		// With sound off the button sound is not played; once sound is on, the raw resource is
		// played by its id.
		assertFalse(shadowOf(Media.playerSound).wasResourcePlayed(R.raw.sound_button_1));
		state(true);
		Media.playSound(app, "sound_button_1");
		idle(10);
		assertTrue(shadowOf(Media.playerSound).wasResourcePlayed(R.raw.sound_button_1));
	}
}
