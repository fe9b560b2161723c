/*
 * Achievements scene. The constructor registers bitmap paths as null-valued Resource keys, calls
 * loadResource and only then reads bitmaps back. It builds a back button that finishes the
 * activity, plus an AchieveMenager that handles taps on levels, videos and the full-version
 * purchase, and attaches both. Resuming starts the main melody, and window visibility switches the
 * manager's attention on or off.
 */
package org.alrebex.fligpaid.achieve;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.alrebex.fligpaid.App;
import org.alrebex.fligpaid.GameLevel;
import org.alrebex.fligpaid.GameWorld;
import org.alrebex.fligpaid.Serializ;
import org.alrebex.fligpaid.components.AchieveMenager;
import org.alrebex.fligpaid.components.BmpButton;
import org.alrebex.fligpaid.components.onManagerTouchListener;
import org.alrebex.fligpaid.media.Media;
import org.alrebex.fligpaid.scena.Scena;
import org.alrebex.fligpaid.scena.ScenaParametr;
import org.alrebex.fligpaid.screen.ActivitySceneBase;

public class AchieveView extends Scena
{
	private Bitmap bmp;
	public BmpButton bBack = null;// Кнопка назад
	public AchieveMenager AchMen = null;
	public AchieveView( Activity activity)
	{
		super( activity);
		// Every key must be added before loadResource runs. The paths for each world come from the
		// loop over GameWorld.Worlds below.
		Resource.put(GameWorld.pathTabloAchive,null);
		Resource.put(GameWorld.pathHeaderAchive, null);
		Resource.put(GameWorld.pathFooterAchive, null);
		Resource.put(GameWorld.pathButtonBack, null);

		Resource.put(GameWorld.pathButtonLevelAchDisable, null);
		Resource.put(GameWorld.pathButtonVideoEnable, null);
		Resource.put(GameWorld.pathButtonVideoDesable, null);
		Resource.put(GameWorld.pathButtonFullVersion, null);
		for(GameWorld w:GameWorld.Worlds)
		{
			Resource.put(w.pathBackAchive,null);
			Resource.put(w.pathButtonAchEnable, null);
			Resource.put(w.pathAch1, null);
			Resource.put(w.pathAch2, null);
			Resource.put(w.pathAch3, null);
		}
		loadResource();
		// в конструкторе инициализация
		bmp = Resource.get(GameWorld.pathButtonBack);
		bBack = new BmpButton(bmp, null, 1, 1, true,
				new BmpButton.BmpButtonClickListener()
		{

					@Override
					public void onClick(MotionEvent event, boolean res,
							boolean state)
					{
						getActivityShow().finish();
					}
		});
		bBack.setParam(ScenaParametr.P.WT * 0.5f, ScenaParametr.P.HT - 40f * ScenaParametr.P.SP, bmp.getWidth(), bmp.getHeight());
		bBack.setAttention(false);


		// в конструкторе инициализация

		AchMen = new AchieveMenager(Resource.get(GameWorld.pathHeaderAchive), Resource.get(GameWorld.pathFooterAchive), GameWorld.Worlds, Resource);
		AchMen.setOnTouchListener(
				new onManagerTouchListener()
		{
			@Override
			@SuppressLint("DefaultLocale")
			public boolean onClick(MotionEvent event,GameWorld World, GameLevel Level)
			{
				Bundle extras = new Bundle();
				// The level activity receives the world and level indices through this bundle.
				extras.putInt("world", World.getIndexWorld());
				extras.putInt("level", World.getIndexLevel(Level));
				// Indices are list positions plus 1, padded to two digits, so world 1 and level 3
				// give "video_01_03".
				String videoName=String.format("video_%02d_%02d",GameWorld.Worlds.indexOf(World)+1,Level.World.Levels.indexOf(Level)+1);
				boolean videoExist= Serializ.isResourceFileExist(videoName);
				// Only levels captioned "New" (in any letter case) start anything; other taps do
				// nothing and return false.
				if(Level.caption.equalsIgnoreCase("New")){
					//  переход на уровень, перед ним видео, если оно есть
					if(videoExist)
					{
						// The shared App intents are cloned so that extras added here do not
						// change the templates.
						Intent intent=(Intent)App.IntMedia.clone();
						intent.putExtra("name", videoName);
						Intent it=(Intent)App.IntLabirint.clone();
						it.putExtra("bundle",extras);
						// The level intent is carried inside the media intent under the key
						// "intent".
						intent.putExtra("intent",it);
						getActivityShow().startActivity(intent);
					}
					else
					{
						Intent intent=(Intent)App.IntLabirint.clone();
						intent.putExtra("bundle",extras);
						getActivityShow().startActivity(intent);
					}
				}
				return false;
			}
			@Override
			public boolean onClickVideo(MotionEvent event,String videoName)
			{
				// The video plays on its own with no follow-up intent, and only this handler
				// returns true.
				Intent intent=(Intent)App.IntMedia.clone();
				intent.putExtra("name", videoName);
				getActivityShow().startActivity(intent);
				return true;
			}

			@Override
			public boolean onClickBuyFullVersion()
			{
				getActivityShow().startActivity(App.IntDialogBilling);
				// The background thread waits one second after launching the billing dialog, then
				// calls finishSuper on the showing activity.
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							Thread.sleep(1000);
						}
						catch (InterruptedException e){
							e.printStackTrace();
						}
						((ActivitySceneBase)getActivityShow()).finishSuper();// вызов самого главного фината
					}
				},"AchiveView.onClickBuyFullVersion").start();
				return false;
			}
		});
		attachCommun(AchMen);
		attachCommun(bBack);
	}
	@Override
	public void onResumeView()
	{
		// The melody starts before the base resume logic runs.
		Media.playMelody(getContext(),GameWorld.pathMelodyMain);
		super.onResumeView();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		// VISIBLE turns attention on, GONE or INVISIBLE turns it off, and the super call always
		// runs.
		if (visibility == View.VISIBLE)
		{
			AchMen.setAttention(true);
		}
		else if (visibility == View.GONE || visibility == View.INVISIBLE)
		{
			AchMen.setAttention(false);
		}
		super.onWindowVisibilityChanged(visibility);
	}
}
