/*
 * Gathers string constants: a shared preferences file name and five keys for call-handling modes,
 * covering unknown callers, the black list, all calls, the white list and receiving all.
 */
package com.quarevex;

import android.content.SharedPreferences;

public class CallBlockerSettings {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    public static final String prefarance = "myPrefarance";
    /**
     * The constant names differ from their values; read the value to see which mode a key
     * controls.
     */
    public static final String UNSAVED = "Block_Unknown_Calls";
    public static final String LIST = "Block_Black_List";
    public static final String ALL = "Block_All_Calls";
    public static final String white_list="Allow_White_List";
    public static final String RECEIVE_All="Receive_All_Calls";





}
