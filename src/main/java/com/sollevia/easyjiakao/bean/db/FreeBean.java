/*
 * Plain holder of three strings, ClassID, Demoname and strList. Each setter returns this, so
 * values can be chained, as in new FreeBean().setClassID(a).setDemoname(b). Unset fields stay
 * null, and no setter checks its value.
 */
package com.sollevia.easyjiakao.bean.db;

public class FreeBean {
    private String ClassID;
    private String Demoname;
    private String strList;

    public String getClassID() {
        return ClassID;
    }

    public FreeBean setClassID(String classID) {
        ClassID = classID;
        return this;
    }

    public String getDemoname() {
        return Demoname;
    }

    public FreeBean setDemoname(String demoname) {
        Demoname = demoname;
        return this;
    }

    public String getStrList() {
        return strList;
    }

    public FreeBean setStrList(String strList) {
        this.strList = strList;
        return this;
    }
}
