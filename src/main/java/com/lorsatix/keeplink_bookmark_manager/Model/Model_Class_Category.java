package com.lorsatix.keeplink_bookmark_manager.Model;

/**
 * One row of the category table: the icon is the Base64 text of the picture, and lock is "1"
 * for a locked category, "0" otherwise.
 */
public class Model_Class_Category {
    private int ID;
    private String Category_Name;
    private byte[] Category_Icon;
    private String Lock;

    public Model_Class_Category(int ID, String Category_Name, byte[] Category_Icon, String Lock) {
        this.ID = ID;
        this.Category_Name = Category_Name;
        this.Category_Icon = Category_Icon;
        this.Lock = Lock;
    }

    public int getID() {
        return ID;
    }

    public String getCategory_Name() {
        return Category_Name;
    }

    public byte[] getCategory_Icon() {
        return Category_Icon;
    }

    public String getLock() {
        return Lock;
    }
}
