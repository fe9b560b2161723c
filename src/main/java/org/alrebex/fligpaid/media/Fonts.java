/*
 * Loads two typefaces from the app's assets into static fields; init must run before FontCaption
 * or FontText is read, or they stay null.
 */
package org.alrebex.fligpaid.media;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {
	public static Typeface FontCaption, FontText;
	private static Context context;

	public static void init(Context cont) {
		context = cont;
		FontCaption = Typeface.createFromAsset(context.getAssets(), "fonts/Domino.ttf");
		FontText = Typeface.createFromAsset(context.getAssets(), "fonts/a_FuturaRound.ttf");
	}
}
