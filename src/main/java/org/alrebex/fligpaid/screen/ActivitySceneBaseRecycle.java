/*
 * Frees and detaches its scene on every stop and resets the loading progress bar.
 */
package org.alrebex.fligpaid.screen;

public class ActivitySceneBaseRecycle extends ActivitySceneBase
{
	@Override
	protected void onStop()
	{
		super.onStop();
		if(scenaView != null) scenaView.onRecycle(true);
		layout.removeView(scenaView);
		scenaView = null;
		wait.progress.setProgress(0);
	}
}
