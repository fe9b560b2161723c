package org.alrebex.fligpaid.components;

import android.view.MotionEvent;

import org.alrebex.fligpaid.GameLevel;
import org.alrebex.fligpaid.GameWorld;

/**
 * What the achievements manager reports: a tap on a world's level, on a level video, on the
 * full-version button.
 */
public interface onManagerTouchListener
{
	/**
	 * AchieveMenager ignores the returned booleans.
	 */
	boolean onClick(MotionEvent event, GameWorld World, GameLevel Level);

	/**
	 * videoName has the form video_WW_LL, both one-based.
	 */
	boolean onClickVideo(MotionEvent event, String videoName);

	boolean onClickBuyFullVersion();
}
