package com.zenvano.collection;

/**
 * In-memory copy of one Player row; Game_Id matches the GameId column. Setters change only this
 * copy; DB_Manager.Update_Player_Points writes Points back.
 */
public class Player_Object {

    /*
     *  Members
     */

    // Id
    private long _Id;

    // Game_Id
    private long _Game_Id;

    // Name
    private String _Name;

    // Points
    private int _Points;

    /*
     *  Constructor
     */

    public Player_Object(long Id, long Game_Id, String Name, int Points) {
        _Id = Id;
        _Game_Id = Game_Id;
        _Name = Name;
        _Points = Points;
    }

    /*
     *  Get
     */

    public long Get_Id() {
        return _Id;
    }

    public long Get_Game_Id() {
        return _Game_Id;
    }

    public String Get_Name() {
        return _Name;
    }

    public int Get_Points() {
        return _Points;
    }

    /*
     *  Set
     */

    public void Set_Id(long Id) {
        _Id = Id;
    }

    public void Set_Game_Id(long Game_Id) {
        _Game_Id = Game_Id;
    }

    public void Set_Name(String Name) {
        _Name = Name;
    }

    public void Set_Points(int Points) {
        _Points = Points;
    }

    /*
     *  Equality
     */

    // Two copies of the same Player row are equal, so a freshly loaded copy finds its twin in a
    // list.
    @Override
    public boolean equals(Object Other) {
        return Other instanceof Player_Object && ((Player_Object) Other).Get_Id() == _Id;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(_Id).hashCode();
    }
}
