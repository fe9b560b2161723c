package org.alrebex.fligpaid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.alrebex.fligpaid.media.MediaActivity;
import org.alrebex.fligpaid.media.MediaView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Starts the program as the device would: launches FirstActivity, plays the clips, starts each
 * activity the app asks for and writes a screenshot of each screen to target/screens/.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h480dp-land-mdpi")
public class Start
{
	@Test
	public void start() throws Exception
	{
		// the device knows each clip: half a second long
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		File dir = new File("target/screens");
		dir.mkdirs();
		Activity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
		Intent next;
		// Follows each activity the previous one started, until one starts none. i numbers the
		// screenshots.
		for (int i = 1; (next = shadowOf(activity).getNextStartedActivity()) != null; i++)
		{
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			// The clip screen needs its surface, and the shadow SurfaceView does not create it by
			// itself.
			if (activity instanceof MediaActivity) createSurfaces(activity.getWindow().getDecorView());
			// the load, the fades and the clip run on the main looper's clock
			Thread.sleep(1200);
			// Moves the looper's clock 1200 ms on, longer than the 500 ms clips.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
			View decor = activity.getWindow().getDecorView();
			// The decor view must be laid out, because a zero width or height makes createBitmap
			// throw.
			Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bmp));
			// Gives names like "02-MediaActivity.png". The number keeps the files in launch order.
			String name = String.format("%02d-%s.png", i, activity.getClass().getSimpleName());
			try (FileOutputStream out = new FileOutputStream(new File(dir, name)))
			{
				// PNG is lossless, so the quality argument has no effect.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen " + activity.getClass().getName() + " -> target/screens/" + name);
		}
	}

	/** The device creates the surface of each SurfaceView once it is shown. */
	private static void createSurfaces(View view)
	{
		// Stops at a MediaView. Other views are searched depth first.
		if (view instanceof MediaView)
		{
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((MediaView) view).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
		}
		else if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				createSurfaces(((android.view.ViewGroup) view).getChildAt(i));
	}
}
