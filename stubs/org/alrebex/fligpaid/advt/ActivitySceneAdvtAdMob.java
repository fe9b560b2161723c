// Stand-in for the AdMob advertising screen, which is not in this source: a plain scene screen that shows nothing of
// its own and goes back on back.
package org.alrebex.fligpaid.advt;

import org.alrebex.fligpaid.screen.ActivitySceneBase;

public class ActivitySceneAdvtAdMob extends ActivitySceneBase
{
}
