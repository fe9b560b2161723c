/*
 * Registers three art keys in Resource and loads them in the constructor. It then builds two
 * buttons from the loaded art and attaches both to the scene, so they are drawn, touched and
 * updated with it. Each button's size is its bitmap's own pixel size times the design scale SD.
 */
package org.alrebex.fligpaid.menu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.alrebex.fligpaid.App;
import org.alrebex.fligpaid.GameWorld;
import org.alrebex.fligpaid.components.BmpButton;
import org.alrebex.fligpaid.media.Media;
import org.alrebex.fligpaid.scena.Scena;
import org.alrebex.fligpaid.scena.ScenaParametr;

/**
 * The menu scene: a button to the achievements and the sound on/off button.
 */
public class MenuView extends Scena
{
	public BmpButton bAchieve = null;
	public BmpButton bSound = null;

	public MenuView(Activity activity)
	{
		super(activity);
		// Each key starts with a null value that loadResource fills, so the put calls must come
		// before it.
		Resource.put(GameWorld.pathButtonAchive, null);
		Resource.put(GameWorld.pathButtonSoundOn, null);
		Resource.put(GameWorld.pathButtonSoundOff, null);
		loadResource();

		// This bitmap must have loaded, because getWidth is called on it below.
		Bitmap bmp = Resource.get(GameWorld.pathButtonAchive);
		bAchieve = new BmpButton(bmp, null, 1, 1, true, new BmpButton.BmpButtonClickListener()
		{
			@Override
			public void onClick(MotionEvent event, boolean res, boolean state)
			{
				// The scene's showing activity must have been set with setActivityShow before the
				// first tap.
				getActivityShow().startActivity(App.IntAchieve);
			}
		});
		// Centred across the whole screen at 40% of its height, measured from the screen rather
		// than the play field.
		bAchieve.setParam(ScenaParametr.P.WT * 0.5f, ScenaParametr.P.HT * 0.4f, bmp.getWidth() * ScenaParametr.P.SD, bmp.getHeight() * ScenaParametr.P.SD);

		bmp = Resource.get(GameWorld.pathButtonSoundOn);
		// The picture follows the sound's state: on in state true, off in state false.
		bSound = new BmpButton(bmp, Resource.get(GameWorld.pathButtonSoundOff), 1, 1, Media.getState(activity),
				new BmpButton.BmpButtonClickListener()
		{
			@Override
			public void onClick(MotionEvent event, boolean res, boolean state)
			{
				// BmpButton flips the state before calling this, so true means sound was just
				// turned on.
				if (state)
					Media.on(getContext());
				else
					Media.off(getContext());
			}
		});
		bSound.setParam(ScenaParametr.P.WT * 0.5f, ScenaParametr.P.HT * 0.7f, bmp.getWidth() * ScenaParametr.P.SD, bmp.getHeight() * ScenaParametr.P.SD);

		attachCommun(bAchieve);
		attachCommun(bSound);
	}
}
