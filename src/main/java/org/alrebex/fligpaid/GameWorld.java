/*
 * Models worlds of levels and keeps them in the static Worlds list. The static helpers walk that
 * list to find the current world, the level after a given one and the number of pending "New"
 * levels, using each level's passed flag; a world's last level is skipped when deciding what is
 * current. getAllContentList gathers the shared and per-world resource names so
 * isAllContentDownload can check them through Serializ. load and save move Worlds to and from
 * "flig.tmp".
 */
package org.alrebex.fligpaid;

import android.app.Activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameWorld implements Serializable {

    /**
     * Fixed for Java serialization of this class; changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = -1023630596305387133L;

    /**
     * The list every static helper here walks; load may replace it with a different list object,
     * and save writes it.
     */
    public static List<GameWorld> Worlds = new ArrayList<GameWorld>();
    public static List<GameWorld> WorldsFull = new ArrayList<GameWorld>();

    public String Caption = "";
    public String Prefix = "";
    /**
     * Positions matter, since getNextLevel and the current-level methods work by index; add
     * through AddLevel so each level's World is set.
     */
    public List<GameLevel> Levels = new ArrayList<GameLevel>();

    /**
     * Each shared name below is also added in getAllContentList; a new one must be added there too
     * to be included.
     */
    public static String pathLogo = "logo";
    public static String pathButtonGoogle = "button_google";
    public static String pathButtonPlay = "button_play";
    public static String pathButtonSettings = "button_settings";
    public static String pathButtonHelp = "button_help";
    public static String pathButtonAbout = "button_about";
    public static String pathButtonSoundOn = "button_sound_on";
    public static String pathButtonSoundOff = "button_sound_off";
    public static String pathButtonExit = "button_exit";
    public static String pathButtonRestart = "button_restart";
    public static String pathButtonInternet = "button_internet";
    public static String pathButtonVideoEnable = "button_video_enable";
    public static String pathButtonVideoDesable = "button_video_disable";
    public static String pathButtonClose = "button_close";
    public static String pathButtonNext = "button_next";
    public static String pathButtonExit2 = "button_exit2";
    public static String pathButtonExit3 = "button_exit3";
    public static String pathButtonRestart2 = "button_restart2";
    public static String pathAction = "action";
    public static String pathButtonGoogleAchieve = "button_google_achieve";
    public static String pathButtonGoogleLiader = "button_google_liader";
    public static String pathButtonVK = "button_vk";
    public static String pathButtonFB = "button_fb";
    public static String pathButtonTW = "button_tw";
    public static String pathButtonYT = "button_yt";
    public static String pathButtonRB = "button_rb";
    public static String pathBackDialog = "back_dialog";
    public static String pathButtonFullVersion = "button_full_version";
    public static String pathButtonPause = "button_pause";
    public static String pathButtonBack = "button_back";
    public static String pathButtonAchive = "button_achive";
    public static String pathButtonNotice = "button_notice";
    public static String pathButtonLevelDisable = "button_level_disable";
    public static String pathHeaderAchive = "header_achive";
    public static String pathFooterAchive = "footer_achive";
    public static String pathButtonLevelAchDisable = "button_level_ach_disable";
    public static String pathTabloAchive = "tablo_achive";
    public static String pathTabloAh = "tablo_ah";
    public static String pathTabloTunel = "tablo_tunel";
    public static String pathPointTunel = "point_tunel";
    public static String pathAmetr = "ametr";
    public static String pathBarrierAction = "barrier_action";
    public static String pathPuckAction = "puck_action";
    public static String pathShadow = "shadow";
    public static String pathShadowSh = "shadow_sh";
    public static String pathAim = "aim";
    public static String pathHelp1 = "help1";
    public static String pathHelp2 = "help2";
    public static String pathHelp3 = "help3";
    public static String pathHelp4 = "help4";
    public static String pathHelp5 = "help5";
    public static String pathHelp6 = "help6";
    public static String pathHelp7 = "help7";
    public static String pathFailureFlig = "failure_flig";
    public static String pathFailureFligy = "failure_fligy";
    public static String pathFailureSpidy = "failure_spidy";
    public static String pathSuccessFlig = "success_flig";
    public static String pathSuccessFligy = "success_fligy";
    public static String pathSuccessSpidy = "success_spidy";
    public static String pathSparkle = "sparkle";
    public static String pathElectr = "electr";
    public static String pathElectrVert = "electr_vert";
    public static String pathButtonElectr = "button_electr";
    public static String pathMelodyMain = "melody_main";
    public static String pathMelodyRunner = "melody_runner";
    public static String pathMelodyLabyrint = "melody_labyrint";
    public static String pathMelodyFailure = "melody_failure";
    public static String pathMelodySuccess = "melody_success";

    
    /**
     * Returns the shared names, then each world's getContentList in Worlds order, with nulls and
     * repeats removed while keeping the first position of each name; if two worlds both list "x",
     * the result holds one "x" where the first world put it.
     */
    public static List<String> getAllContentList() {
        List<String> ret = new ArrayList<String>();
        List<String> ret1 = new ArrayList<String>();
        ret.add(pathLogo);
        ret.add(pathButtonGoogle);
        ret.add(pathButtonPlay);
        ret.add(pathButtonSettings);
        ret.add(pathButtonHelp);
        ret.add(pathButtonAbout);
        ret.add(pathButtonSoundOn);
        ret.add(pathButtonSoundOff);
        ret.add(pathButtonExit);
        ret.add(pathButtonRestart);
        ret.add(pathAction);
        ret.add(pathButtonInternet);
        ret.add(pathButtonVideoEnable);
        ret.add(pathButtonVideoDesable);
        ret.add(pathButtonGoogleAchieve);
        ret.add(pathButtonGoogleLiader);
        ret.add(pathButtonVK);
        ret.add(pathButtonFB);
        ret.add(pathButtonTW);
        ret.add(pathButtonYT);
        ret.add(pathButtonRB);
        ret.add(pathBackDialog);
        ret.add(pathButtonClose);
        ret.add(pathButtonNext);
        ret.add(pathButtonExit2);
        ret.add(pathButtonExit3);
        ret.add(pathButtonRestart2);
        ret.add(pathButtonAchive);
        ret.add(pathButtonNotice);
        ret.add(pathButtonLevelDisable);
        ret.add(pathHeaderAchive);
        ret.add(pathFooterAchive);
        ret.add(pathButtonLevelAchDisable);
        ret.add(pathButtonBack);
        ret.add(pathButtonPause);
        ret.add(pathButtonFullVersion);
        ret.add(pathTabloAchive);
        ret.add(pathTabloAh);
        ret.add(pathTabloTunel);
        ret.add(pathPointTunel);
        ret.add(pathAmetr);
        ret.add(pathBarrierAction);
        ret.add(pathPuckAction);
        ret.add(pathShadow);
        ret.add(pathShadowSh);
        ret.add(pathAim);
        ret.add(pathHelp1);
        ret.add(pathHelp2);
        ret.add(pathHelp3);
        ret.add(pathHelp4);
        ret.add(pathHelp5);
        ret.add(pathHelp6);
        ret.add(pathHelp7);
        ret.add(pathFailureFlig);
        ret.add(pathFailureFligy);
        ret.add(pathFailureSpidy);
        ret.add(pathSuccessFlig);
        ret.add(pathSuccessFligy);
        ret.add(pathSuccessSpidy);
        ret.add(pathSparkle);
        ret.add(pathElectr);
        ret.add(pathElectrVert);
        ret.add(pathButtonElectr);
        ret.add(pathMelodyMain);
        ret.add(pathMelodyRunner);
        ret.add(pathMelodyLabyrint);
        ret.add(pathMelodyFailure);
        ret.add(pathMelodySuccess);

        // Only worlds already in Worlds contribute, so calling this before the worlds are added
        // returns just the shared names.
        for (GameWorld w: Worlds) {
            ret.addAll(w.getContentList());
        }

        // drop nulls and duplicates, keeping the first occurrence
        for (String s:ret) {
            if (s != null && !ret1.contains(s))
                ret1.add(s);
        }
        return ret1;
    }

    public String pathBackBase;
    public String pathParticl1;
    public String pathParticl2;
    public String pathPw;
    public String pathBackMenu;
    public String pathButtonMenuEnable;
    public String pathBackAchive;
    public String pathAch1;
    public String pathAch2;
    public String pathAch3;
    public String pathButtonAchEnable;
    public String pathPuckPasiv;
    public String pathMelodyWorld;
    /**
     * Not included by getContentList, so getAllContentList and isAllContentDownload leave it out.
     */
    public String soundPuck;

    /**
     * Caption joins the two arguments with '_', e.g. ("Sky", "s") gives "Sky_s", and each path is
     * a fixed prefix plus the suffix, e.g. "back_base_s"; getNextLevel matches worlds by this
     * caption.
     */
    public GameWorld(String caption, String sufics) {
        Caption = caption + '_' + sufics;
        pathBackBase = "back_base_" + sufics;
        pathParticl1 = "particl1_" + sufics;
        pathParticl2 = "particl2_" + sufics;
        pathPw = "pw_" + sufics;
        pathBackMenu = "back_menu_" + sufics;
        pathButtonMenuEnable = "button_menu_enable_" + sufics;
        pathBackAchive = "back_achive_" + sufics;
        pathAch1 = "achive1_" + sufics;
        pathAch2 = "achive2_" + sufics;
        pathAch3 = "achive3_" + sufics;
        pathButtonAchEnable = "button_achive_enable_" + sufics;
        pathPuckPasiv = "puck_pasiv_" + sufics;
        pathMelodyWorld = "melody_"+sufics;
        soundPuck = "sound_puck_" + sufics;
    }

    /**
     * World names first, then every level's own list in level order; nulls and repeats are left
     * for getAllContentList to remove.
     */
    public List<String> getContentList() {
        List<String> ret = new ArrayList<String>();
        ret.add(pathBackBase);
        ret.add(pathParticl1);
        ret.add(pathParticl2);
        ret.add(pathPw);
        ret.add(pathBackMenu);
        ret.add(pathButtonMenuEnable);
        ret.add(pathBackAchive);
        ret.add(pathAch1);
        ret.add(pathAch2);
        ret.add(pathAch3);
        ret.add(pathButtonAchEnable);
        ret.add(pathPuckPasiv);
        ret.add(pathMelodyWorld);

        for (GameLevel l: Levels)   ret.addAll(l.getContentList());

        return ret;
    }

    /**
     * Returns the first world with an unpassed level among all but its last level. Otherwise
     * wLastPassed is the last world with two or more levels. The world after it is returned only
     * when its index is below size - 1; otherwise the last world is returned. Example: four
     * worlds, the last two with one level each, gives wLastPassed index 1 and 2 < 3, so world 2.
     * With no world of two levels the index is -1, giving world 0; an empty Worlds throws.
     */
    public static GameWorld getWorldCurent(){
        GameWorld wLastPassed = null;
        GameWorld w = null;
        for (int iw = 0; iw < GameWorld.Worlds.size(); iw++) {
            w = GameWorld.Worlds.get(iw);
            // The bound size - 1 skips each world's last level, so that level never decides the
            // current world.
            for(int il = 0; il < w.Levels.size() - 1; il++){
                GameLevel l = w.Levels.get(il);
                if(!l.passed)
                    return w;
                else
                    wLastPassed = w;
            }
        }
        if(GameWorld.Worlds.indexOf(wLastPassed) + 1 < GameWorld.Worlds.size() - 1)
            w = GameWorld.Worlds.get(GameWorld.Worlds.indexOf(wLastPassed) + 1);
        else
            w = GameWorld.Worlds.get(GameWorld.Worlds.size() - 1);
        return w;

    }

    public int getIndexWorld(){
        return GameWorld.Worlds.indexOf(this);
    }

    public int getIndexLevel(GameLevel l){
        return this.Levels.indexOf(l);
    }

    public static int getWorldIndexCurrent(){
        return GameWorld.Worlds.indexOf(getWorldCurent());
    }

    /**
     * Finds lc by comparing world and level captions, not object identity, and keeps the last
     * match if captions repeat, since break leaves only the inner loop. While il < 4 it returns
     * level il + 1 of the same world; otherwise, while iw < 9, level 0 of the next world;
     * otherwise a new GameLevel. For example, level 4 of world 2 gives level 0 of world 3. With no
     * match, il stays -1 and get(-1) throws; that, a null lc.World or any other exception yields a
     * new GameLevel.
     */
    public static GameLevel getNextLevel(GameLevel lc){
        try {
            int iw = -1;
            int il = -1;
            for(GameWorld world : GameWorld.Worlds){
                if(world.Caption.equals(lc.World.Caption)){
                    for(GameLevel level : world.Levels){
                        if(level.caption.equals(lc.caption)){
                            iw = GameWorld.Worlds.indexOf(world);
                            il = world.Levels.indexOf(level);
                            break;
                        }
                    }
                 }
            }
            return il < 4 ? GameWorld.Worlds.get(iw).Levels.get(il + 1) :(iw < 9 ? GameWorld.Worlds.get(iw + 1).Levels.get(0) : new GameLevel()) ;
        }
        catch(Exception ex){
           return  new GameLevel();
        }
    }

    /**
     * First unpassed level among all but the last; when all those are passed it returns the
     * second-to-last level, e.g. six levels with 0 to 4 passed gives level 4. Empty gives a new
     * GameLevel; a single level makes get(-1) throw.
     */
    public GameLevel getLevelCurent(){
        for(int i = 0; i < this.Levels.size() - 1; i++){
            if(!this.Levels.get(i).passed)
                return this.Levels.get(i);
        }

        return this.Levels.isEmpty() ? new GameLevel() : this.Levels.get(this.Levels.size() - 2);
    }

    /**
     * Same scan as getLevelCurent, but when all are passed it returns size - 1, one past that
     * method's fallback: six levels with 0 to 4 passed gives 5. Empty gives -1, and a single level
     * gives 0.
     */
    public int getLevelCurentIndex(){
        for(int i = 0; i < this.Levels.size() - 1; i++){
            if(!this.Levels.get(i).passed)
                return i;
        }

        return this.Levels.isEmpty() ? -1 : this.Levels.size() - 1;
    }

    /**
     * Sets the back-reference that getNextLevel reads through lc.World; a level added straight to
     * Levels gets no World here.
     */
    public void AddLevel(GameLevel L) {
        Levels.add(L);
        L.World = this;
    }

    /**
     * Counts 0 to 3 from the current level index, one each for an index above 2, 3 and 4; e.g.
     * index 4 gives 2 and index 5 gives 3.
     */
    public int getCountAchiev(){
        int countAchiev = 0;
        int indexLevNotPassed = getLevelCurentIndex();
        if(indexLevNotPassed > 2) countAchiev++;
        if(indexLevNotPassed > 3) countAchiev++;
        if(indexLevNotPassed > 4) countAchiev++;
        return countAchiev;

        }

    public GameLevel getLevelAdditional(){
        for(GameLevel l: Levels
          ) {
            if(l.caption.equals("New")) return l;
        }
        return null;
    }

    /**
     * Counts unpassed levels captioned "New" in worlds whose getLevelCurentIndex is above 4; e.g.
     * a six-level world with levels 0 to 4 passed and its "New" level unpassed adds 1.
     */
    public static int getCountLevelAdditional(){
        int countAdd = 0;
            for(GameWorld w : Worlds){
               for(GameLevel l: w.Levels
               ){
                   if(l.caption.equals("New") && w.getLevelCurentIndex() > 4 && !l.passed) countAdd++;
               }
            }
        return countAdd;
    }

    /**
     * True exactly when Serializ.checkContentList returns an empty list for the full deduplicated
     * name list.
     */
    public static boolean isAllContentDownload(){
        return Serializ.checkContentList(GameWorld.getAllContentList()).isEmpty();
    }


    /**
     * Replaces Worlds with the list read from "flig.tmp"; a null or empty result, or any exception
     * thrown here, keeps the current list. The cast checks only that the object is a List, not its
     * element type. Callers holding the old list keep the old objects after a replace.
     */
    public static void load(Activity a){
		try{
			List<GameWorld> loads = (List<GameWorld>) Serializ.load(a, "flig.tmp");
			if(loads == null || loads.isEmpty())
				loads = Worlds;
			Worlds = loads;
		}
		catch(Exception ex){
		}
    }
    
	/**
	 * Writes the whole Worlds list under the same name load reads.
	 */
	public static void save(Activity a){
		Serializ.save(a, Worlds, "flig.tmp");
	}

}
