/*
 * Holds the size and source of a tileset image, parsed from a tag split into tokens, plus
 * animation settings that default to one frame, frequency 10 and play 0.
 */
package org.alrebex.fligpaid.tmx;

import android.content.Context;

public class tmxImage
{
	public int width = 0;
	public int height = 0;
	public String source = "";
	public int frame = 1;
	public int freq = 10;
	public int play = 0;
	Context context;

	public tmxImage(Context context)
	{
		this.context = context;
	}

	public tmxImage(Context context, String[] strings)
	{	
		this(context);	
		parseImage(strings);	
	}
	
	public void parseImage(String[] strings)
	{	
		// Token 0 is the element name and is skipped; tokens with no matching prefix are ignored.
		for (int i = 1; i < strings.length; i++) 
		{
			if(strings[i].startsWith(tmx.source))
				source = strings[i].replace(tmx.source, "");
			else 
				if (strings[i].startsWith(tmx.width)) 
					width = Integer.parseInt(strings[i].replace(tmx.width, ""));
				else
					if(strings[i].startsWith(tmx.height)) height = Integer.parseInt(strings[i].replace(tmx.height, ""));
		 }
	}
}
