/*
 * Activity base that, while playMelody is true, registers itself as a sound user with Media on
 * resume and unregisters on pause. It also carries an optional listener for screen transition
 * callbacks and saves result codes through Serializ.
 */
package org.alrebex.fligpaid.screen;

import android.app.Activity;
import android.os.Bundle;

import org.alrebex.fligpaid.Serializ;
import org.alrebex.fligpaid.media.Media;

public class ActivityBase extends Activity
{
	public static interface ActivityListener
	{
		void onDarkEnd();
		void onFinish();
	}

	/**
	 * Read at each onResume and onPause, so keep it unchanged while resumed to keep register and
	 * unregister calls paired.
	 */
	private boolean playMelody = true;

	public boolean isPlayMelody() {return playMelody;}

	public void setPlayMelody(boolean playMelody) {this.playMelody = playMelody;}

	public ActivityListener activityListener = null;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	protected void onResume()
	{
		if(playMelody) Media.registerSoundUser(this);
		super.onResume();
	}

	protected void onPause()
	{
		if(playMelody) Media.unregisterSoundUser(this);
		super.onPause();
	}

	/**
	 * Stores the code under the "result" key through Serializ, not through the platform's
	 * setResult.
	 */
	public void Result(int code)
	{
		Serializ.save(this, code, "result");
	}
}
