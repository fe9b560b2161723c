/*
 * Animates a field of falling, spinning particles, each a _2DObjectGraphic that onDraw draws and a
 * background thread moves. The constructor scatters them at random over the area. The thread steps
 * each one by wall-clock time about every 20 ms, and respawns it at the top with a new random
 * bitmap, scale, velocity and spin once it passes the left edge or the bottom. start replaces any
 * running thread, and stop and onRecycle wait for it to end.
 */
package org.alrebex.fligpaid._2dspace;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.alrebex.fligpaid.scena.ScenaCommunication;
import org.alrebex.fligpaid.scena.ScenaComponent;
import org.alrebex.fligpaid.scena.ScenaParametr;

public class _2DParticles extends ScenaComponent  implements ScenaCommunication{
	private Random R = new Random();

	public int b, Width, Height, X, Y; // Координаты начала и размеры видимой области
	public float S;
	Bitmap bitmaps[];
	public List<_2DObjectGraphic> Particles = new ArrayList<_2DObjectGraphic>();
		
	public _2DParticles(Bitmap bitmaps[], int countFrame, int Width, int Height, int originX, int originY,
						float scale, int countElem) {
		
		this.bitmaps=bitmaps;
		this.X = originX;
		this.Y = originY;
		this.Width = Width;
		this.Height = Height;
		this.S = scale;
		
		_2DObjectGraphic OG;
		Bitmap bitmap;

		for (int i = 0; i <countElem; i++) {
			bitmap = bitmaps[R.nextInt(bitmaps.length)];
			// Position is random in [0,Width) x [0,Height), and the scale is lowered by up to 0.1;
			// a Width, Height or bitmaps length of zero makes Random throw.
			OG = new _2DObjectGraphic(bitmap, null, countFrame,	new _2DPoint(R.nextInt(Width) , R.nextInt(Height)), 0, 0, scale - R.nextFloat()/10);
			// X speed is -80 to -61 and Y speed 80 to 179, then scaled by P.SD directly on V.
			OG.setVelocity(R.nextInt(20) - 80, R.nextInt(100) + 80); //  m/s
			OG.V.thisMultipByScalar(ScenaParametr.P.SD);
			// Spin is 180 to 359 per second with a random sign, and is also scaled by P.SD.
			OG.setVelocityTang((R.nextInt(180) + 180) * Math.signum(R.nextFloat()-0.5f)); // градусов в сек
			OG.VT *= ScenaParametr.P.SD;
			Particles.add(OG);
		}

	}
	
	
	private void RandMove(_2DObjectGraphic OG) {			// Reinit the particle
		OG.setBitmap(bitmaps[R.nextInt(bitmaps.length)]);
		// X is spread over twice Width, so leftward drift brings particles in from the right; Y
		// restarts at the top edge.
		OG.setPosition( R.nextInt(Width*2) , Y);				
		OG.setScale(S - R.nextFloat()/10);
		OG.setVelocity((R.nextInt(20) - 80), R.nextInt(100) + 80); //  m/s
		OG.V.thisMultipByScalar(ScenaParametr.P.SD);
		OG.setVelocityTang((R.nextInt(180) + 180) * Math.signum(R.nextFloat()-0.5f)); // градусов в сек
		OG.VT *= ScenaParametr.P.SD;
	}
	

	
	
	/*-------------------------- ScenaCommunication ----------------------*/
	
	
	@SuppressLint("WrongCall")
	public void onDraw(Canvas canvas) {
			for (_2DObjectGraphic OG : Particles) {							
					OG.onDraw(canvas);			
			}
	}

	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}


	public void onRecycle(boolean Full) {	
		// The thread is stopped before the list is cleared, so its loop never reads a list that is
		// being emptied.
		if (updateThread!=null) updateThread.Stoped();
		for ( _2DObjectGraphic O : Particles ) O.onRecycle(Full);
		Particles.clear();
	}
	
	public void stop() {
		if (updateThread!=null) updateThread.Stoped();				
	}

	public void start() {
		if (updateThread!=null) updateThread.Stoped();			
		updateThread = new UpdatePosition();
	}
	
	public void onUpdate(int TimeInterval) {
	}


	

	
	
	/*------------------- UpdatePosition -----------------------*/
	
	UpdatePosition updateThread = null;
	
	class UpdatePosition extends Thread {
		/**
		 * Written by Stoped on another thread and read in this loop, hence volatile.
		 */
		volatile boolean On = false;

		public UpdatePosition() {
			setName("Play move particles");
			On = true;
			this.start();
		}

		public void run() {
			super.run();
			Update();
		}

		public void Stoped() {
			On = false;
			try {
				// Waits for the loop to see On false, which takes at most about one 20 ms sleep
				// plus one pass.
				this.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		private void Update() {
			
			long TimeCurrent, TimePrev = System.currentTimeMillis();
			float TimeInterval=0;
			
			_2DObjectGraphic OG;

			while (On) {
				TimeCurrent = System.currentTimeMillis();
				// Milliseconds since the last pass, converted to seconds; the first pass gives
				// about 0.
				TimeInterval = TimeCurrent - TimePrev;
				TimeInterval /= 1000.0f;

				for (int i = 0; i < Particles.size(); i++) {
					OG = Particles.get(i);
					OG.Pos.thisSum(OG.V.getMultipByScalar(TimeInterval));
					OG.setOrintation(OG.PT + OG.VT * TimeInterval);

					if (OG.Pos.X < X || OG.Pos.Y > (Y + Height)) {
						RandMove(OG);
					}

				}
				
				TimePrev = TimeCurrent;

				try {
					sleep(20);
				} catch (InterruptedException e) {
					// An interrupt is only printed; the loop ends only when On is false.
					e.printStackTrace();
				}
			}

		}
	}


}
