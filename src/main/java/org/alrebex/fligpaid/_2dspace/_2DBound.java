/*
 * Pairs a segment with a collision type, and draws it with the shared paint _2DObjectGraphic.Pa:
 * green for Pass, red for Shift. Any other type keeps whatever color the paint last had.
 */
package org.alrebex.fligpaid._2dspace;

import android.graphics.Canvas;
import android.graphics.Color;

public  class _2DBound  {
	public _2DSegment segment;
	public _2DCollisionType type;
	
	public _2DBound(_2DSegment S, _2DCollisionType T){
		segment = S;
		type = T;
	}
	
	public _2DBound(_2DPoint PBegin,_2DPoint PEnd, _2DCollisionType T){
		this(new _2DSegment(PBegin, PEnd), T);
	}
	
	public void Recycle (){
		
	}

	public void onDraw(Canvas canvas){
		if (this.type == _2DCollisionType.Pass)
			_2DObjectGraphic.Pa.setColor(Color.GREEN);
		else if (this.type == _2DCollisionType.Shift)
			_2DObjectGraphic.Pa.setColor(Color.RED);
		canvas.drawLine(
				this.segment.Begin.X, 
				this.segment.Begin.Y, 
				this.segment.End.X, 
				this.segment.End.Y, 
				_2DObjectGraphic.Pa);
	}
}
