/*
 * Parses a tile tag's tokens into id and gid; the map treats a gid of 0 as an empty cell.
 */
package org.alrebex.fligpaid.tmx;

import android.content.Context;

public class tmxTile {

    Context context;

    public int id = 0;
    public int gid = 0;

    public tmxTile(Context context, String[] param) {

        this.context = context;

        parseTile(param);

    }

    public void parseTile(String[] param){

        // The loop variable shadows the id field, which is why the field is written through this.
        for (int id = 1; id < param.length; id++) {
            if(param[id].startsWith(tmx.id)){
                this.id = Integer.parseInt( param[id].replace( tmx.id , "" ));
            }
            else if(param[id].startsWith(tmx.gid)){
                gid = Integer.parseInt( param[id].replace( tmx.gid , "" ));
            }
        }

    }

}
