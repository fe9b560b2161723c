/*
 * Plays the app's background melody and short sound effects from static state shared across the
 * process: a SoundPool for effects, a MediaPlayer for the melody, and an on/off flag saved through
 * Serializ. init must run first, since the other methods use those players. The public methods
 * that take a Context only send a broadcast; onReceive reads its extras and calls the matching
 * protected method, which changes the players. Activities register and unregister by name, and the
 * melody pauses one second after the last one leaves.
 */
package org.alrebex.fligpaid.media;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrebex.fligpaid.R;
import org.alrebex.fligpaid.Serializ;

public class Media extends BroadcastReceiver {


	//region member
	private static final String ACTION_STATE = "org.alrebex.fligpaid.media.STATE";
	private static final String STATE = "STATE";
	private static final String SOUND_NAME = "SOUND_NAME";
	private static final String ACTION_SOUND = "org.alrebex.fligpaid.media.SOUND";


	/**
	 * Extras of the melody broadcast: the file name, whether the call comes from the completion
	 * loop, and whether the new player should loop again.
	 */
	private static final String  ACTION_MELODY = "org.alrebex.fligpaid.media.MELODY";
	private static final String  MELODY_NAME = "MELODY_NAME";
	private static final String  MELODY_LIST = "MELODY_LIST";
	private static final String  MELODY_REPEAT = "MELODY_REPEAT";

	private static final String  ACTION_REG = "org.alrebex.fligpaid.media.REG";
	private static final String  REG_ACTIVITY_NAME = "REG_ACTIVITY_NAME";

	private static final String  ACTION_UNREG = "org.alrebex.fligpaid.media.UNREG";
	private static final String  UNREG_ACTIVITY_NAME = "UNREG_ACTIVITY_NAME";

	public static SoundPool playerSound;
	public static MediaPlayer playerMelody;
	private static Context mContext;
	/**
	 * Music stream volume as a fraction from 0 to 1, read once in init.
	 */
	public static float volume;
	/**
	 * SoundPool id of the button sound, also kept in soundsPairConst under its resource name.
	 */
	public static int Click;

	private static List<onStateChangeListener> listeners = new ArrayList<onStateChangeListener>();
	/**
	 * Names of registered activities; every access is synchronized on this list because the pause
	 * check runs on its own thread.
	 */
	private static List<String> soundUser = new ArrayList<String>();
	/**
	 * Sound name to SoundPool id for everything now loaded; after init or loadSounds it holds the
	 * constant entries too.
	 */
	public static Map<String,Integer> soundsPair = new HashMap<String, Integer>();
	/**
	 * Sounds kept loaded across loadSounds calls; unloadSounds skips every id found here.
	 */
	public static Map<String,Integer> soundsPairConst = new HashMap<String, Integer>();
	private static MediaPlayer.OnCompletionListener completionListener = null;

	private static boolean isOn = false;
	/**
	 * The melody with this name plays from the raw resource; any other name is read from a file.
	 */
	private static String melodyMain = "melody_main";
	private static String melodyCurrent = "melody_main";



	//endregion
	//region init
	public static void init(Context context){
		mContext=context;
		// Starts from the sound choice saved at its last change.
		isOn=Boolean.TRUE.equals(Serializ.load(context,"media_on"));
		// At most 10 effects play at once on the music stream.
		playerSound = new SoundPool( 10, AudioManager.STREAM_MUSIC , 0 );
		playerMelody = MediaPlayer.create(context, R.raw.melody_main);

		// When a looping melody ends, this sends the same name with isCompList true, so
		// playMelodyBroadcast skips its "already current" return and rebuilds the player from the
		// start.
		completionListener = new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playMelody(mContext,melodyCurrent,true,true);
			}
		};


		playerMelody.setOnCompletionListener(completionListener);

		// Every melody player is set to 0.4 on both channels, here and after each switch.
		playerMelody.setVolume(0.4f, 0.4f);

		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Both are floats so the ratio is not integer division: 7 of 15 gives about 0.47, not 0.
		float curVolume = audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
		float maxVolume = audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
		volume = curVolume / maxVolume;

		loadSoundsConst();

	}
	//endregion
	//region sound_const
	protected static void loadSoundsConst() {
		Click = playerSound.load( mContext, R.raw.sound_button_1, 1 );
		soundsPairConst.put("sound_button_1",Click);

		// Copies the constant ids into the working map so they can be played by name.
		soundsPair.putAll(soundsPairConst);
	}
	//endregion
	//region load _sound
	public static void loadSounds(List<String> sounds){
		// Frees the previous non-constant sounds and empties the map before the new list is
		// loaded.
		unloadSounds();
		soundsPair.putAll(soundsPairConst);
		for (String s : sounds) {
			// Each name is turned into a raw resource id and loaded at priority 1.
			soundsPair.put(s, playerSound.load( mContext, Serializ.getResourceIdByName(s), 1 ));
		}
	}
	//endregion
	//region unload_sound
	protected static void unloadSounds(){
		Set<Map.Entry<String,Integer>> pairs = soundsPair.entrySet();
		for (Map.Entry<String, Integer> p:pairs){
			// Compared by id, so any entry whose id is a constant sound stays loaded.
			if(!soundsPairConst.containsValue(p.getValue()))
				playerSound.unload(p.getValue());
		}
		soundsPair.clear();
	}
	//endregion

	//region play_const
	public static void playSound(int id){
		if (isOn) {
			// Full volume on both channels, priority 1, no loop, normal rate; nothing plays while
			// the state is off.
			playerSound.play(id, 1, 1, 1, 0, 1.0f);
		}
	}
	//endregion
	//region play_sound
	public static void playSound(Context context,String name){
		// Only broadcasts the name; onReceive then calls playSound(String), which plays nothing
		// for a name not in soundsPair.
		Intent i = new Intent(ACTION_SOUND);
		i.putExtra(SOUND_NAME, name);
		context.sendBroadcast(i);
	}
	public static void playSound(String name){
		if (isOn) {
			Integer Id = soundsPair.get(name);
			if(Id!=null){
				playerSound.play(Id, 1, 1, 1, 0, 1.0f);
			}
		}
	}
	public static void playSound(String name,float vol){
		if (isOn) {
			Integer Id = soundsPair.get(name);
			if(Id!=null){
				playerSound.play(Id, vol, vol, 1, 0, 1.0f);
			}
		}
	}
	//endregion
	//region _register
	public static void registerSoundUser(Activity activity) {
		Intent i = new Intent(ACTION_REG);
		i.putExtra(REG_ACTIVITY_NAME, activity.toString());
		activity.sendBroadcast(i);
	}
	protected static void registerSU(String activity){
		synchronized (soundUser) {
			// A repeated registration of the same name is ignored, so one removal always clears
			// it.
			if (!soundUser.contains(activity)) {
				soundUser.add(activity);
			}
			try {
				// Registering also resumes the melody if sound is on and it is paused.
				if(isOn && !playerMelody.isPlaying()) playerMelody.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	//endregion
	//region _unregister
	public static void unregisterSoundUser(Activity activity){
		Intent i = new Intent(ACTION_UNREG);
		i.putExtra(UNREG_ACTIVITY_NAME, activity.toString());
		activity.sendBroadcast(i);
	}
	protected static void unregisterSU(final String activity) {
		synchronized (soundUser) {
			if (soundUser.contains(activity))
				soundUser.remove(activity);
		}
		// Waits a second before pausing, so an activity that registers within that time keeps the
		// melody playing without a break.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					synchronized (soundUser) {
						if (soundUser.isEmpty()) {
							if (playerMelody.isPlaying()) {
								playerMelody.pause();
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}, String.format("Unregister sound user %s", activity)).start();
	}
	//endregion
	//region play_main
	public static void playMusic(){
		if (isOn&&(!playerMelody.isPlaying())) {
			playerMelody.start();
		}
	}
	public static void playMelody(Context context,String nameFile){
		// Two-argument form loops the melody; both short forms pass isCompList false, so asking
		// for the current melody again is a no-op.
		playMelody(context, nameFile, false, true);
	}
	public static void playMelody(Context context,String nameFile,boolean repeat){
		playMelody(context, nameFile, false, repeat);
	}
	public static void playMelody(Context context,String nameFile,boolean isCompList,boolean repeat){
		Intent i = new Intent(ACTION_MELODY);
		i.putExtra(MELODY_NAME, nameFile);
		i.putExtra(MELODY_LIST, isCompList);
		i.putExtra(MELODY_REPEAT, repeat);
		context.sendBroadcast(i);
	}
	protected static void playMelodyBroadcast(String nameFile,boolean isCompList,boolean repeat){
		// Outside the completion loop, a request for the melody already current does nothing.
		if(!isCompList){
			if(melodyCurrent.equals(nameFile)) return;
		}
		// Set before the try, so the name changes even if building the new player fails.
		melodyCurrent=nameFile;
		try {
			// f is used as the source only for names other than melodyMain, and is deleted by name
			// once the player has been made.
			File f= Serializ.getTempFile(nameFile,"ogg",mContext);
			playerMelody.stop();
			playerMelody.release();

			if (nameFile.equals(melodyMain)) {
				playerMelody = MediaPlayer.create(mContext, R.raw.melody_main);
			}
			else{
				playerMelody = MediaPlayer.create(mContext.getApplicationContext(), Uri.parse("file://" + f.getAbsolutePath()));
			}

			// Without repeat the new player has no completion listener and stops after one play.
			if(repeat) playerMelody.setOnCompletionListener(completionListener);

			playerMelody.setVolume(0.4f, 0.4f);
			Serializ.FileDel(f.getName());
			// With sound off the new melody is prepared but left unplayed until setState or
			// registerSU starts it.
			if(isOn&&(!playerMelody.isPlaying()))
				playerMelody.start();
		} catch (Exception e) {
		}
	}
	//endregion
	//region _on_off
	public static void off(Context context){
		Intent i = new Intent(ACTION_STATE);
		i.putExtra(STATE, false);
		context.sendBroadcast(i);
	}
	public static void on(Context context){
		Intent i = new Intent(ACTION_STATE);
		i.putExtra(STATE, true);
		context.sendBroadcast(i);
	}

	protected static void setState(boolean state){
		isOn=state;
		try {
			// The saved value is what init and getState read back later.
			Serializ.save(mContext, isOn, "media_on");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Listeners are told only when playback actually pauses or starts; setting the state
			// it is already in notifies no one.
			if(!state&&playerMelody.isPlaying())
			{
				playerMelody.pause();
				changeState();
			}
			else if(state&&!playerMelody.isPlaying()){
				playerMelody.start();
				changeState();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//endregion
	//region _state
	public static boolean getState(Context context){
		boolean on=false;

		// After init the in-memory flag is returned; before it, the saved value is read, and a
		// null or non-Boolean result throws inside the try and leaves false.
		if(playerMelody!=null)
			on = isOn;
		else
			try {
				on=(Boolean) Serializ.load(context,"media_on");
			} catch (Exception e) {}


		return on;
	}
	//endregion
	//region state_callback
	private static void changeState(){
		for (onStateChangeListener onStateChangeListener : listeners) {
			onStateChangeListener.onStateChange(isOn);
		}
	}
	public static void addListener(onStateChangeListener listener){
		listeners.add(listener);

	}
	public interface onStateChangeListener{
		void onStateChange(boolean state);
	}
	//endregion


	//region release
	public static void release() {
		try {
			if(playerMelody.isPlaying()) playerMelody.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		playerMelody.release();
		// Non-constant sounds are unloaded and the map cleared before the pool itself is released.
		unloadSounds();
		playerSound.release();
	}
	//endregion

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Dispatches on the action; missing boolean extras read as false, so a state broadcast
		// without STATE turns sound off.
		if(action.equals(ACTION_STATE))
		{
			boolean state = intent.getBooleanExtra(STATE, false);
			setState(state);
		}
		else if(action.equals(ACTION_REG))
		{
			String name = intent.getStringExtra(REG_ACTIVITY_NAME);
			registerSU(name);
		}
		else if(action.equals(ACTION_UNREG))
		{
			String name = intent.getStringExtra(UNREG_ACTIVITY_NAME);
			unregisterSU(name);
		}
		else if(action.equals(ACTION_MELODY))
		{
			String name = intent.getStringExtra(MELODY_NAME);
			boolean list = intent.getBooleanExtra(MELODY_LIST, false);
			boolean repeat = intent.getBooleanExtra(MELODY_REPEAT, false);
			playMelodyBroadcast(name,list,repeat);
		}
		else if(action.equals(ACTION_SOUND))
		{
			String name = intent.getStringExtra(SOUND_NAME);
			playSound(name);
		}
	}
}
