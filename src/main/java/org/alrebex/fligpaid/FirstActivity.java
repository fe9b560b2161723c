/*
 * Launch activity that goes full screen, initialises Media, starts the media screen with the intro
 * clip name and the menu Intent as extras, then finishes itself so it is not kept.
 */
package org.alrebex.fligpaid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import org.alrebex.fligpaid.media.Media;

public class FirstActivity extends Activity {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);	
        setContentView(R.layout.main);
		Media.init(getApplicationContext());
		
		// Cloned so the extras stay off the shared template.
		Intent i = (Intent) App.IntMedia.clone();
		i.putExtra("name", "intro_640x480");
		i.putExtra("intent", App.IntStart);
		startActivity (i);
		finish();
	}


	
}
