/*
 * Shows the achievements screen. Each time the activity starts, it sets its content through a
 * LoadViewTask. That task's doLoadView shows the progress bar, passes scene loading progress to
 * the bar and then builds the AchieveView.
 */
package org.alrebex.fligpaid.achieve;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.alrebex.fligpaid.scena.Scena;
import org.alrebex.fligpaid.screen.ActivitySceneBase;
import org.alrebex.fligpaid.screen.ActivitySceneBaseRecycle;

public class AchieveActivity extends ActivitySceneBaseRecycle
{
	AchieveView achieveView;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onStart()
	{
		super.onStart();
		setContentView(new ActivitySceneBase.LoadViewTask()
		{
			@Override
			public View doLoadView(final Activity activity)
			{
				getProgressBar().visible = true;
				// The listener is set before the view is built, because the AchieveView
				// constructor loads its resources.
				Scena.setLoadProgressListener(new Scena.ILoadProgressListener()
				{
					@Override
					public void onLoadProgressChange(float progress)
					{
						getProgressBar().setProgress(progress);
					}
				});
				achieveView = new AchieveView(activity);
				return achieveView;
			}
		});
	}

}
