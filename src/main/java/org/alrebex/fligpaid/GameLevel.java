package org.alrebex.fligpaid;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One level of a world: its caption, whether it is passed and the counters GameScore keeps for it.
 */
public class GameLevel implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String caption = "";
	public boolean passed = false;
	public GameWorld World = null;
	public int accountArm = 0;
	public int accountWall = 0;
	public int accountHero = 0;
	public int accountOppon = 0;

	public GameLevel()
	{
	}

	/**
	 * A level names no content of its own: the game modes that would load it are not in this
	 * source.
	 */
	public List<String> getContentList()
	{
		return new ArrayList<String>();
	}

	/**
	 * Ten worlds, "world_01" to "world_10", each of five levels and the extra level "New".
	 */
	public static void init(Context context)
	{
		// Replaces the whole list, so a second call drops every passed flag and counter held in
		// memory.
		GameWorld.Worlds = new ArrayList<GameWorld>();
		for (int iw = 1; iw <= 10; iw++)
		{
			GameWorld w = new GameWorld("world", String.format("%02d", iw));
			// Six levels per world: indexes 0 to 4 are numbered, index 5 is the extra level.
			for (int il = 1; il <= 6; il++)
			{
				GameLevel l = new GameLevel();
				l.caption = il <= 5 ? String.valueOf(il) : "New";
				w.AddLevel(l);
			}
			GameWorld.Worlds.add(w);
		}
	}
}
