/*
 * Plays one video clip on a SurfaceView whose player lives and dies with the surface: a new
 * surface makes a fresh player, a destroyed one releases it. The clip name comes from the host
 * activity's intent. When it ends, a static listener is told, then the activity starts the Intent
 * from its "intent" extra or finishes, and the player is released.
 */
package org.alrebex.fligpaid.media;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;

import org.alrebex.fligpaid.Serializ;
import org.alrebex.fligpaid.screen.ActivitySceneBase;

public class MediaView extends SurfaceView {
	int Height, Width;
	public SurfaceHolder SH;
	public Surface S;
	MediaPlayer Player=new MediaPlayer();
	AssetManager AM;
	public ActivitySceneBase activity;
	public Context context;
	/**
	 * Static, so one listener is shared by every MediaView and must be set before the clip ends to
	 * be called.
	 */
	private static MediaListener mediaListener;

	public MediaView(Context context) {
		// The context must be an ActivitySceneBase, or the cast throws ClassCastException.
		this((ActivitySceneBase) context);
	}

	public MediaView(ActivitySceneBase activity) {
		super(activity);
		this.activity=activity;
		context=activity;
		SH=getHolder();
		SH.addCallback(new SurfaceHolder.Callback() {
			// The player is released with its surface and made again when a surface is created.
			public void surfaceDestroyed(SurfaceHolder holder) {Recycle();}
			public void surfaceCreated(SurfaceHolder holder) {PrepareVideo();}
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
		});
		SH.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);



	}
	public static MediaListener getMediaListener() {
		return mediaListener;
	}

	public static void setMediaListener(MediaListener mediaListener) {
		MediaView.mediaListener = mediaListener;
	}
	@Override protected void onMeasure(int WidthSpec, int HeightSpec) {
		// Takes the spec sizes as they are, whatever the mode, so a parent offering at most 1080
		// pixels wide gets exactly 1080.
		Height = MeasureSpec.getSize(HeightSpec);
		Width = MeasureSpec.getSize(WidthSpec);
		setMeasuredDimension(Width, Height);
	}
	private void PrepareVideo() {
		// Releases the player from the field initializer or from an earlier surface before making
		// a new one; Recycle has already released it when it is null.
		if (Player != null) {
			Player.reset();
			Player.stop();
			Player.release();
		}
		try {
			String name = activity.getIntent().getStringExtra("name");
			// The clip is the raw resource named by the intent's "name" extra, else that file of the
			// content folder.
			int id=Serializ.getResourceIdByName(name);
			Player=id>0?MediaPlayer.create(context.getApplicationContext(),id):MediaPlayer.create(context.getApplicationContext(),Uri.fromFile(new File(Serializ.PathApp,name)));

			Player.setScreenOnWhilePlaying(true);
			Player.setDisplay(SH);
			Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					if(mediaListener!=null){
						mediaListener.onComplite();
					}
					Log.d("","MediaView.onCompletion");
					// An Intent placed in the "intent" extra decides what follows the clip;
					// without it the activity just closes.
					Intent d=activity.getIntent().getParcelableExtra("intent");
					if(d!=null)
						activity.startActivity(d);
					else
						activity.finish();
					Recycle();
				}
			});
			Player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Returning false makes MediaPlayer call the completion listener as well, so
					// an error leads to the same exit as a normal end.
					return false;
				}
			});
			Player.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void complite(){
		if(Player!=null&&Player.isPlaying()){
			// Duration in milliseconds: a 30000 ms clip is moved to 29998, just before its end.
			int d=Player.getDuration();
			Player.stop();
			Player.seekTo(d-2);
			Player.start();
		}
	}
	public void Recycle(){
		if (Player != null && Player.isPlaying()) {
			Player.stop();
		}
		if (Player != null) Player.release();
		// Null tells PrepareVideo that this player has already been released.
		Player = null;
	}

	public interface MediaListener{
		public void onComplite();
	}
}
