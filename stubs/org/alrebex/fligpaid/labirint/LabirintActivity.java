// Stand-in for the labyrinth game mode, which is not in this source: a plain scene screen that shows nothing of
// its own and goes back on back.
package org.alrebex.fligpaid.labirint;

import org.alrebex.fligpaid.screen.ActivitySceneBase;

public class LabirintActivity extends ActivitySceneBase
{
}
