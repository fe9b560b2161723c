// Stand-in for the about dialog, which is not in this source: a plain dialog scene that closes on
// a tap. The other dialog stand-ins are this one under their own names.
package org.alrebex.fligpaid.dialog;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.alrebex.fligpaid.scena.ScenaDialog;
import org.alrebex.fligpaid.screen.ActivitySceneDialog;

public class ActivityDialogAbout extends ActivitySceneDialog
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ScenaDialog dialog = new ScenaDialog(this);
		dialog.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_UP) finish();
				return true;
			}
		});
		setContentView(dialog);
	}
}
