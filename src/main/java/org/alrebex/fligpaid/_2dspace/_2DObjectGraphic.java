/*
 * Draws a physics object as a static bitmap and/or a current sprite at its position, rotated by
 * its orientation and scaled by its own scale, a depth factor from its Y and a scene factor. Named
 * sprites are kept in a list, and one is made current either by name or, for 16-frame course
 * sprites, by the direction of a velocity. SP is written only in onDraw, and getPointTouch reads
 * it. Touch events go to an optional GestureDetector.
 */
package org.alrebex.fligpaid._2dspace;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.alrebex.fligpaid.scena.ScenaCommunication;
import org.alrebex.fligpaid.scena.ScenaParametr;

public class _2DObjectGraphic extends _2DObjectPhisic implements ScenaCommunication{

	/**
	 * Static, so every instance shares it and each constructor resets it; the stroke width is
	 * whatever the last constructor to run set.
	 */
	public static Paint Pa = new Paint();

	private Bitmap bitmap;
	private int bitmapHeight, bitmapWidth;
	
	private GestureDetector GestDetect = null;
	
    public boolean visible = true;
    
    private boolean perspective=true;
	private List<Pair<String,_2DSprite>> Sprites = new ArrayList<Pair<String,_2DSprite>>();
	private _2DSprite SpriteCurent;

	/**
	 * "sprites" feeds the "Pasiv" sprite and "bitmap" is the static bitmap.
	 */
	public _2DObjectGraphic(Bitmap sprites, Bitmap bitmap, int countFrame,
			_2DPoint pos, float width, float height, float scale) {
		// Weight 1 and zero velocity; the sprite sheet becomes the current sprite under the name
		// Pasiv.
		super(1, pos, new _2DVector(0, 0));
		SpriteCurent = new _2DSprite(sprites, countFrame, 20, this);
		Sprites.add(Pair.create("Pasiv", SpriteCurent));

		this.bitmap = bitmap;
		this.S = scale;
		this.W = width;
		this.H = height;

		if (this.bitmap != null) {
			bitmapHeight = bitmap.getHeight();
			bitmapWidth = bitmap.getWidth();
		}

		Pa.setStyle(Paint.Style.FILL);
		Pa.setColor(Color.BLUE);
		Pa.setStrokeWidth(1);
		Pa.setTextSize(20);
	}

	public _2DObjectGraphic(Bitmap Bitmap, _2DPoint Position, float Width,
			float Height, float Scale) {
		// Weight 5 and no sprite is created, so SpriteCurent stays null until setBitmap is called,
		// or addSprite then setSprite.
		super(5, Position, new _2DVector(0, 0));

		bitmap = Bitmap;
		S = Scale;
		W = Width;
		H = Height;

		if (bitmap != null) {
			bitmapHeight = bitmap.getHeight();
			bitmapWidth = bitmap.getWidth();
		}

		Pa.setStyle(Paint.Style.FILL);
		Pa.setColor(Color.BLUE);
		Pa.setStrokeWidth(2);
		Pa.setTextSize(20);
	}

	public void onRecycle(boolean Full) {
		for (Pair<String,_2DSprite> P : Sprites) {
				P.second.Recycle(Full);
		}
		Sprites.clear();
		// The bitmap is recycled only on a full recycle, while the sprite list is emptied in both
		// cases.
		if (bitmap!=null && Full) bitmap.recycle();
	}

	@SuppressLint("WrongCall")
	public void onDraw(Canvas canvas) {

		if (visible) {
			// Example: P.P 0.001, P.SN 1000 and Pos.Y 600 give SP = 1 - 0.001*400 = 0.6.
			if (perspective) SP = 1F - ScenaParametr.P.P*(ScenaParametr.P.SN - Pos.Y);
			else SP = 1;	
			
			canvas.save();
			// Translate, then rotate, then scale, so the image turns about Pos and scaling does
			// not shift it.
			canvas.translate(Pos.X, Pos.Y);
			canvas.rotate(PT);
			canvas.scale(
					(S * SP)*ScenaParametr.P.SD,
					(S * SP)*ScenaParametr.P.SD);

			if (bitmap != null) {
				canvas.drawBitmap(bitmap, -bitmapWidth/2, -bitmapHeight/2, null);
			}

			if (SpriteCurent != null) {
				SpriteCurent.onDraw(canvas);
			}
			

			canvas.restore();
		}

	}
		
	public boolean onTouchEvent(MotionEvent event) {
		if (GestDetect !=null) GestDetect.onTouchEvent(event);
		return false;
	}

	
	public void onUpdate(int TimeInterval) {		
	}

	public void setPerspective(boolean p) {
		perspective = p;	
	}

	// TIP - изменяем картинку в зависимости от направления поворота объекта
	public void setVelocityCourse(_2DVector v) {
		if (SpriteCurent!=null ) {
			if (v.X==0 && v.Y==0) return;
			// Only a 16-frame sprite flagged course and not playing with a listener is steered;
			// the magnitude of thisAngleK picks a band, and the signs of X and Y pick the frame
			// within it.
			if (SpriteCurent.FrameCount==16 && SpriteCurent.course && (!SpriteCurent.isPlayWithListener())) {
				float Tan = Math.abs(v.thisAngleK());
				if (Tan < 0.19891236) {
					if (v.X < 0)
						SpriteCurent.setFrame(12);
					else
						SpriteCurent.setFrame(4);
				} else if (Tan < 0.66817863) // 33.75
				{
					if (v.X < 0) {
						if (v.Y < 0)
							SpriteCurent.setFrame(11);
						else
							SpriteCurent.setFrame(13);
					} else {
						if (v.Y < 0)
							SpriteCurent.setFrame(5);
						else
							SpriteCurent.setFrame(3);
					}
				} else if (Tan < 1.49660576) // 56.25
				{
					// Example: a Tan of 1 falls in this band, giving frame 2 when X and Y are both
					// positive and frame 10 when both are negative.
					if (v.X < 0) {
						if (v.Y < 0)
							SpriteCurent.setFrame(10);
						else
							SpriteCurent.setFrame(14);
					} else {
						if (v.Y < 0)
							SpriteCurent.setFrame(6);
						else
							SpriteCurent.setFrame(2);
					}
				} else if (Tan < 5.02733949) // 78.75
				{
					if (v.X < 0) {
						if (v.Y < 0)
							SpriteCurent.setFrame(9);
						else
							SpriteCurent.setFrame(15);
					} else {
						if (v.Y < 0)
							SpriteCurent.setFrame(7);
						else
							SpriteCurent.setFrame(1);
					}
				} else
				{
					// Steepest band: only the sign of Y decides, between frames 8 and 0.
					if (v.Y < 0)
						SpriteCurent.setFrame(8);
					else
						SpriteCurent.setFrame(0);
				}
			}
		}
	}

	public void setBitmap(Bitmap newBitmap) {
		// A one-frame sprite replaces the current one but is not added to Sprites, so
		// getNameSprite finds no name for it.
		SpriteCurent = new _2DSprite(newBitmap,1,20,this);
	}

	/*------------------- Sprites --------------------*/
	
	
	
	public void addSprite(String Name, _2DSprite sprite) {
		// Names are not checked for duplicates; lookups return the first case-insensitive match.
		Sprites.add(Pair.create(Name,sprite));
	}
	
	public _2DSprite setSprite(String Name) {
		for (Pair<String,_2DSprite> PairCurent : Sprites) {
			if (PairCurent.first.equalsIgnoreCase(Name)) {
				SpriteCurent = PairCurent.second;
				return SpriteCurent;
			}
		}
		return null;
	}

	
	
	public _2DSprite getSprite(String Name) {
		for (Pair<String,_2DSprite> PairCurent : Sprites) 
			if (PairCurent.first.equalsIgnoreCase(Name)) return PairCurent.second;
		return null;
	}

	public String getNameSprite(_2DSprite sprite) {
		for (Pair<String,_2DSprite> PairCurent : Sprites) 
			if (PairCurent.second == sprite) return PairCurent.first;
		return null;
	}
	
	public _2DSprite getSpriteCurent() {
		return SpriteCurent;
	}

	/*------------------- GestureDetector --------------------*/
	
	public void setOnGestureListener(GestureDetector.OnGestureListener Listener) {
		GestDetect = new GestureDetector(Listener);
	}
	
	
	/*---------------------------------------*/

	public boolean PointDown(_2DVector PointWork, int Radius) {
		double R = Math.sqrt(Math.pow(PointWork.X - Pos.X, 2) + Math.pow(PointWork.Y - Pos.Y, 2));
		// Strictly inside: a point exactly Radius away returns false.
		if (Radius > R) return true;
		else return false;
	}
	
	public _2DPoint getPointTouch(_2DObjectPhisic obj) {
		// Half the height times scale and SP from the last onDraw; for example, H 40, S 1 and SP
		// 0.5 give 10.
		float distanceTouch = H/2 * S * SP;
		_2DVector normal = Pos.getVectorBegining(obj.Pos);
		normal.thisNormal();
		return Pos.getSum( normal.getMultipByScalar(distanceTouch));		
	}
	
	public _2DPoint getPointTouch(_2DBound b) {
		float distanceTouch = H/2 * S * SP;
		// Aims at the Begin point of the segment that getDistance returns from the bound toward
		// Pos.
		_2DVector normal = Pos.getVectorBegining(b.segment.getDistance(Pos).Begin);
		normal.thisNormal();
		return Pos.getSum( normal.getMultipByScalar(distanceTouch));	
	}
	
	
	
}
