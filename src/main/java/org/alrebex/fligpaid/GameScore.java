/*
 * Static counters for the level being played: load zeroes the hero and opponent counts and copies
 * the arm and wall counts from the level, and save writes all four back to it.
 */
package org.alrebex.fligpaid;

public class GameScore {
	
	public static GameLevel Level;
	public static int accountHero = 0;
	public static int accountArm = 0;
	public static int accountEnd = 7;
	public static int accountWall = 0;	
	public static int accountOppon = 0;
		
	public static void load(GameLevel Level)
	{
		accountHero = 0;
		accountOppon = 0;
		accountArm = Level.accountArm;
		accountWall = Level.accountWall;
		
	}
	public static void save(GameLevel Level)
	{
		Level.accountArm = accountArm;
		Level.accountWall = accountWall;
		Level.accountHero = accountHero;
		Level.accountOppon = accountOppon;
		
	}

   
	
}
