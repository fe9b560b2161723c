/*
 * One map layer parsed from a tag's tokens, with properties that can switch its drawing off.
 * addObject places one tile image at a grid cell in screen coordinates and loads its bitmap, and
 * wraps an image with more than one frame in an animated sprite object. onDraw draws the static
 * bitmap centred on position when there are no objects and draws the objects otherwise; recycle
 * releases those objects.
 */
package org.alrebex.fligpaid.tmx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.alrebex.fligpaid.Serializ;
import org.alrebex.fligpaid._2dspace._2DObjectGraphic;
import org.alrebex.fligpaid._2dspace._2DPoint;
import org.alrebex.fligpaid._2dspace._2DSprite;
import org.alrebex.fligpaid.scena.ScenaParametr;

public class tmxLayer
{
	public int countRow;
	public int countColumn;
	public String name;
	public List <tmxTile>tiles;	
	public List <tmxProperty>properties;
	/**
	 * 0 turns drawing off; default 1, set from the propDraw property.
	 */
	public int draw;
	Context context;
	
	public Bitmap bitmap;
	private Rect rectSrc;
	private RectF rectDst;
	public _2DPoint position;
	
	public List<_2DObjectGraphic>objects;

	public tmxLayer(Context context, String[] strings)
	{
		countRow = 0;
		countColumn = 0;
		name = "";
		tiles = new ArrayList<tmxTile>();
		properties = new ArrayList <tmxProperty>(); 
		this.context = context;
		draw = 1;
		
		bitmap = null;
		rectSrc = null;
		rectDst = null;
		position = new _2DPoint(0, 0);
		objects = new ArrayList<_2DObjectGraphic>();
		parseLayer(strings);
	}

	public void parseLayer(String[] strings)
	{
		for (int i = 1; i < strings.length; i++)
		{
			if(strings[i].startsWith(tmx.name))
				name = strings[i].replace(tmx.name, "");
			else 
				if(strings[i].startsWith(tmx.width)) countColumn = Integer.parseInt(strings[i].replace(tmx.width, ""));
				else if(strings[i].startsWith(tmx.height)) countRow = Integer.parseInt(strings[i].replace(tmx.height, ""));
		}
	}

	@SuppressLint("WrongCall")
	public void onDraw(Canvas canvas)
	{
		// Nothing draws until addObject has loaded a bitmap, animated layers included.
		if(bitmap == null || draw == 0) return;

		if(objects.size() == 0)
		{
			canvas.save();

			// rectDst is centred on the origin, so translating to position centres the bitmap
			// there, and scaling by SD afterwards resizes it around that centre.
			canvas.translate(position.X, position.Y);
			canvas.scale(ScenaParametr.P.SD, ScenaParametr.P.SD);
			canvas.drawBitmap(bitmap, rectSrc, rectDst, null);

			canvas.restore();
		}
		else
		{
			for(int i = 0; i < objects.size(); i++) objects.get(i).onDraw(canvas);
		}
	}
	
	public void recycle()
	{
		for(int i = 0; i < objects.size(); i++) objects.get(i).onRecycle(true);
	}
	
	public void propertiesAdd(tmxProperty property)
	{
		properties.add(property);
		
		// Only the last propDraw property added counts.
		if(property.name.compareTo(tmx.propDraw) == 0) draw = property.value;
	}
	
	public void addObject(int index, tmxTileSet tileset)
	{
		// The cell index is row-major and countColumn must be non-zero: with 10 columns, index 23
		// is column 3, row 2. With tileWidth 32, one 32-wide frame, SD 1 and FL 0, x = 96 + 16 =
		// 112, the frame's centre. y adds half the full image height.
		float x = ((index % countColumn) * tileset.tileWidth) * ScenaParametr.P.SD + 
				((tileset.image.width / tileset.image.frame)*0.5f) * ScenaParametr.P.SD + ScenaParametr.P.FL;
		float y = ((index / countColumn) * tileset.tileHeight) * ScenaParametr.P.SD + 
				((tileset.image.height)*0.5f) * ScenaParametr.P.SD + ScenaParametr.P.FT;
		position.set(x, y);

		try
		{
			// A failed load is swallowed and bitmap stays null unless loadDataTmx returned one, in
			// which case onDraw still skips the layer.
			bitmap = Serializ.loadDataTmx(tileset.image.source, context);

			rectSrc = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

			rectDst = new RectF(-bitmap.getWidth()*0.5f , - bitmap.getHeight()*0.5f, 
					bitmap.getWidth()*0.5f, bitmap.getHeight()*0.5f);
 		}
		catch(Exception e){}

		// animated tiles are drawn through a sprite object
		if(tileset.image.frame > 1)
		{
			// The frame count given here matches the width divided by frame used for x above;
			// frame 0 is set before play starts with the tileset's play value.
			_2DObjectGraphic obj = new _2DObjectGraphic(null, new _2DPoint(x, y),
					tileset.tileWidth * ScenaParametr.P.SD,
					tileset.tileHeight * ScenaParametr.P.SD, 1);
			obj.addSprite("current", new _2DSprite(bitmap, false, tileset.image.frame, tileset.image.freq, null));
			obj.setSprite("current").setFrameMoment(0);
			obj.getSpriteCurent().play(tileset.image.play);
			obj.setPerspective(false);
			objects.add(obj);
		}
	}
}
