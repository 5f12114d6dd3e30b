/*
 * Mutable holder for one game's row id, such as the id returned by DB_Manager.Insert_Game.
 */
package com.zenvano.collection;

public class Game_Object {

    /*
     *  Members
     */

    // Id
    private long _Id;

    /*
     *  Constructor
     */

    public Game_Object(long Id) {
        _Id = Id;
    }

    /*
     *  Get
     */

    public long Get_Id() {
        return _Id;
    }

    /*
     *  Set
     */

    public void Set_Id(long Id) {
        _Id = Id;
    }
}
