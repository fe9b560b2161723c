/*
 * Builds a 4x3 TMX map with two tilesets and five flagged layers, writes it and its images through
 * Serializ, loads it with tmxMap, then checks how the loaded map answers by point, by flag and by
 * cell, and how switching changes it. Each test calls load first, which refills the files and
 * records load progress. The draw helper counts the bitmaps onDraw paints, so visibility can be
 * checked without a real screen.
 */
package org.alrebex.fligpaid.tmx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.alrebex.fligpaid.Serializ;
import org.alrebex.fligpaid._2dspace._2DBound;
import org.alrebex.fligpaid._2dspace._2DCollisionType;
import org.alrebex.fligpaid._2dspace._2DPoint;
import org.alrebex.fligpaid._2dspace._2DPoligon;
import org.alrebex.fligpaid.scena.ScenaParametr;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TmxMapTest
{
	/**
	 * Every value the load listener reports, in order. The first test reads only the last one.
	 */
	private final List<Float> progress = new ArrayList<Float>();
	/**
	 * Set by the Canvas subclass in draw and reset to zero at the start of each draw call.
	 */
	private int drawn = 0;

	/** A layer of the 4x3 map: its properties, then a tile per cell, gid at the given cells. */
	private static String layer(String name, String properties, int gid, int... cells)
	{
		// The width and height of 4 and 3 must match the map header, or the 12 tiles written below
		// would not fill the layer.
		StringBuilder s = new StringBuilder(" <layer name=\"" + name + "\" width=\"4\" height=\"3\">\n  <properties>\n" + properties + "  </properties>\n  <data>\n");
		for (int i = 0; i < 12; i++)
		{
			int g = 0;
			// A cell not in the list gets gid 0, an empty tile. For example, the "walls" layer
			// passes cells 0 and 6, so only those two tiles get gid 1.
			for (int c : cells) if (c == i) g = gid;
			s.append("   <tile gid=\"" + g + "\"/>\n");
		}
		return s.append("  </data>\n </layer>\n").toString();
	}

	private static String property(String name, int value)
	{
		return "   <property name=\"" + name + "\" value=\"" + value + "\"/>\n";
	}

	/** The map fills the 640x480 design frame with 4x3 tiles of 160. */
	private tmxMap load() throws Exception
	{
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/raw/button_back.png"));
		Serializ.saveData(png, "wall");
		Serializ.saveData(png, "lamp");
		// The tmx folder is created before the map is saved under "tmx/map.tmx".
		new File(Serializ.PathApp, "tmx").mkdirs();
		String map = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<map version=\"1.0\" orientation=\"orthogonal\" width=\"4\" height=\"3\" tilewidth=\"160\" tileheight=\"160\">\n"
				+ " <tileset firstgid=\"1\" name=\"wall\" tilewidth=\"160\" tileheight=\"160\">\n"
				+ "  <image source=\"wall_img.png\" width=\"120\" height=\"40\"/>\n </tileset>\n"
				+ " <tileset firstgid=\"2\" name=\"lamp\" tilewidth=\"160\" tileheight=\"160\">\n  <properties>\n"
				+ property("propFrame", 2) + "  </properties>\n"
				+ "  <image source=\"lamp_img.png\" width=\"120\" height=\"40\"/>\n </tileset>\n"
				+ layer("walls", property("flagBound", tmx.flagBound), 1, 0, 6)
				+ layer("teleport", property("flagTeleport", tmx.flagTeleport), 1, 5, 10)
				+ layer("switch", property("propSwitch", 1) + property("flagSwitch", tmx.flagSwitch), 2, 3)
				+ layer("door", property("propSwitch", 1) + property("flagBound", tmx.flagBound), 1, 7)
				+ layer("finish", property("flagFinish", tmx.flagFinish), 1, 11)
				+ "</map>\n";
		Serializ.saveData(map.getBytes("UTF-8"), "tmx/map.tmx");
		return new tmxMap(RuntimeEnvironment.getApplication(), "tmx/map.tmx", new tmxMap.TmxMapLoadListener()
		{
			@Override
			public void onChangeProgress(float proc)
			{
				progress.add(proc);
			}
		});
	}

	private static _2DPoint center(int cell)
	{
		float side = 160 * ScenaParametr.P.SD;
		// Column is cell % 4 and row is cell / 4, each shifted by half a side. For cell 6 that is
		// column 2 and row 1, so the point is FL + 2.5 side, FT + 1.5 side.
		return new _2DPoint(ScenaParametr.P.FL + (cell % 4 + 0.5f) * side, ScenaParametr.P.FT + (cell / 4 + 0.5f) * side);
	}

	private int draw(tmxMap map)
	{
		drawn = 0;
		// Only the drawBitmap overload taking Rect and RectF is counted. Bitmaps drawn through any
		// other overload are not.
		map.onDraw(new Canvas()
		{
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint)
			{
				drawn++;
			}
		});
		return drawn;
	}

	@Test
	public void mapLoadsAndAnswersByPointAndFlag() throws Exception
	{
		tmxMap map = load();
		assertEquals(100f, progress.get(progress.size() - 1), 0.001f);
		assertEquals(5, map.layers.size());
		// One polygon per cell of the 4x3 grid, whether or not a tile fills it.
		assertEquals(12, map.poligons.size());

		assertEquals(tmx.flagBound, map.getFlag(center(0)));
		assertEquals(tmx.flagTeleport, map.getFlag(center(10)));
		assertEquals(0, map.getFlag(center(2)));
		// This point lies 400 scaled units left of the frame, outside every cell, so it has no
		// flag and no polygon.
		_2DPoint left = new _2DPoint(ScenaParametr.P.FL - 400 * ScenaParametr.P.SD, ScenaParametr.P.FT);
		assertEquals(0, map.getFlag(left));
		assertNull(map.getPoligon(left));
		assertSame(map.poligons.get(6), map.getPoligon(center(6)));
		assertSame(map.poligons.get(11), map.getPoligon(tmx.flagFinish));
		_2DPoint c = map.getCenterForPoligon(map.poligons.get(6));
		assertEquals(center(6).X, c.X, 0.01f);
		assertEquals(center(6).Y, c.Y, 0.01f);
		for (_2DBound b : map.poligons.get(0).bounds) assertEquals(_2DCollisionType.Shift, b.type);

		// The teleport layer holds only cells 5 and 10, so leaving cell 5 leads to cell 10.
		assertSame(map.poligons.get(10), map.getNewLocation(map.poligons.get(5)));
		List<_2DPoligon> p = map.poligons;
		// Cell 5 is column 1, row 1, and the expected cells 0, 2, 8 and 10 are its four diagonal
		// neighbours, in this order.
		assertArrayEquals(new _2DPoligon[] {p.get(0), p.get(2), p.get(8), p.get(10)}, map.getPoligonsNear(p.get(5)));
	}

	@Test
	public void switchTogglesItsLayersAndTheirFlags() throws Exception
	{
		tmxMap map = load();
		// Layers keep file order, so index 2 is the "switch" layer, whose tile uses the lamp
		// tileset, and index 3 is "door".
		tmxLayer lamp = map.layers.get(2), door = map.layers.get(3);
		// The lamp tileset sets propFrame to 2, which the test expects as the frame count.
		assertEquals(2, lamp.objects.get(0).getSpriteCurent().FrameCount);
		// The expected count of 5 matches the five layers, and drops to 4 once the door layer
		// stops drawing.
		assertEquals(5, draw(map));

		map.switchObject(map.poligons.get(3));
		assertEquals(1, lamp.objects.get(0).getSpriteCurent().FrameCurent);
		assertEquals(0, door.draw);
		assertEquals(0, map.getFlag(center(7)));
		assertEquals(4, draw(map));
		// the open door passes, save its side shared with the wall at cell 6
		List<_2DBound> door7 = map.poligons.get(7).bounds;
		assertEquals(_2DCollisionType.Shift, door7.get(0).type);
		for (int i = 1; i < 4; i++) assertEquals(_2DCollisionType.Pass, door7.get(i).type);

		// A second switch restores the first frame, the door flag and full Shift bounds.
		map.switchObject(map.poligons.get(3));
		assertEquals(0, lamp.objects.get(0).getSpriteCurent().FrameCurent);
		assertEquals(tmx.flagBound, map.getFlag(center(7)));
		assertEquals(5, draw(map));
		for (_2DBound b : door7) assertEquals(_2DCollisionType.Shift, b.type);
	}
}
