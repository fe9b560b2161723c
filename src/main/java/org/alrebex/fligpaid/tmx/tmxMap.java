/*
 * Builds a tile map from a text map file and answers cell queries on it. loadMap reads the file
 * line by line, strips brackets and quotes, and splits each line into tokens. The first token
 * decides whether the line sets map sizes, opens a tile set or layer, fills an image, adds a
 * property, or places a tile. The map line must come before any tile, since it creates the polygon
 * grid and the flag array that tiles write into. Cell polygons, the flag array and each layer's
 * tile list share one index, row * countColumn + column, which the lookup and switch methods rely
 * on.
 */
package org.alrebex.fligpaid.tmx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.alrebex.fligpaid._2dspace._2DBound;
import org.alrebex.fligpaid._2dspace._2DCollisionType;
import org.alrebex.fligpaid._2dspace._2DMesh;
import org.alrebex.fligpaid._2dspace._2DPoint;
import org.alrebex.fligpaid._2dspace._2DPoligon;
import org.alrebex.fligpaid.scena.ScenaCommunication;
import org.alrebex.fligpaid.scena.ScenaComponent;
import org.alrebex.fligpaid.scena.ScenaParametr;

public class tmxMap extends ScenaComponent implements ScenaCommunication{

    /**
     * Gets progress reports while loadMap runs; it may be null.
     */
    TmxMapLoadListener listener;
    /**
     * Bit flags per cell, ORed together from every layer's "flag" properties.
     */
    public int[] field;
    public List<_2DPoligon> poligons;
    Context context;

    /**
     * These two route property lines: while inTileset is set they go to the last tile set, and
     * after a layer opens they go to the last layer.
     */
    private boolean inTileset = false;
    private boolean inLayer = false;
    public int countRow = 0;
    public int countColumn = 0;
    public int tileWidth = 0;
    public int tileHeight = 0;
    public List<tmxTileSet> tileSets = new ArrayList<>();
    public List<tmxLayer> layers = new ArrayList<>();

    /**
     * The constructor has already loaded the map, so a listener set here only hears later loadMap
     * calls.
     */
    void setListenerTmxMapLoad(TmxMapLoadListener list)
    {
        this.listener = list;
    }

    /**
     * Loads the map synchronously, so the listener is called before the constructor returns.
     */
    public tmxMap(Context context, String path, TmxMapLoadListener list) {

        this.context = context;
        this.listener = list;

        loadMap(path);

    }

    @SuppressLint("WrongCall")
    public void onDraw(Canvas canvas) {

        // Layers are drawn in list order, so later layers paint over earlier ones.
        for (tmxLayer layer:layers) {
           layer.onDraw(canvas);
        }

    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void onUpdate(int deltaTime) {

    }

    /**
     * Every layer is recycled whatever the value of onlyRender.
     */
    public void onRecycle(boolean onlyRender) {
        for (tmxLayer layer:layers) {
            layer.recycle();
        }
    }


    public boolean loadMap(String path){

        String Str;

        tmxInputStreemReader IS = new tmxInputStreemReader( context , path);

        while ((Str = IS.readLine()) != null) {
            if( listener != null){
                // Percent read so far: at position 512 of 2048 bytes this reports 25.
                listener.onChangeProgress(100f*IS.getPos()/IS.getSize());
            }
            // For example, a line holding a tile tag with gid "3" and a closing slash becomes the
            // word tile, a space, gid=3 and a trailing slash; the slash is cut next, and the split
            // gives two tokens. A quoted value that contains a space would be split across tokens.
            Str = Str.trim().replace( "<" , "" ).replace( ">" , "" ).replace( "\"" , "" );
            if( Str.endsWith( "/" ) ) {
                Str = Str.substring(0, Str.length() - 1);
            }
            String[] str = Str.split( " " );

            // Branches match the first token by prefix in this order, so a token that matches an
            // earlier prefix never reaches a later branch.
            if (str[0].startsWith(tmx.map)) {
                parseMap( str );

                // Splits the field rectangle given by the four corners into countRow by
                // countColumn cell polygons.
                poligons = _2DMesh.getMeshPoligons(new _2DPoint(ScenaParametr.P.FL, ScenaParametr.P.FT),
                        new _2DPoint(ScenaParametr.P.FR, ScenaParametr.P.FT),
                        new _2DPoint(ScenaParametr.P.FL, ScenaParametr.P.FB),
                        new _2DPoint(ScenaParametr.P.FR, ScenaParametr.P.FB), countRow, countColumn);

                field = new int[countRow*countColumn];
            }

            else if (str[0].startsWith(tmx.tileset)) {
                tileSets.add(new tmxTileSet( context, str));
                inTileset = true;
            }

            else if (str[0].startsWith(tmx.image)) {
                // The image applies to the most recently opened tile set and throws if none was
                // opened yet.
                tileSets.get(tileSets.size() - 1).image.parseImage( str );
            }

            else if (str[0].startsWith(tmx.layer)) {
                // Opening a layer ends the tile-set context, so later properties attach to this
                // layer.
                layers.add(new tmxLayer( context, str));
                inLayer = true;
                inTileset = false;
            }

            else if (str[0].startsWith(tmx.property)) {
                if(inTileset) {
                    tileSets.get(tileSets.size() - 1).propertiesAdd(new tmxProperty( context, str));
                }
                else if(inLayer) {
                    layers.get(layers.size() - 1).propertiesAdd(new tmxProperty( context, str));
                }
            }

            else if (str[0].startsWith(tmx.tile)) {
                try {
                    // The tile's position in the layer's list is its cell index, so tiles must
                    // arrive in row-major order.
                    tmxTile t = new tmxTile( context, str);
                    tmxLayer l = layers.get(layers.size() - 1);
                    l.tiles.add(t);
                    if (t.gid != 0) {
                        for (tmxTileSet tileset : tileSets) {
                            // An object is attached only when the gid equals a tile set's firstgid
                            // exactly.
                            if (tileset.firstgid == t.gid) {
                                l.addObject(l.tiles.indexOf(t), tileset);
                            }
                        }
                        for (tmxProperty p : l.properties) {
                            if (p.name.startsWith("flag")) {
                                addFlag(l.tiles.indexOf(t), p.value);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * Reads map attributes by prefix and strips the prefix before parsing; width gives the column
     * count and height the row count. A non-numeric value throws NumberFormatException.
     */
    public void parseMap(String[] param){

        for (int id = 1; id < param.length; id++) {
            if(param[id].startsWith(tmx.width)){
                countColumn = Integer.parseInt( param[id].replace( tmx.width , "" ));
            }
            else if(param[id].startsWith(tmx.height)){
                countRow = Integer.parseInt( param[id].replace( tmx.height , "" ));
            }
            else if(param[id].startsWith(tmx.tilewidth)){
                tileWidth = Integer.parseInt( param[id].replace( tmx.tilewidth , "" ));
            }
            else if(param[id].startsWith(tmx.tileheight)){
                tileHeight = Integer.parseInt( param[id].replace( tmx.tileheight , "" ));
            }
        }
    }

    private void addFlag( int id, int flag){
        field[id] = field[id]|flag;
        // flag 1 makes the cell's bounds shift on collision
        if (flag == tmx.flagBound) {
            for (_2DBound b:poligons.get(id).bounds) {
                b.type = _2DCollisionType.Shift;
            }
        }
    }

    private void remFlag(int id, int flag){
        field[id] = field[id]&(~flag);
        // Without flag 1 the cell's bounds pass again, save those shared with a cell that keeps it.
        if (flag == tmx.flagBound) {
            for (_2DBound b:poligons.get(id).bounds) {
                b.type = _2DCollisionType.Pass;
            }
            // Scans every cell, so each removal costs time in proportion to the map size.
            for (int i = 0; i < field.length; i++) {
                if ((field[i] & tmx.flagBound) == tmx.flagBound) addFlag(i, tmx.flagBound);
            }
        }
    }


    /**
     * Turns screen coordinates into a cell index. With FL = FT = 0, SD = 1, 32-pixel tiles and 10
     * columns, the point (70, 40) gives 2 + 1 * 10 = 12. A point past the right edge spills into
     * the next row's index.
     */
    public int getFlag(_2DPoint point){
        int id = ( int ) ((point.X - ScenaParametr.P.FL)/(tileWidth* ScenaParametr.P.SD)) +
                ( int ) ((point.Y - ScenaParametr.P.FT)/(tileHeight* ScenaParametr.P.SD))* countColumn;

        int flag = 0;
        // A point left of or above the field can give a negative id.
        if(id >= 0 && id < field.length) {
            flag = field[id];
        }
        return flag;
    }

    /**
     * Uses the same index as getFlag and returns null outside the grid.
     */
    public _2DPoligon getPoligon(_2DPoint point){
        int id = ( int ) ((point.X - ScenaParametr.P.FL)/(tileWidth* ScenaParametr.P.SD)) +
                ( int ) ((point.Y - ScenaParametr.P.FT)/(tileHeight* ScenaParametr.P.SD))* countColumn;

        _2DPoligon poli = null;
        if(id >= 0 && id < poligons.size()) {
            poli = poligons.get( id );
        }
        return poli;
    }

    /**
     * Returns the lowest-index cell that holds all bits of flag; a flag of 0 matches cell 0.
     */
    public _2DPoligon getPoligon(int flag){
        for (int i = 0; i < field.length; i++) {
            if( (field[i] & flag) == flag ){
                return poligons.get( i );
            }
        }
        return null;
    }

    /**
     * Inverts the index into column and row. With 10 columns and 32-pixel tiles at SD 1, index 12
     * is column 2, row 1, giving x = FL + 80 and y = FT + 48.
     */
    public _2DPoint getCenterForPoligon( _2DPoligon poli ){
        int index = poligons.indexOf( poli );
        float x = ScenaParametr.P.FL + ( ( index % countColumn )+ 0.5f ) * tileWidth* ScenaParametr.P.SD;
        float y = ScenaParametr.P.FT + ( ( index / countColumn )+ 0.5f )* tileHeight* ScenaParametr.P.SD;
        return new _2DPoint( x, y );
    }

    /**
     * In the first layer that has a tile at this cell, returns the cell of the first other
     * non-empty tile in that layer, or null if no such layer or tile exists.
     */
    public _2DPoligon getNewLocation(_2DPoligon currentPoli){

        for (tmxLayer l:layers ) {
            if(l.tiles.get(poligons.indexOf( currentPoli )).gid != 0){
                for (tmxTile t:l.tiles) {
                    if(t == l.tiles.get( poligons.indexOf( currentPoli ) ) ){
                        continue;
                    }
                    if(t.gid != 0){
                        return poligons.get( l.tiles.indexOf( t ) );
                    }
                }
            }
        }

        return null;
    }

    /**
     * First pass: finds the first layer with a tile at this cell and a switch property. It
     * advances every object sprite in that layer by one frame and keeps the switch value. Second
     * pass: every other layer with the same switch value flips draw between 0 and 1. Its flags are
     * then removed from, or added to, each of its non-empty cells to match.
     */
    public void switchObject(_2DPoligon currentPoli){

        int prop = 0;
        tmxLayer layerButton = null;
        for (tmxLayer l:layers ) {
            if(l.tiles.get(poligons.indexOf( currentPoli )).gid != 0){
                for (tmxProperty t:l.properties) {
                    if(t.name.compareTo( tmx.propSwitch ) == 0){
                        for (int i = 0; i < l.objects.size(); i++) {
                            l.objects.get( i ).getSpriteCurent().setFrameNext();
                        }
                        prop = t.value;
                        layerButton = l;
                        break;
                    }
                }
                if(prop != 0){
                    break;
                }
            }
        }

        for (tmxLayer l:layers ) {
            if(l != layerButton){
                for (tmxProperty t:l.properties) {
                    if(t.name.compareTo( tmx.propSwitch ) == 0 && t.value == prop){
                        switch (l.draw){
                            case 0: l.draw = 1; break;
                            case 1: l.draw = 0; break;
                        }
                        for (tmxTile tile:l.tiles) {
                            if(tile.gid != 0){
                                for (tmxProperty p:l.properties) {
                                    if(p.name.startsWith("flag")){
                                        if(l.draw == 0){
                                            remFlag(l.tiles.indexOf(tile), p.value);
                                        }else if(l.draw == 1){
                                            addFlag(l.tiles.indexOf(tile), p.value);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * Entries stay null when the neighbour index falls outside the grid's index range.
     */
    public _2DPoligon[] getPoligonsNear(_2DPoligon poli){
        _2DPoligon[] poliNear = new _2DPoligon[4];

        int id = poligons.indexOf( poli );

        // the four diagonal neighbours of the cell
        if((id - ( countColumn + 1 ) ) >= 0){
            poliNear[0] = poligons.get( id - ( countColumn + 1 ) );
        }

        if((id - ( countColumn - 1 ) ) >= 0){
            poliNear[1] = poligons.get( id - ( countColumn - 1 ) );
        }

        if((id + countColumn - 1 ) < countColumn * countRow){
            poliNear[2] = poligons.get( id + countColumn - 1 );
        }

        if((id + countColumn + 1 ) < countColumn * countRow){
            poliNear[3] = poligons.get( id + countColumn + 1 );
        }

        return poliNear;
    }

    public interface TmxMapLoadListener
    {
        void onChangeProgress( float proc );
    }

}
