/*
 * Activity that shows a ScenaDialog and fades it with the dialog's own dark and light animations.
 * Before onStart a new dialog is set directly; afterwards the old one lightens first and the new
 * one is then installed and darkened. The static constants are result codes, a request code and
 * keys shared with callers, and curentDialog refers to the live instance until it is destroyed.
 */
package org.alrebex.fligpaid.screen;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.alrebex.fligpaid.scena.ScenaDialog;

public class ActivitySceneDialog extends ActivityBase
{
	private ScenaDialog dialogView;

 	public final static int CodResExit = 10;
	public final static int CodResRestart = 11;
	public final static int CodResVideo = 12;

	public final static int CodReqDialogPause = 1;

	public final static String HELP_IMAGES = "help_images";

	public final static String INDEX_WORLD = "index_world";
	public final static String INDEX_LEVEL = "index_level";

	public final static String HERO_IMAGE = "hero_image";
	public final static String ACCOUNT_HERO= "account_hero";

	public final static String ACCOUNT_ARM = "account_arm";
	public final static String ACCOUNT_OPPON = "account_oppon";

	public final static String PRIZE_IMAGE = "prize_image";

	/**
	 * Set in onCreate and cleared in onDestroy only if it still refers to this instance, so an
	 * older dialog's teardown does not clear a newer one.
	 */
	public static ActivitySceneDialog curentDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// setContentView ignores any view that is not a ScenaDialog, null included.
		setContentView(dialogView);
		curentDialog = this;
	}

	public void setContentView(View view)
	{
		if(view instanceof ScenaDialog)
		{
			final ScenaDialog shown = dialogView;
			dialogView = (ScenaDialog)view;
			dialogView.setActivityShow(this);

			if(!started)
				setView(dialogView);
			else
			{
				// shown is the previous dialog; the new one is installed only after the old one
				// has finished lightening.
				shown.light(-500, new ScenaDialog.OnLightEndListener()
				{
					@Override
					public void onLightEnd()
					{
						setView(dialogView);
						Log.d("", "ActyvitySceneDialog.setContentView");
						dialogView.dark(500, null);
					}
				});
			}
		}
	}

	private void setView(View view)
	{
		super.setContentView(view);
	}

	/**
	 * Set on the first onStart and never cleared, so every later replacement takes the faded path.
	 */
	boolean started = false;
	protected void onStart()
	{
		dialogView.dark(500, null);
		super.onStart();
		started = true;
		Log.d("", String.format("onStartDialog %s", ""));
	}

	protected void onStop()
	{
		super.onStop();
		Log.d("", String.format("onStopDialog %s", ""));
	}

	protected void onResume()
	{
		super.onResume();
		if(dialogView != null) dialogView.onResumeView();
	}

	protected void onPause()
	{
		super.onPause();
		if(dialogView != null) dialogView.onPauseView();
	}

	/**
	 * Fades out before closing; the listener gets onFinish once and is then dropped, so it is not
	 * called again.
	 */
	public void finish()
	{
		dialogView.light(-500, new ScenaDialog.OnLightEndListener()
		{
			@Override
			public void onLightEnd()
			{
				finishSuper();
				if(activityListener != null)
				{
					activityListener.onFinish();
					activityListener = null;
				}
			}
		});
	}

	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
	private void finishSuper()
	{
		super.finish();
	}

	@Override
	protected void onDestroy()
	{
		dialogView.onRecycle(true);
		if(curentDialog == this) curentDialog = null;
		super.onDestroy();
	}
}
