/*
 * Full-screen activity that hosts a scene inside one RelativeLayout and fades between screens with
 * an eclipse overlay. Before onStart, setContentView inserts a view at once. After onStart,
 * setView darkens the eclipse, swaps the view in beneath it, lightens again, then starts and
 * resumes the scene. The LoadViewTask variant first shows the wait view, pauses a second on a
 * worker thread and then builds the view on the UI thread. startActivity and finish also darken
 * first and only then call the platform.
 */
package org.alrebex.fligpaid.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import org.alrebex.fligpaid.components.ProgressBar;
import org.alrebex.fligpaid.dialog.ViewEclipse;
import org.alrebex.fligpaid.dialog.ViewPlaseWait;
import org.alrebex.fligpaid.scena.Scena;
import org.alrebex.fligpaid.scena.ScenaDialog;

public abstract class ActivitySceneBase extends ActivityBase
{
	/**
	 * Called on the UI thread after the wait view is shown; returning null leaves the wait view in
	 * place.
	 */
	public interface LoadViewTask
	{
		View doLoadView(Activity activity);
	}

	protected RelativeLayout layout;
	protected ViewEclipse eclipse;
	protected ViewPlaseWait wait;
	ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	protected Scena scenaView;
	/**
	 * True between onStart and onStop; decides whether setContentView adds a view directly or
	 * fades it in through setView.
	 */
	private boolean started = false;

	private Activity getActivity() {return this;}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before any content is set, so both window calls precede
		// super.setContentView.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		layout = new RelativeLayout(this);
		layout.setLayoutParams(params);
		// Calls super because this class's own setContentView(View) inserts into layout, which is
		// only being installed here.
		super.setContentView(layout);

		eclipse = new ViewEclipse(this, 500);
		// The ids let findViewById tell whether the eclipse or the wait view is currently attached
		// to layout.
		eclipse.setId(1);

		wait = new ViewPlaseWait(this);
		wait.setId(2);
	}

	public void setContentView(View view)
	{
		// Only a Scena is removed here; a non-Scena view set earlier stays in the layout.
		if(scenaView != null) layout.removeViewInLayout(scenaView);
		if(view instanceof Scena) {scenaView = (Scena) view; scenaView.setActivityShow(this);}
		// Index 0 keeps the view below the eclipse and wait views, which are added on top.
		if(!started)
			layout.addView(view, 0);
		else
			setView(view);
	}

	public void setContentView(final LoadViewTask task)
	{
		// The shown scene gives way to the wait view, as in the setContentView above.
		if(scenaView != null) layout.removeViewInLayout(scenaView);
		layout.removeViewInLayout(wait);
		layout.addView(wait, 0);

		// The one-second pause runs off the UI thread, so the wait view can be drawn before
		// doLoadView blocks the UI thread.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Thread.sleep(1000);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}

				getActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							// An exception from the task is only printed, leaving the wait view
							// showing.
							View view = task.doLoadView(getActivity());
							if(view instanceof Scena) ((Scena)view).setActivityShow((ActivityBase)getActivity());
							// This path calls setView without checking started, so the faded swap
							// is used even before onStart.
							if (view != null) setView(view);
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
					}
				});
			}
		}, String.format("Load view of actyvity %s", getActivity().getLocalClassName())).start();
	}

	/**
	 * The new view is added inside the dark callback, so the swap and the removal of the wait view
	 * happen while the screen is covered.
	 */
	private void setView(final View view)
	{
		if(view instanceof Scena) scenaView = (Scena)view;
		// Guarded because adding a view that already has a parent throws.
		if(layout.findViewById(eclipse.getId()) == null) layout.addView(eclipse);

		Log.d("", "ActyvitySceneDialog.setView");
		eclipse.dark(500, new ScenaDialog.OnDarkEndListener()
		{
			@Override
			public void onDarkEnd()
			{
				if(activityListener != null)activityListener.onDarkEnd();
				if(layout.findViewById(wait.getId()) != null) layout.removeView(wait);
				layout.addView(view, 0);
				// The scene only gets onStartView and onResumeView after the overlay has been
				// removed.
				eclipse.light(-500, new ScenaDialog.OnLightEndListener()
				{
					@Override
					public void onLightEnd()
					{
						layout.removeView(eclipse);
						if(scenaView != null)
						{
							scenaView.onStartView();
							scenaView.onResumeView();
						}
					}
				});
			}
		});
	}

	/**
	 * These bars belong to the wait view and show progress while a LoadViewTask is loading.
	 */
	public ProgressBar getProgressBar()
	{
		return wait.progress;
	}

	public ProgressBar getProgressBarTotal()
	{
		return wait.progressTotal;
	}

	/**
	 * Pauses the scene and darkens before launching; startActivitySuper launches at once without
	 * the fade.
	 */
	public void startActivity(final Intent intent)
	{
		if(layout.findViewById(eclipse.getId()) == null) layout.addView(eclipse);
		if(scenaView != null) scenaView.onPauseView();
		Log.d("", "ActyvitySceneDialog.startActivity");
		eclipse.dark(500, new ScenaDialog.OnDarkEndListener()
		{
			@Override
			public void onDarkEnd()
			{
				startActivitySuper(intent);
				if(activityListener != null)activityListener.onDarkEnd();
			}
		});
	}

	public void startActivitySuper(Intent intent)
	{
		super.startActivity(intent);
		// Zero for both animations turns off the platform transition, so only the eclipse fade is
		// seen.
		super.overridePendingTransition(0, 0);
	}

	/**
	 * Same darken-first order as startActivity; finishSuper closes at once and then reports
	 * onFinish.
	 */
	public void finish()
	{
		if(layout.findViewById(eclipse.getId()) == null) layout.addView(eclipse);
		if(scenaView != null) scenaView.onPauseView();
		Log.d("", "ActyvitySceneBase.finish");
		eclipse.dark(500, new ScenaDialog.OnDarkEndListener()
		{
			@Override
			public void onDarkEnd()
			{
				if(activityListener != null)activityListener.onDarkEnd();
				finishSuper();
			}
		});
	}

	public void finishSuper()
	{
		super.overridePendingTransition(0, 0);
		super.finish();
		if(activityListener != null)activityListener.onFinish();
	}

	/**
	 * Every start fades in from the eclipse, and the overlay is removed when fully light.
	 */
	protected void onStart()
	{
		if(layout.findViewById(eclipse.getId()) == null) layout.addView(eclipse);
		eclipse.light(-500, new ScenaDialog.OnLightEndListener()
		{
			@Override
			public void onLightEnd()
			{
				layout.removeView(eclipse);
			}
		});

		started = true;
		super.onStart();
	}

	protected void onResume()
	{
		if(scenaView != null) scenaView.onResumeView();
		super.onResume();
	}

	protected void onPause()
	{
		if(scenaView != null) scenaView.onPauseView();
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		// Removing the eclipse here means the next onStart finds it absent and adds it again on
		// top.
		layout.removeView(eclipse);
		started = false;
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The scene is recycled after the platform teardown has run.
		if(scenaView != null) scenaView.onRecycle(true);
	}
}
