/*
 * Plain, Serializable holder of an int PaperID and three strings. Each setter returns this for
 * chaining, and no setter checks its value. Until set, PaperID is 0 and the strings are null.
 */
package com.sollevia.easyjiakao.bean.db;

import java.io.Serializable;

public class MoniBean implements Serializable {
    private int PaperID;
    private String Classname;
    private String PaperMode;
    private String Papername;

    public String getClassname() {
        return Classname;
    }

    public MoniBean setClassname(String classname) {
        Classname = classname;
        return this;
    }

    public int getPaperID() {
        return PaperID;
    }

    public MoniBean setPaperID(int paperID) {
        PaperID = paperID;
        return this;
    }

    public String getPaperMode() {
        return PaperMode;
    }

    public MoniBean setPaperMode(String paperMode) {
        PaperMode = paperMode;
        return this;
    }

    public String getPapername() {
        return Papername;
    }

    public MoniBean setPapername(String papername) {
        Papername = papername;
        return this;
    }

    /**
     * Leaves out Classname; an unset bean prints as MoniBean{PaperID=0, PaperMode='null',
     * Papername='null'}.
     */
    @Override
    public String toString() {
        return "MoniBean{" +
                "PaperID=" + PaperID +
                ", PaperMode='" + PaperMode + '\'' +
                ", Papername='" + Papername + '\'' +
                '}';
    }
}
