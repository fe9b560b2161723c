/*
 * Checks the scene fade, the view loading task with its wait view, and how a scene activity delays
 * starting and finishing until its cover has run.
 */
package org.alrebex.fligpaid.scena;

import static org.alrebex.fligpaid.LaunchTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.alrebex.fligpaid.App;
import org.alrebex.fligpaid.levels.LevelsActivity;
import org.alrebex.fligpaid.screen.ActivitySceneBase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScenaTest
{
	private int darkEnds = 0, lightEnds = 0;

	@Test
	public void fadeCallsItsListenerOnceAtItsEnd()
	{
		ScenaDialog d = new ScenaDialog(RuntimeEnvironment.getApplication());
		// A 500 ms dark fade calls its listener once at its end, leaving alpha at 1.
		d.dark(500, () -> darkEnds++);
		idle(400);
		assertEquals(0, darkEnds);
		idle(200);
		assertEquals(1, darkEnds);
		assertEquals(1f, d.getAlpha(), 0);
		idle(1000);
		// Further time never calls the listener again.
		assertEquals(1, darkEnds);

		// a new fade replaces the one under way: only its own listener is called
		d.dark(500, () -> darkEnds++);
		idle(100);
		d.light(-500, () -> lightEnds++);
		idle(1000);
		// The dark counter stays at 1, and alpha ends at 0 with the light fade.
		assertEquals(1, darkEnds);
		assertEquals(1, lightEnds);
		assertEquals(0f, d.getAlpha(), 0);
	}

	@Test
	public void loadViewTaskShowsWaitThenTheView() throws Exception
	{
		ActivitySceneBase a = Robolectric.buildActivity(LevelsActivity.class).setup().get();
		Scena shown = new Scena(a);
		a.setContentView(shown);
		idle(1100);
		final View loaded = new View(a);
		a.setContentView(new ActivitySceneBase.LoadViewTask()
		{
			@Override
			public View doLoadView(Activity activity)
			{
				return loaded;
			}
		});
		// A view with id 2 shows at once while the task loads.
		assertNotNull(a.findViewById(2));
		Thread.sleep(1100);
		idle(100);
		// The loaded view is not attached yet.
		assertNull(loaded.getParent());
		idle(500);
		assertNull(a.findViewById(2));
		assertNotNull(loaded.getParent());
		// Later the wait view goes, the loaded view is attached and the earlier scene is removed.
		assertNull(shown.getParent());
	}

	@Test
	public void startAndFinishGoThroughTheCover()
	{
		ActivitySceneBase a = Robolectric.buildActivity(LevelsActivity.class).setup().get();
		a.startActivity(App.IntAchieve);
		// Nothing starts at once, and after about 600 ms the same intent object is started.
		assertNull(shadowOf(a).getNextStartedActivity());
		idle(600);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertSame(App.IntAchieve, next);

		a.finish();
		// finish is also deferred until the cover has run.
		assertFalse(a.isFinishing());
		idle(600);
		assertTrue(a.isFinishing());
	}
}
