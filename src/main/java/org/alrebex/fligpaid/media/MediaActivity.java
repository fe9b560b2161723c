/*
 * Shows one full-screen video clip: the activity builds a padded layout around a MediaView and
 * leaves playback and exit to that view.
 */
package org.alrebex.fligpaid.media;

import android.os.Bundle;
import android.widget.RelativeLayout;

import org.alrebex.fligpaid.scena.ScenaParametr;
import org.alrebex.fligpaid.screen.ActivitySceneBase;

public class MediaActivity extends ActivitySceneBase {
	MediaView mediaView;
	RelativeLayout layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks the base class not to play the background melody while the clip runs.
		setPlayMelody(false);
		mediaView=new MediaView(this);
		layout = new RelativeLayout(this);
		layout.setPadding(ScenaParametr.P.FL, ScenaParametr.P.FT, ScenaParametr.P.FL, ScenaParametr.P.FT);
		layout.addView(mediaView);
		setContentView(layout);
	}

	@Override
	public void onBackPressed() {
		// Back does not call the superclass; it only has the view skip the playing clip to its
		// end, so back alone does not finish this activity.
		if(mediaView!=null)
			mediaView.complite();
	}
}
