/*
 * Plays a horizontal strip of equal-width frames, drawing the current frame centred on the origin.
 * Each playback runs on a SpritePlay thread that turns elapsed wall time into a frame index and
 * writes shared fields (FrameCurent, Sign, End, Peak, playWithListener) that the drawing side
 * reads. Methods that start a new thread stop and join any running one first, and a playback
 * started with listeners blocks further setFrame calls until it ends or pauses.
 */
package org.alrebex.fligpaid._2dspace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public class _2DSprite {

	public Bitmap B;
	SpritePlay SP = null;
	int FrameX = 0;
	int FrameY = 0;
	public int FrameWidth;
	public int FrameHeight;

	private RectF rectTarget;
	private Rect rectFrame;

	public int FrameCount;
	int timeAll;
	int timeFrame;
	public int Sign;
	public int Peak;
	public int End;
	public int Play = 0;
	private float timeout = 20;
	private volatile int sleep = (int) timeout;
	public int FrameCurent = 0;
	public int FrameEnd = -1;
	public int FrameNext = 0;
	private _2DObjectGraphic Parent;
	public boolean course = false;

	private volatile boolean playWithListener = false;

	public interface SpriteFrameListener {

		void onFrame(_2DObjectGraphic parent);

	}

	public _2DSprite(Bitmap B, int FrameCount, int Freq,
			_2DObjectGraphic Parent) {
		this.B = B;
		this.FrameCount = FrameCount;
		// Frames sit side by side, so each is the bitmap width divided by FrameCount, with integer
		// division dropping any remainder.
		FrameWidth = B.getWidth() / FrameCount;
		FrameHeight = B.getHeight();
		rectTarget = new RectF(-FrameWidth / 2, -FrameHeight / 2, FrameWidth /2, FrameHeight /2);
		rectFrame = new Rect(FrameX, FrameY, FrameX
				+ FrameWidth, FrameY + FrameHeight);
		// Milliseconds per frame by integer division, e.g. Freq 12 gives 83.
		timeout = 1000 / Freq;
		this.Parent = Parent;
	}

	public boolean isPlayWithListener() {

		return playWithListener;
	}

	public _2DSprite(Bitmap B, boolean course, int FrameCount, int Freq,
			_2DObjectGraphic Parent) {
		this(B, FrameCount, Freq, Parent);
		this.course = course;
	}

	public void Recycle(boolean Full) {

		if (SP != null) {
			SP.Stoped();
			SP = null;
		}

		if (Full)
			B.recycle();

	}

	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(B, rectFrame, rectTarget, null);
	}

	private void callRect() {
		FrameX = FrameCurent * FrameWidth;
		rectFrame.set(FrameX, FrameY, FrameX +FrameWidth, FrameY + FrameHeight);

	}

	/**
	 * Picks the shorter way round the loop: with 8 frames, current 1 and target 6, the gap 5 is at
	 * least 4, so -1 steps back through 0 and 7.
	 */
	private int PlaySign(int FrameEnd) {

		if (FrameEnd < FrameCurent) {
			if (FrameCurent - FrameEnd >= FrameCount / 2)
				return 1;
			return -1;
		} else {
			if (FrameEnd > FrameCurent) {
				if (FrameEnd - FrameCurent < FrameCount / 2)
					return 1;
				return -1;
			} else
				return 0;
		}
	}

	public void setFrameNext() {

		FrameCurent++;
		FrameCurent %= FrameCount;
		callRect();
	}

	public void setFrameMoment(int Frame) {

		if (Frame >= FrameCount || Frame < 0) // Out of range
			Frame = 0;
		FrameCurent = Frame;

		callRect();
	}

	/**
	 * Ignored while a listener playback is running; otherwise replaces any playback with one
	 * heading toward the frame the shorter way.
	 */
	public void setFrame(int FrameEnd) {

		if (FrameEnd == this.FrameEnd) // Already heading to this frame
			return;
		if (FrameEnd == FrameCurent) // Already at this frame
			return;

		if (playWithListener)
			return;

		this.FrameEnd = FrameEnd;

		if (SP != null)
			SP.Stoped();

		SP = new SpritePlay(this, PlaySign(FrameEnd), FrameEnd, null, -1, null);

	}

	public boolean setFrame(int Play, int FrameEnd, SpriteFrameListener listener) {

		return setFrame(Play, FrameEnd, listener, -1, null);

	}

	public boolean setFrame(int Play,
			int FrameEnd,
			SpriteFrameListener listenerEnd,
			int FramePeak,
			SpriteFrameListener listenerPeak) {

		// Returns false while another listener playback is running, leaving it untouched.
		if (playWithListener)
			return false;

		if (SP != null)
			SP.Stoped();

		// Set after the old thread has ended, since its end clears the flag and checks FrameEnd
		// for its own listener.
		this.FrameEnd = FrameEnd;
		playWithListener = true;

		if (Play == 0)
			SP = new SpritePlay(this, PlaySign(FrameEnd), FrameEnd, listenerEnd, FramePeak, listenerPeak);
		else
			SP = new SpritePlay(this, Play, FrameEnd, listenerEnd, FramePeak, listenerPeak);
		
		return true;
	}

	public float getTimeout() {
		return timeout;
	}

	public void play(float timeout) { // Frame step in milliseconds, current direction

		play(Sign, timeout);

	}

	public void play(int playSign, float timeout) { // Frame step in milliseconds and direction;
												// a zero step pauses

		if (timeout == 0) {
			Sign = 0;
			return;
		}

		this.timeout = timeout;
		// The thread sleeps half a frame step, so it samples each frame about twice.
		sleep = (int) (0.5f * timeout);

		Sign = playSign;

		// A live thread keeps running and only rebases its timing on the new step.
		if (SP == null || !SP.isAlive())
			SP = new SpritePlay(this, playSign, -1, null, -1, null);
		else
			SP.init();

	}

	public void play(int playSign) { // Restart playback in the given direction; 0 stops it

		if (SP != null)
			SP.Stoped();

		if (playSign != 0) {

			SP = new SpritePlay(this, playSign, -1, null, -1, null);

		}

	}

	public void play(int playSign, 
			int framePeak, 
			SpriteFrameListener listenerPeak) {

		if (SP != null)
			SP.Stoped();

		if (playSign != 0) {
			SP = new SpritePlay(this, playSign, -1, null, framePeak, listenerPeak);
		}

	}

	class SpritePlay extends Thread {

		SpriteFrameListener listenerEnd;
		SpriteFrameListener listenerPeak;
		boolean cont = false;
		String name = "Unnamed";

		long timePrev, timeNew;

		/**
		 * Writes the target, peak and direction into the sprite's shared fields and starts at
		 * once, so the newest thread's values replace the previous ones.
		 */
		public SpritePlay(_2DSprite sprite, 
				int PlaySign, 
				int FrameEnd, 
				SpriteFrameListener listenerEnd, 
				int FramePeak, 
				SpriteFrameListener listenerPeak) {
			
			this.listenerEnd = listenerEnd;
			this.listenerPeak = listenerPeak;
			
			if (Parent!=null)
				name = Parent.getNameSprite(sprite);
			
			this.setName(String.format("Play sprite \"%s\", frame end %d, sign %d", name, FrameEnd, PlaySign));

			sleep = (int) (0.5f * timeout);
			Sign = PlaySign;
			End = FrameEnd;
			Peak = FramePeak;
			start();
		}

		public void init() {

			// timeFrame is the position in the cycle in ms: with timeout 50 and 8 frames timeAll
			// is 400, frame 3 starts at 150 going forward and at 199 going back, so the index
			// stays 3 either way.
			timeAll = (int) (FrameCount * timeout);
			if (Sign > 0)
				timeFrame = (int) (FrameCurent * timeout);
			else
				timeFrame = (int) ((FrameCurent + 1) * timeout) - 1;
		}

		public void run() {
			super.run();

			timePrev = System.currentTimeMillis();
			init();
			cont = true;

			while (cont) {

				timeNew = System.currentTimeMillis();

				int timeInt = (int) (timeNew - timePrev);

				// timePrev isn't advanced while paused, so on resume the paused time is counted,
				// reduced modulo timeAll.
				if (Sign == 0){ // Pause

					playWithListener = false;

					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					continue; // Continue after pause
				}

				timeInt = timeInt % timeAll;

				// Advances or rewinds timeFrame and wraps it into 0..timeAll-1.
				if (Sign > 0)
					timeFrame = (timeFrame + timeInt) < timeAll ? timeFrame+ timeInt: timeFrame + timeInt - timeAll;
				else
					timeFrame = (timeFrame - timeInt) >= 0 ? timeFrame - timeInt : timeAll+ (timeFrame - timeInt);

				FrameNext = (int) (timeFrame / timeout);

				if (FrameCurent != FrameNext) {

					// The peak listener fires as the sprite leaves the Peak frame, and playback
					// stops once the End frame has been shown for a step; End -1 loops until
					// stopped.
					if (FrameCurent == Peak && listenerPeak != null)
						listenerPeak.onFrame(Parent);

					if (FrameCurent == End)
						break;

					FrameCurent = FrameNext < FrameCount ? FrameNext : FrameCurent;
					callRect();
				}

				timePrev = timeNew;

				try {
					sleep(sleep);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

			playWithListener = false;

			// The end listener runs on this thread, only when the stop frame matches the sprite's
			// FrameEnd, so a playback stopped on another frame skips it.
			if (listenerEnd != null && FrameCurent == FrameEnd)
				listenerEnd.onFrame(Parent);

		};

		/**
		 * Blocks until run returns, which may include the end listener.
		 */
		public void Stoped() {
			cont = false;
			try {
				join();
			} catch (InterruptedException e) {}
		}

	}

}
