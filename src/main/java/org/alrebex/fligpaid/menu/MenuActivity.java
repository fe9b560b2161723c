package org.alrebex.fligpaid.menu;

import android.os.Bundle;

import org.alrebex.fligpaid.GameWorld;
import org.alrebex.fligpaid.screen.ActivitySceneBase;

/**
 * The menu the launch ends in: it restores the saved progress and shows the menu scene.
 */
public class MenuActivity extends ActivitySceneBase
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Each start of the menu restores the saved progress into GameWorld's levels.
		GameWorld.load(this);
		setContentView(new MenuView(this));
	}
}
