// Stand-in for the game mode, which is not in this source: a plain scene screen that shows nothing of
// its own and goes back on back.
package org.alrebex.fligpaid.game;

import org.alrebex.fligpaid.screen.ActivitySceneBase;

public class GameActivity extends ActivitySceneBase
{
}
