/*
 * Holds one static key-to-label table for menu text, filled by init: French labels when the
 * language code is "fr" in any letter case, English for any other code, including null, which
 * equalsIgnoreCase treats as unequal. translate returns the stored label for a key and null for an
 * unknown key; calling it before init throws a NullPointerException because the map does not exist
 * yet. Each init call builds a new table, replacing the previous one entirely.
 */
package com.norvitix.tonictoken;

import com.badlogic.gdx.utils.ArrayMap;

public class I18N {
    private static ArrayMap<String, String> values;
    
    public static void init(String lang) {
        values = new ArrayMap<String, String>();
        if ("fr".equalsIgnoreCase(lang)) {
            values.put("easy", "debutant");
            values.put("moderate", "intermediaire");
            values.put("challenging", "expert");
            values.put("4x4", "4x4");
            values.put("5x5", "5x5");
            values.put("timerEnabled", "horloge activee");
            values.put("computerStars", "la machine engage");
            values.put("musicEnabled", "musique activee");
            values.put("soundsEnabled", "bruitages actives");
            values.put("difficulty", "Difficulte");
            values.put("size", "Taille du plateau");
            values.put("googleGames", "Partagez vos scores et reussites avec vos amis");
        } else {
            values.put("easy", "easy");
            values.put("moderate", "moderate");
            values.put("challenging", "challenging");
            values.put("4x4", "4x4");
            values.put("5x5", "5x5");
            values.put("timerEnabled", "timer enabled");
            values.put("computerStars", "computer starts");
            values.put("musicEnabled", "music enabled");
            values.put("soundsEnabled", "sounds enabled");
            values.put("difficulty", "Difficulty");
            values.put("size", "Board size");
            values.put("googleGames", "Share your scores and achievements with your friends");
        }
    }
    
    public static String translate(String string) {
        return values.get(string);
    }

}
