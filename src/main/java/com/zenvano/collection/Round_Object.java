/*
 * In-memory copy of one Rounds row: the dare text, the winner's player id and the owning game id.
 * DB_Manager.Get_Round builds it from a cursor, and Update_Round writes back only Dare and
 * WinnerId, using Id to choose the row. Changing Id therefore retargets that update, while Game_Id
 * never reaches the table.
 */
package com.zenvano.collection;

public class Round_Object {

    /*
     *  Members
     */

    // Id
    private long _Id;

    // Dare
    private String _Dare;

    // Winner_Id
    private long _Winner_Id;

    // Game_Id
    private long _Game_Id;

    /*
     *  Constructor
     */

    public Round_Object(long Id, String Dare, long Winner_Id, long Game_Id) {
        _Id = Id;
        _Dare = Dare;
        _Winner_Id = Winner_Id;
        _Game_Id = Game_Id;
    }

    /*
     *  Get
     */

    public long Get_Id() {
        return _Id;
    }

    public String Get_Dare() {
        return _Dare;
    }

    public long Get_Winner_Id() {
        return _Winner_Id;
    }

    public long Get_Game_Id() {
        return _Game_Id;
    }

    /*
     *  Set
     */

    public void Set_Id(long Id) {
        _Id = Id;
    }

    public void Set_Dare(String Dare) {
        _Dare = Dare;
    }

    public void Set_Winner_Id(long Winner_Id) {
        _Winner_Id = Winner_Id;
    }

    public void Set_Game_Id(long Game_Id) {
        _Game_Id = Game_Id;
    }
}
