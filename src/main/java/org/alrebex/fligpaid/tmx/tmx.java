/*
 * Shared tokens for the line-based TMX map reader. Attribute prefixes that end in '=' are matched
 * with startsWith and stripped with replace, element names identify tags, and the prop names match
 * custom property names. The flag constants are distinct single bits, so several fit in one int
 * and each is tested with a bitwise and.
 */
package org.alrebex.fligpaid.tmx;

public class tmx
{
	public final static String path = "tmx/";
	public final static String map = "map";
	public final static String width = "width=";
	public final static String height = "height=";
	public final static String tilewidth = "tilewidth=";
	public final static String tileheight = "tileheight=";
	public final static String source = "source=";
	
	public final static String firstgid = "firstgid=";
	public final static String tileset = "tileset";
	public final static String name = "name=";	
	public final static String image = "image";
	public final static String propFreq = "propFreq";
	public final static String propFrame = "propFrame";
	public final static String propPlay = "propPlay";

	public final static String layer = "layer";
	public final static String propSwitch = "propSwitch";
	public final static String propDraw = "propDraw";
	public final static String property = "property";
	public final static String value = "value=";
	public final static String data = "data";
	public final static String tile = "tile";
	public final static String gid = "gid=";
	public final static String id = "id=";
	/**
	 * Values 1, 2, 4, 8, 16 and 32: for example flagStart | flagDead gives 34.
	 */
	public final static int flagBound = 0x00000001;
	public final static int flagStart = 0x00000002;
	public final static int flagFinish = 0x00000004;
	public final static int flagTeleport = 0x00000008;
	public final static int flagSwitch = 0x00000010;
	public final static int flagDead = 0x00000020;
}
