/*
 * Checks which art the achievements board draws for a world's passed levels. Each content name
 * gets its own bitmap, and a canvas that only listens records the names of the bitmaps drawn.
 */
package org.alrebex.fligpaid.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alrebex.fligpaid.GameWorld;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchieveMenagerTest
{
	private final Map<String, Bitmap> art = new HashMap<String, Bitmap>();
	private final List<String> drawn = new ArrayList<String>();

	/** The names of the art the board draws, one bitmap per name. */
	private List<String> draw()
	{
		// One distinct 1x1 bitmap per content name lets each drawn bitmap be traced back to its
		// name.
		for (String name : GameWorld.getAllContentList()) art.put(name, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		new AchieveMenager(null, null, GameWorld.Worlds, art).onDraw(new Canvas()
		{
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint)
			{
				// Bitmaps are matched by identity, and drawn is shared, so callers clear it
				// between draws.
				for (Map.Entry<String, Bitmap> e : art.entrySet()) if (e.getValue() == bitmap) drawn.add(e.getKey());
			}
		});
		return drawn;
	}

	@Test
	public void newLevelUnlocksOnceFiveLevelsArePassed()
	{
		GameWorld w = GameWorld.Worlds.get(0);
		for (int i = 0; i < 4; i++) w.Levels.get(i).passed = true;
		draw();
		assertTrue(drawn.contains(GameWorld.pathButtonLevelAchDisable));
		// With four of five levels passed, the new-level button is drawn disabled.
		assertFalse(drawn.contains(w.pathButtonAchEnable));
		drawn.clear();
		w.Levels.get(4).passed = true;
		draw();
		assertTrue(drawn.contains(w.pathButtonAchEnable));
	}

	@Test
	public void achievementsAreEarnedFromZeroToThree()
	{
		GameWorld w = GameWorld.Worlds.get(3);
		// Achievements earned by levels passed: zero to two passed levels earn none, and three,
		// four and five earn one, two and three.
		int[] earned = {0, 0, 0, 1, 2, 3};
		for (int passed = 0; passed <= 5; passed++)
		{
			for (int i = 0; i < 5; i++) w.Levels.get(i).passed = i < passed;
			drawn.clear();
			draw();
			assertEquals(earned[passed] > 0, drawn.contains(w.pathAch1));
			assertEquals(earned[passed] > 1, drawn.contains(w.pathAch2));
			assertEquals(earned[passed] > 2, drawn.contains(w.pathAch3));
		}
	}
}
