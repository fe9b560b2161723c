/*
 * Robolectric tests of the launch chain: the application's static setup, FirstActivity handing off
 * to the intro clip, and the clip screen starting the menu when the clip ends, is interrupted or
 * is skipped with Back. Time moves forward by idling the main looper, and every clip reports a
 * fixed length, so each test knows when completion is due. The static helpers are reused by other
 * tests.
 */
package org.alrebex.fligpaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.time.Duration;

import org.alrebex.fligpaid.media.Fonts;
import org.alrebex.fligpaid.media.MediaActivity;
import org.alrebex.fligpaid.media.MediaView;
import org.alrebex.fligpaid.menu.MenuActivity;
import org.alrebex.fligpaid.scena.ScenaParametr;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	public static void idle(long ms)
	{
		// Runs the main-looper tasks that fall due within the span and advances the clock by it,
		// so posted delays complete without waiting in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The host knows every clip, with this length. */
	public static void clips(int ms)
	{
		// Any data source gets this duration and a preparation delay of 0.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(ms, 0));
	}

	/** The first view of the class in the tree. */
	public static <T> T find(View view, Class<T> c)
	{
		if (c.isInstance(view)) return c.cast(view);
		// Searches depth-first with children in order; the instanceof test stops the cast from
		// being tried on views that are not groups.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			T t = find(((ViewGroup) view).getChildAt(i), c);
			if (t != null) return t;
		}
		return null;
	}

	/** Starts the media screen of the intent and creates its surface, as the device does. */
	public static MediaView media(Intent intent)
	{
		MediaActivity a = Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
		MediaView v = find(a.getWindow().getDecorView(), MediaView.class);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(v).getFakeSurfaceHolder();
		// Robolectric does not create a SurfaceView's surface by itself, so the holder's callbacks
		// are fired here by hand.
		for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
		return v;
	}

	@Before
	public void setUp()
	{
		// Every test gets half-second clips unless it sets its own length.
		clips(500);
	}

	@Test
	public void appCreatesIntentsAndStorage()
	{
		assertEquals(MediaActivity.class.getName(), App.IntMedia.getComponent().getClassName());
		assertEquals(MenuActivity.class.getName(), App.IntStart.getComponent().getClassName());
		// These checks show the application has set up intents, the storage folder, ten worlds,
		// the screen scale and the fonts before any activity is built.
		assertTrue(new File(Serializ.PathApp).isDirectory());
		assertEquals(10, GameWorld.Worlds.size());
		assertTrue(ScenaParametr.P.SD > 0);
		assertNotNull(Fonts.FontCaption);
	}

	@Test
	public void introPlaysThenMenuStarts()
	{
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		Intent intent = shadowOf(first).getNextStartedActivity();
		// FirstActivity finishes at once. The intent it starts names the clip and carries the
		// intent to start when the clip ends.
		assertTrue(first.isFinishing());
		assertEquals(MediaActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("intro_640x480", intent.getStringExtra("name"));
		Intent menu = intent.getParcelableExtra("intent");
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());

		MediaView v = media(intent);
		MediaActivity a = (MediaActivity) v.getContext();
		View field = (View) v.getParent();
		// The clip's parent is padded by the play field's left and top offsets, so the clip sits
		// in the same centred frame as the scenes.
		assertEquals(ScenaParametr.P.FL, field.getPaddingLeft());
		assertEquals(ScenaParametr.P.FT, field.getPaddingTop());
		// At 400 ms the 500 ms clip has not ended and nothing is started; by 1100 ms it has ended
		// and the menu follows.
		idle(400);
		assertNull(shadowOf(a).getNextStartedActivity());
		idle(700);
		assertEquals(MenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void leavingStopsTheClipAndReturningPlaysItAgain()
	{
		MediaView v = media(((Intent) App.IntMedia.clone()).putExtra("name", "intro_640x480").putExtra("intent", App.IntStart));
		MediaActivity a = (MediaActivity) v.getContext();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(v).getFakeSurfaceHolder();
		idle(100);
		// The surface is destroyed at 100 ms, and for the next 1100 ms, well past the clip's
		// length, no menu starts.
		for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceDestroyed(holder);
		idle(1100);
		assertNull(shadowOf(a).getNextStartedActivity());

		// Once a new surface is created, the clip plays and ends within 1100 ms, and then the menu
		// starts.
		for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
		idle(1100);
		assertEquals(MenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceDestroyed(holder);
	}

	@Test
	public void backSkipsTheClip()
	{
		// A one-minute clip cannot end in the 800 ms this test idles, so only the Back press can
		// start the menu.
		clips(60000);
		Intent intent = ((Intent) App.IntMedia.clone()).putExtra("name", "intro_640x480").putExtra("intent", App.IntStart);
		MediaView v = media(intent);
		MediaActivity a = (MediaActivity) v.getContext();
		// a device reports a call on a stopped player as an error, then completes
		shadowOf((MediaPlayer) ReflectionHelpers.getField(v, "Player")).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		idle(100);
		a.onBackPressed();
		idle(700);
		assertEquals(MenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
