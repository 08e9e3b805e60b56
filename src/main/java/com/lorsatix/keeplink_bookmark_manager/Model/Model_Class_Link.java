/*
 * Holds one link row in fields set by the constructor and read through getters. Category_ID has no
 * getter, so it is stored but not readable from outside the class.
 */
package com.lorsatix.keeplink_bookmark_manager.Model;

/**
 * One row of the url table; lock and fav are "1" or "0".
 */
public class Model_Class_Link {
    private int ID;
    private int Category_ID;
    private String Link_Title;
    private String Link;
    private String Favicon;
    /**
     * The lock and favourite flags are kept as text, so callers compare them as strings rather
     * than test them as booleans.
     */
    private String Lock_Key;
    private String Fav;

    public Model_Class_Link(int ID, int Category_ID, String Link_Title, String Link, String Favicon,
                            String Lock_Key, String Fav) {
        this.ID = ID;
        this.Category_ID = Category_ID;
        this.Link_Title = Link_Title;
        this.Link = Link;
        this.Favicon = Favicon;
        this.Lock_Key = Lock_Key;
        this.Fav = Fav;
    }

    public int getID() {
        return ID;
    }

    public String getLink_Title() {
        return Link_Title;
    }

    public String getLink() {
        return Link;
    }

    public String getFavicon() {
        return Favicon;
    }

    public String getLock_Key() {
        return Lock_Key;
    }

    public String getFav() {
        return Fav;
    }
}
