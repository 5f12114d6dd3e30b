/*
 * Process-wide singleton that keeps the current game id, round id, a start marker, a points value
 * and a chosen id in one private SharedPreferences file. Init must run first, as
 * King_Of_Dares_App.onCreate does. The preferences object is then opened on the first read or
 * write and cached. Setters save with apply, so later reads see the new value at once while the
 * disk write happens in the background.
 */
package com.zenvano.deps;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvano.util.Symbolic_Names;

public class Shared_Preferences_Manager {

    /*
     *  Members
     */

    // Instance
    private static Shared_Preferences_Manager _Shared_Preferences_Manager = new Shared_Preferences_Manager();
    // Context
    private Context _Context;
    // Shared Preferences
    private SharedPreferences _Pref;

    /*
     *  Constructor
     */

    private Shared_Preferences_Manager() {
    }

    /*
     *  Get
     */

    public static Shared_Preferences_Manager Get() {
        return _Shared_Preferences_Manager;
    }

    /*
     *  Init
     */

    public void Init(Context Context) {
        _Context = Context.getApplicationContext();
    }

    /*
     *  Shared Preferences
     */

    private SharedPreferences Get_Shared_Preferences() {
        // Without a prior Init call, _Context is null and this line throws NullPointerException.
        if (_Pref == null) {
            _Pref = _Context.getSharedPreferences(Symbolic_Names.SETTINGS_NAME, Context.MODE_PRIVATE);
        }

        return _Pref;
    }

    /*
     *  Getter
     */

    public long Get_Start() {
        // -1 means the key was never written; Get_Game_Id and Get_Round_Id use the same default.
        return Get_Shared_Preferences().getLong(Symbolic_Names.START, -1);
    }

    public long Get_Game_Id() {
        return Get_Shared_Preferences().getLong(Symbolic_Names.GAME_ID, -1);
    }

    public long Get_Round_Id() {
        return Get_Shared_Preferences().getLong(Symbolic_Names.ROUND_ID, -1);
    }

    public int Get_Points() {
        // Unlike the id getters, points and chosen id default to 1 when unset.
        return Get_Shared_Preferences().getInt(Symbolic_Names.POINTS, 1);
    }

    public long Get_Choosen_Id() {
        return Get_Shared_Preferences().getLong(Symbolic_Names.CHOOSEN_ID, 1);
    }
    /*
     *  Setter
     */

    public void Set_Start(int Start) {
        // The int argument is widened and stored as a long, matching the getLong call in
        // Get_Start.
        SharedPreferences.Editor editor = Get_Shared_Preferences().edit();

        editor.putLong(Symbolic_Names.START, Start);
        editor.apply();
    }

    public void Set_Game_Id(long Game_Id) {
        SharedPreferences.Editor editor = Get_Shared_Preferences().edit();

        editor.putLong(Symbolic_Names.GAME_ID, Game_Id);
        editor.apply();
    }

    public void Set_Round_Id(long Round_Id) {
        SharedPreferences.Editor editor = Get_Shared_Preferences().edit();

        editor.putLong(Symbolic_Names.ROUND_ID, Round_Id);
        editor.apply();
    }

    public void Set_Points(int Points) {
        SharedPreferences.Editor editor = Get_Shared_Preferences().edit();

        editor.putInt(Symbolic_Names.POINTS, Points);
        editor.apply();
    }

    public void Set_Choosen_Id(long Choosen_Id) {
        SharedPreferences.Editor editor = Get_Shared_Preferences().edit();

        editor.putLong(Symbolic_Names.CHOOSEN_ID, Choosen_Id);
        editor.apply();
    }
}
