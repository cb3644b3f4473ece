/*
 * Plain holder for one question record: three ints (QuetID, isDisplay, SortID), fourteen strings
 * from ClassID to myQuestion, a boolean isCorrect and a long isCollect. Every setter except
 * setIsCollect returns this, so calls can be chained, as in new
 * QuestionBean().setQuetID(5).setSortID(2). setIsCollect returns void and has to be called as its
 * own statement. No setter checks its value. Fields never set keep Java defaults: null for
 * strings, 0 for numbers, false for isCorrect.
 */
package com.sollevia.easyjiakao.bean.db;

public class QuestionBean {
    private int QuetID;
    private String ClassID;
    private String ClassName;

    private String QuestionMode;
    private String strTitle;
    private String strOptions;
    private String strKeywords;
    private String AnswerText;
    private String strThumb;
    private String strMP3;
    private String strTechniques;
    private String SkillText;
    private String OfficialText;
    private String strCity;
    /**
     * isDisplay is an int, not a boolean, and nothing in this class limits which values it may
     * hold.
     */
    private int isDisplay;
    private int SortID;
    private String myQuestion;
    private boolean isCorrect;
    /**
     * isCollect is a long, not a boolean; it has its own getter and setter but is left out of
     * toString.
     */
    private long isCollect;

    public long getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(long isCollect) {
        this.isCollect = isCollect;
    }


    /**
     * The getter is isCorrect and the setter setCorrect, so neither uses the field name with a get
     * or set prefix the way the other accessors do.
     */
    public boolean isCorrect() {
        return isCorrect;
    }

    public QuestionBean setCorrect(boolean correct) {
        isCorrect = correct;
        return this;
    }

    public String getMyQuestion() {
        return myQuestion;
    }

    public QuestionBean setMyQuestion(String myQuestion) {
        this.myQuestion = myQuestion;
        return this;
    }

    public int getQuetID() {
        return QuetID;
    }

    public QuestionBean setQuetID(int quetID) {
        QuetID = quetID;
        return this;
    }

    public String getClassID() {
        return ClassID;
    }

    public QuestionBean setClassID(String classID) {
        ClassID = classID;
        return this;
    }

    public String getClassName() {
        return ClassName;
    }

    public QuestionBean setClassName(String className) {
        ClassName = className;
        return this;
    }

    public String getQuestionMode() {
        return QuestionMode;
    }

    public QuestionBean setQuestionMode(String questionMode) {
        QuestionMode = questionMode;
        return this;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public QuestionBean setStrTitle(String strTitle) {
        this.strTitle = strTitle;
        return this;
    }

    public String getStrOptions() {
        return strOptions;
    }

    public QuestionBean setStrOptions(String strOptions) {
        this.strOptions = strOptions;
        return this;
    }

    public String getStrKeywords() {
        return strKeywords;
    }

    public QuestionBean setStrKeywords(String strKeywords) {
        this.strKeywords = strKeywords;
        return this;
    }

    public String getAnswerText() {
        return AnswerText;
    }

    public QuestionBean setAnswerText(String answerText) {
        AnswerText = answerText;
        return this;
    }

    public String getStrThumb() {
        return strThumb;
    }

    public QuestionBean setStrThumb(String strThumb) {
        this.strThumb = strThumb;
        return this;
    }

    public String getStrMP3() {
        return strMP3;
    }

    public QuestionBean setStrMP3(String strMP3) {
        this.strMP3 = strMP3;
        return this;
    }

    public String getStrTechniques() {
        return strTechniques;
    }

    public QuestionBean setStrTechniques(String strTechniques) {
        this.strTechniques = strTechniques;
        return this;
    }

    public String getSkillText() {
        return SkillText;
    }

    public QuestionBean setSkillText(String skillText) {
        SkillText = skillText;
        return this;
    }

    public String getOfficialText() {
        return OfficialText;
    }

    public QuestionBean setOfficialText(String officialText) {
        OfficialText = officialText;
        return this;
    }

    public String getStrCity() {
        return strCity;
    }

    public QuestionBean setStrCity(String strCity) {
        this.strCity = strCity;
        return this;
    }

    public int getIsDisplay() {
        return isDisplay;
    }

    public QuestionBean setIsDisplay(int isDisplay) {
        this.isDisplay = isDisplay;
        return this;
    }

    public int getSortID() {
        return SortID;
    }

    public QuestionBean setSortID(int sortID) {
        SortID = sortID;
        return this;
    }

    /**
     * Lists every field except isCollect, quoting each string. String concatenation turns null
     * into the text null, so a fresh bean prints QuetID=0, ClassID='null' and so on, ending with
     * isCorrect=false.
     */
    @Override
    public String toString() {
        return "QuestionBean{" +
                "QuetID=" + QuetID +
                ", ClassID='" + ClassID + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", QuestionMode='" + QuestionMode + '\'' +
                ", strTitle='" + strTitle + '\'' +
                ", strOptions='" + strOptions + '\'' +
                ", strKeywords='" + strKeywords + '\'' +
                ", AnswerText='" + AnswerText + '\'' +
                ", strThumb='" + strThumb + '\'' +
                ", strMP3='" + strMP3 + '\'' +
                ", strTechniques='" + strTechniques + '\'' +
                ", SkillText='" + SkillText + '\'' +
                ", OfficialText='" + OfficialText + '\'' +
                ", strCity='" + strCity + '\'' +
                ", isDisplay=" + isDisplay +
                ", SortID=" + SortID +
                ", myQuestion='" + myQuestion + '\'' +
                ", isCorrect=" + isCorrect +
                '}';
    }
}
