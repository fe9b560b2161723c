package org.alrebex.fligpaid.scena;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen parameters: the play field is the 640x480 design frame of the intro clip, scaled to fit
 * the screen and centred in it.
 */
public class ScenaParametr
{
	private final static float DesignWidth = 640;
	private final static float DesignHeight = 480;

	public static Parametr P = new Parametr();

	public static class Parametr
	{
		// the play field's edges on screen
		public int FL, FT, FR, FB;
		// screen size, design-to-screen scale and the scale of margins and radii
		public float WT, HT, SD, SP;
		// perspective: scale 1 at the line SN, falling by P for each pixel above it
		public float SN, P;
	}

	public static void init(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Parametr p = new Parametr();
		p.WT = dm.widthPixels;
		p.HT = dm.heightPixels;
		// The smaller ratio keeps the whole frame on screen. 1280x720 gives SD 1.5, a 960x720
		// field.
		p.SD = Math.min(p.WT / DesignWidth, p.HT / DesignHeight);
		p.SP = p.SD;
		// On that screen FL is 160 and FT is 0.
		p.FL = (int) ((p.WT - DesignWidth * p.SD) / 2);
		p.FT = (int) ((p.HT - DesignHeight * p.SD) / 2);
		p.FR = (int) (p.WT - p.FL);
		p.FB = (int) (p.HT - p.FT);
		// objects at the top of the field are drawn at half their size
		p.SN = p.FB;
		// Scale at y is 1 - P * (SN - y). At FT this gives 0.5.
		p.P = 0.5f / (p.FB - p.FT);
		P = p;
	}
}
