/*
 * Holds one tile set's attributes, its image and its properties. The constructor creates the image
 * before parsing so that the map's later image line can fill it through parseImage. Properties
 * arrive one at a time from the map loader. Each is stored, and three known names are also copied
 * onto the image.
 */
package org.alrebex.fligpaid.tmx;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class tmxTileSet {

    Context context;

    public int firstgid = 0;
    public int tileWidth = 0;
    public int tileHeight = 0;
    public String name = "";
    public tmxImage image = null;
    private List<tmxProperty> properties = new ArrayList<>();

    public tmxTileSet(Context context, String[] param) {

        this.context = context;
        image = new tmxImage( context );

        parseTileSet(param);

    }

    /**
     * Attributes are matched by prefix with the prefix stripped; numeric ones throw
     * NumberFormatException on bad text.
     */
    public void parseTileSet(String[] param){

        for (int id = 1; id < param.length; id++) {

            if(param[id].startsWith(tmx.firstgid)){
                firstgid = Integer.parseInt( param[id].replace( tmx.firstgid , "" ));
            }
            else if(param[id].startsWith(tmx.name)){
                name = param[id].replace( tmx.name , "" );
            }
            else if(param[id].startsWith(tmx.tilewidth)){
                tileWidth = Integer.parseInt( param[id].replace( tmx.tilewidth , "" ));
            }
            else if(param[id].startsWith(tmx.tileheight)){
                tileHeight = Integer.parseInt( param[id].replace( tmx.tileheight , "" ));
            }

        }

    }

    /**
     * Frame, frequency and play properties set the matching image fields. A repeated name
     * overwrites the earlier value, while every property is still kept in the list.
     */
    public void propertiesAdd(tmxProperty p){

        properties.add(p);

        if(p.name.compareTo(tmx.propFrame) == 0 ){
            image.frame = p.value;
        }
        else if(p.name.compareTo(tmx.propFreq) == 0 ){
            image.freq = p.value;
        }
        else if(p.name.compareTo(tmx.propPlay) == 0 ){
            image.play = p.value;
        }


    }

}
