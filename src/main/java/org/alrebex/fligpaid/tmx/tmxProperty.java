/*
 * Parses one property tag's tokens into a name and an integer value. A missing attribute keeps its
 * default of 0 or the empty string, and a non-numeric value throws NumberFormatException.
 */
package org.alrebex.fligpaid.tmx;

import android.content.Context;

public class tmxProperty {

    Context context;

    public int value = 0;
    public String name = "";

    public tmxProperty(Context context, String[] param) {

        this.context = context;

        parseProperty(param);

    }

    public void parseProperty(String[] param){

        for (int id = 1; id < param.length; id++) {
            if(param[id].startsWith(tmx.value)){
                value = Integer.parseInt( param[id].replace( tmx.value , "" ));
            }
            else if(param[id].startsWith(tmx.name)){
                name = param[id].replace( tmx.name , "" );
            }
        }

    }

}
