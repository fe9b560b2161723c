// Stand-in for the levels screen, which is not in this source: a plain scene screen that shows nothing of
// its own and goes back on back.
package org.alrebex.fligpaid.levels;

import org.alrebex.fligpaid.screen.ActivitySceneBase;

public class LevelsActivity extends ActivitySceneBase
{
}
