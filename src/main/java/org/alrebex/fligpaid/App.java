/*
 * Builds, once per process, a shared set of Intent templates for the app's screens and dialogs,
 * and keeps the application Context in a static field. onCreate stores that context and passes it
 * to initAll. initAll creates each Intent with its launch flags, then initialises Serializ,
 * ScenaParametr, GameLevel and Fonts. Other classes start activities from these static templates;
 * FirstActivity clones IntMedia before adding extras, so the shared object is not changed.
 */
package org.alrebex.fligpaid;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.alrebex.fligpaid.achieve.AchieveActivity;
import org.alrebex.fligpaid.advt.ActivitySceneAdvt;
import org.alrebex.fligpaid.advt.ActivitySceneAdvtAdMob;
import org.alrebex.fligpaid.dialog.ActivityDialogAbout;
import org.alrebex.fligpaid.dialog.ActivityDialogBilling;
import org.alrebex.fligpaid.dialog.ActivityDialogFailure;
import org.alrebex.fligpaid.dialog.ActivityDialogHelp;
import org.alrebex.fligpaid.dialog.ActivityDialogInternet;
import org.alrebex.fligpaid.dialog.ActivityDialogPause;
import org.alrebex.fligpaid.dialog.ActivityDialogSuccess;
import org.alrebex.fligpaid.game.GameActivity;
import org.alrebex.fligpaid.labirint.LabirintActivity;
import org.alrebex.fligpaid.levels.LevelsActivity;
import org.alrebex.fligpaid.media.Fonts;
import org.alrebex.fligpaid.media.MediaActivity;
import org.alrebex.fligpaid.menu.MenuActivity;
import org.alrebex.fligpaid.scena.ScenaParametr;
import org.alrebex.fligpaid.tunnel.ActivityTunnel;

public class App extends Application{

    /**
     * Null until onCreate runs; it is set before initAll, so it is already available while the
     * templates and helpers are initialised.
     */
    public static Context AppContext;
	public static Intent IntMedia;
	public static Intent IntGame;
	public static Intent IntTunel;
	public static Intent IntStart;
	public static Intent IntLabirint;
    public static Intent IntLevels;
    public static Intent IntAchieve;
	public static Intent IntDialog;
	public static Intent IntDialogAbout;
	public static Intent IntDialogHelp;
    public static Intent IntDialogPause;
    public static Intent IntDialogInternet;
	public static Intent IntAdvt;
	public static Intent IntAdvtAdMob;
    public static Intent IntDialogSuccess;
    public static Intent IntDialogFailure;
    public static Intent IntDialogBilling;

	
	@Override
    public void onCreate() {
        Log.d("", "AOF onCreate");
    	App.AppContext = getApplicationContext();
        initAll(AppContext);
        super.onCreate();
    }

    /**
     * Each call replaces every template with a new Intent object, so a reference kept from an
     * earlier call no longer matches the App fields.
     */
    public static void initAll(Context context) {
    	
        // NO_HISTORY keeps the media screen off the back stack once the user leaves it.
        App.IntMedia = new Intent(context, MediaActivity.class);
        App.IntMedia.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NO_ANIMATION);

    	// REORDER_TO_FRONT brings an already running instance to the top of its task instead of
    	// stacking a second copy; the levels, achievements and IntAdvt templates use it too.
    	App.IntStart = new Intent(context, MenuActivity.class);
        App.IntStart.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);

    	// On a new Intent addFlags gives the same result as setFlags; game, tunnel and labyrinth
    	// set only NO_ANIMATION, so under the standard launch mode each start creates a new
    	// instance.
    	App.IntGame = new Intent(context, GameActivity.class);
        App.IntGame.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	App.IntTunel = new Intent(context, ActivityTunnel.class);
        App.IntTunel.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	App.IntLabirint = new Intent(context, LabirintActivity.class);
        App.IntLabirint.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        
        App.IntLevels =new Intent(context, LevelsActivity.class);
        App.IntLevels.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        App.IntAchieve =new Intent(context, AchieveActivity.class);
        App.IntAchieve.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	
    	App.IntAdvt = new Intent(context, ActivitySceneAdvt.class);
        App.IntAdvt.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	App.IntAdvtAdMob = new Intent(context, ActivitySceneAdvtAdMob.class);
        // Unlike IntAdvt, the AdMob screen starts with NEW_TASK rather than REORDER_TO_FRONT.
        App.IntAdvtAdMob.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	
        
        // Each dialog template carries NEW_TASK, which Android requires when startActivity is
        // called from a non-Activity Context such as App.AppContext.
        App.IntDialogAbout = new Intent(context, ActivityDialogAbout.class);
        App.IntDialogAbout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        App.IntDialogInternet = new Intent(context, ActivityDialogInternet.class);
        App.IntDialogInternet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        
        App.IntDialogPause = new Intent(context, ActivityDialogPause.class);
        App.IntDialogPause.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        App.IntDialogHelp = new Intent(context, ActivityDialogHelp.class);
        App.IntDialogHelp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        App.IntDialogSuccess = new Intent(context, ActivityDialogSuccess.class);
        App.IntDialogSuccess.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        App.IntDialogFailure = new Intent(context, ActivityDialogFailure.class);
        App.IntDialogFailure.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        App.IntDialogBilling = new Intent(context, ActivityDialogBilling.class);
        App.IntDialogBilling.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        
        Serializ.init(context, "flig");

        ScenaParametr.init(context);
        GameLevel.init(context);
        Fonts.init(context);
    }
	
}
