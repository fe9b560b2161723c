/*
 * Checks the progress rules GameWorld derives from the passed flags on the shared worlds that
 * GameLevel.init builds: the current world and level, the next level, extra levels, and saving and
 * restoring progress. It also checks how GameScore copies a level's counters. The tests set passed
 * flags directly on levels, and each one assumes all levels start unpassed.
 */
package org.alrebex.fligpaid;

import static org.alrebex.fligpaid.LaunchTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.alrebex.fligpaid.menu.MenuActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest
{
	private static GameLevel level(int world, int level)
	{
		return GameWorld.Worlds.get(world).Levels.get(level);
	}

	private static void pass(int world)
	{
		// Marks levels 0 to 4, the five ordinary ones, and leaves the extra level at index 5
		// untouched.
		for (int i = 0; i < 5; i++) level(world, i).passed = true;
	}

	@Test
	public void currentWorldAndLevelFollowThePassedLevels()
	{
		GameWorld w = GameWorld.Worlds.get(0);
		assertSame(w, GameWorld.getWorldCurent());
		assertSame(level(0, 0), w.getLevelCurent());
		level(0, 0).passed = true;
		assertSame(level(0, 1), w.getLevelCurent());
		// The current level is the first unpassed one: with one level passed, it is level 1 and
		// the index is 1.
		assertEquals(1, w.getLevelCurentIndex());

		pass(0);
		assertSame(GameWorld.Worlds.get(1), GameWorld.getWorldCurent());
		// With all five passed the index reaches 5, but the current level stays the last ordinary
		// one and the current world moves on. After all ten worlds are passed, the world index
		// stays at 9, the last.
		assertSame(level(0, 4), w.getLevelCurent());
		assertEquals(5, w.getLevelCurentIndex());
		for (int i = 0; i < 10; i++) pass(i);
		assertEquals(9, GameWorld.getWorldIndexCurrent());
	}

	@Test
	public void nextLevelGoesOnWithinAndAcrossWorlds()
	{
		assertSame(level(0, 1), GameWorld.getNextLevel(level(0, 0)));
		assertSame(level(1, 0), GameWorld.getNextLevel(level(0, 4)));
		// After the last world, and for a level that belongs to no world, getNextLevel gives a
		// level with the default caption rather than null.
		assertEquals("", GameWorld.getNextLevel(level(9, 4)).caption);
		assertEquals("", GameWorld.getNextLevel(new GameLevel()).caption);
	}

	@Test
	public void additionalLevelsOpenWithAWorldsFiveLevels()
	{
		GameLevel extra = GameWorld.Worlds.get(0).getLevelAdditional();
		assertEquals("New", extra.caption);
		assertSame(level(0, 5), extra);
		// Counted are the extra levels whose world has its five levels passed and which are not
		// passed themselves. Worlds 0 and 2 give 2, and passing world 0's extra level brings the
		// count to 1.
		assertEquals(0, GameWorld.getCountLevelAdditional());
		pass(0);
		pass(2);
		assertEquals(2, GameWorld.getCountLevelAdditional());
		// A world with its five levels passed shows all three achievements.
		assertEquals(3, GameWorld.Worlds.get(0).getCountAchiev());
		extra.passed = true;
		assertEquals(1, GameWorld.getCountLevelAdditional());
	}

	@Test
	public void savedProgressComesBackWhenTheMenuStarts()
	{
		pass(3);
		// The activity is only built, not created, and serves only as the context for saving.
		GameWorld.save(Robolectric.buildActivity(MenuActivity.class, App.IntStart).get());
		// Initialising again clears every passed flag, so the value checked next must come from
		// the saved data.
		GameLevel.init(RuntimeEnvironment.getApplication());
		assertFalse(level(3, 4).passed);
		Robolectric.buildActivity(MenuActivity.class, App.IntStart).setup();
		// MenuActivity's onCreate calls GameWorld.load, which brings the saved flags back.
		idle(600);
		assertTrue(level(3, 4).passed);
		assertFalse(level(4, 0).passed);
		assertSame(level(4, 0), GameWorld.getNextLevel(level(3, 4)));
	}

	@Test
	public void scoreLoadsAndSavesTheLevelsCounters()
	{
		GameLevel l = level(0, 0);
		l.accountArm = 3;
		l.accountWall = 4;
		GameScore.accountHero = 9;
		GameScore.accountOppon = 9;
		// load resets the hero and opponent counts to 0 and copies arm and wall from the level.
		// save copies all four back, so wall keeps its 4.
		GameScore.load(l);
		assertEquals(0, GameScore.accountHero);
		assertEquals(0, GameScore.accountOppon);
		assertEquals(3, GameScore.accountArm);
		assertEquals(4, GameScore.accountWall);
		GameScore.accountHero = 5;
		GameScore.accountOppon = 6;
		GameScore.accountArm = 7;
		GameScore.save(l);
		assertEquals(5, l.accountHero);
		assertEquals(6, l.accountOppon);
		assertEquals(7, l.accountArm);
		assertEquals(4, l.accountWall);
	}
}
