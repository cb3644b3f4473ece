/*
 * Plain holder of an int SpecificID, a name, a string strList and an int Listnumber, with setters
 * that return this for chaining.
 */
package com.sollevia.easyjiakao.bean.db;

public class SpecificBean {
    private int SpecificID;
    private String Specificname ;
    private String strList;
    /**
     * Listnumber is set on its own; nothing here derives it from strList or checks that the two
     * agree.
     */
    private int Listnumber;

    public int getSpecificID() {
        return SpecificID;
    }

    public SpecificBean setSpecificID(int specificID) {
        SpecificID = specificID;
        return this;
    }

    public String getSpecificname() {
        return Specificname;
    }

    public SpecificBean setSpecificname(String specificname) {
        Specificname = specificname;
        return this;
    }

    public String getStrList() {
        return strList;
    }

    public SpecificBean setStrList(String strList) {
        this.strList = strList;
        return this;
    }

    public int getListnumber() {
        return Listnumber;
    }

    public SpecificBean setListnumber(int listnumber) {
        Listnumber = listnumber;
        return this;
    }

    /**
     * Prints all four fields; an unset bean gives SpecificBean{SpecificID=0, Specificname='null',
     * strList='null', Listnumber=0}.
     */
    @Override
    public String toString() {
        return "SpecificBean{" +
                "SpecificID=" + SpecificID +
                ", Specificname='" + Specificname + '\'' +
                ", strList='" + strList + '\'' +
                ", Listnumber=" + Listnumber +
                '}';
    }
}
