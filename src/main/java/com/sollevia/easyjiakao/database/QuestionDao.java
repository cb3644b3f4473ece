/*
 * Holds every query and update on the local question database as static methods over a
 * caller-supplied SQLiteDatabase. The current car type and subject, read from preferences, give
 * the ClassID that scopes papers, specifics, notes and question lists. Questions are fetched by
 * class, by city, by collection or by an ordered id list, and answers, collect times, wrong-id
 * strings and last positions are written back onto their rows. The cursors it returns belong to
 * the caller, who must close them.
 */
package com.sollevia.easyjiakao.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sollevia.easyjiakao.bean.db.QuestionBean;
import com.sollevia.easyjiakao.utils.PrefUtils;

import java.util.List;

/**
 * 题库 Easy.db 的全部读写
 */
public class QuestionDao {

    public static boolean columnExists(SQLiteDatabase db, String table, String column) {
        boolean exists = false;
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        // The loop does not stop at a match, so it always reads every column row before the cursor
        // is closed.
        while (cursor.moveToNext()) {
            if (column.equals(cursor.getString(cursor.getColumnIndex("name")))) {
                exists = true;
            }
        }
        cursor.close();
        return exists;
    }

    /**
     * 当前车型科目的 ClassID：科目一 100000 起，科目四 100004 起，加车型位置（科目一：小车、客车、摩托车、货车；科目四：小车、客车、货车、摩托车）
     */
    public static int getCurrentSubject() {
        int kemu = PrefUtils.getInt("kemu", 1);
        int position = PrefUtils.getInt("carTypePosition", 0);
        // Any kemu other than 4 uses the 100000 base. For example, kemu 4 with position 2 gives
        // 100006, and kemu 1 with position 3 gives 100003.
        return (kemu == 4 ? 100004 : 100000) + position;
    }

    /**
     * 题库没有用户，试卷和专项按当前车型科目区分
     */
    public static int getUserId() {
        return getCurrentSubject();
    }

    public static Cursor queryMoniPapers(SQLiteDatabase db, String classID) {
        return db.rawQuery("SELECT * FROM Fooke_Paper WHERE ClassID = ? ORDER BY PaperID", new String[]{classID});
    }

    public static Cursor querySpecifics(SQLiteDatabase db, String classID) {
        return db.rawQuery("SELECT * FROM Fooke_PaperSpecific WHERE ClassID = ? ORDER BY SpecificID", new String[]{classID});
    }

    public static Cursor queryFreeDemos(SQLiteDatabase db) {
        return db.rawQuery("SELECT * FROM Fooke_FreeDemo ORDER BY DemoID", null);
    }

    public static Cursor queryCities(SQLiteDatabase db) {
        // A NULL strCity is dropped as well, because NULL <> '' is not true in SQL.
        return db.rawQuery("SELECT DISTINCT strCity FROM Fooke_PaperQuestion WHERE strCity <> '' ORDER BY strCity", null);
    }

    /**
     * 试卷的各部分：随机卷读 Listmode、Listnumber，固定卷读 strList
     */
    public static Cursor queryPaperQuestions(SQLiteDatabase db, String paperID) {
        return db.rawQuery("SELECT * FROM Fooke_PaperList WHERE PaperID = ? ORDER BY ListID", new String[]{paperID});
    }

    public static Cursor queryRandomQuestions(SQLiteDatabase db, String classID, String listMode, int listNumber) {
        // Each call draws a fresh random set with no repeats inside one draw. If the class has
        // fewer questions of that mode than listNumber, fewer rows come back.
        return db.rawQuery("SELECT QuetID FROM Fooke_PaperQuestion WHERE ClassID = ? AND QuestionMode = ? ORDER BY RANDOM() LIMIT ?",
                new String[]{classID, listMode, String.valueOf(listNumber)});
    }

    /**
     * 错题，第 4 列（下标 3）是 QuetID
     */
    public static Cursor queryWrongQuestions(SQLiteDatabase db, String classID) {
        return db.rawQuery("SELECT NoteID, ClassID, AddTime, QuetID FROM Fooke_Note WHERE ClassID = ? ORDER BY NoteID", new String[]{classID});
    }

    public static void addNote(SQLiteDatabase db, String quetID, String classID) {
        // The row is skipped only when it breaks a constraint on the table. AddTime holds epoch
        // milliseconds.
        db.execSQL("INSERT OR IGNORE INTO Fooke_Note (ClassID, AddTime, QuetID) VALUES (?, ?, ?)",
                new Object[]{classID, System.currentTimeMillis(), quetID});
    }

    public static void removeNote(SQLiteDatabase db, String quetID) {
        // This removes the note for the question in every class, not just the current subject.
        db.execSQL("DELETE FROM Fooke_Note WHERE QuetID = ?", new Object[]{quetID});
    }

    /**
     * 清空当前车型科目的错题
     */
    public static void clearNotes(SQLiteDatabase db) {
        // Only the current subject's notes are deleted, because the ClassID is taken from
        // preferences at the moment of the call.
        db.execSQL("DELETE FROM Fooke_Note WHERE ClassID = ?", new Object[]{getCurrentSubject()});
    }

    public static void insertResult(SQLiteDatabase db, String title, int grade, long date, String time, int paperID, int classID) {
        db.execSQL("INSERT INTO Fooke_TestRecord (Papername, Grade, Date, Time, PaperID, ClassID) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{title, grade, date, time, paperID, classID});
    }

    public static Cursor queryTestRecords(SQLiteDatabase db) {
        // Records from every class are returned, newest first.
        return db.rawQuery("SELECT * FROM Fooke_TestRecord ORDER BY Date DESC", null);
    }

    /**
     * ids 不为空时按 ids 的顺序取题；否则 6 取收藏，其余取该车型科目全部题目
     */
    public static Cursor queryQuestions(SQLiteDatabase db, int type, String[] ids, String classID) {
        // When ids is given, type and classID are ignored. An empty array joins to an empty string
        // and matches nothing, so the cursor is empty.
        if (ids != null) {
            return queryByIds(db, TextUtils.join(",", ids));
        }
        if (type == 6) {
            // isCollect holds the collect time, so the oldest collected question comes first. A
            // value of 0 means the question is not collected.
            return db.rawQuery("SELECT * FROM Fooke_PaperQuestion WHERE ClassID = ? AND isCollect <> 0 ORDER BY isCollect",
                    new String[]{classID});
        }
        return db.rawQuery("SELECT * FROM Fooke_PaperQuestion WHERE ClassID = ? ORDER BY SortID, QuetID", new String[]{classID});
    }

    /**
     * groups 是各部分的题号（逗号分隔），按给出的顺序取题
     */
    public static Cursor queryPaper(SQLiteDatabase db, String[] groups, String classID) {
        // classID is not used. Each group is already a comma list, so {"3,5","9"} joins to "3,5,9"
        // and the questions come back in that order.
        return queryByIds(db, TextUtils.join(",", groups));
    }

    public static Cursor queryRandomPaper(SQLiteDatabase db, String[] groups, String classID) {
        // Random papers are read the same way, so the groups must already hold the drawn ids.
        return queryPaper(db, groups, classID);
    }

    public static Cursor queryLocalQuestions(SQLiteDatabase db, String city) {
        return db.rawQuery("SELECT * FROM Fooke_PaperQuestion WHERE strCity = ? ORDER BY SortID, QuetID", new String[]{city});
    }

    private static Cursor queryByIds(SQLiteDatabase db, String ids) {
        // Wrapping the list in commas lets every id match only as a whole. For example, with
        // "12,5" the string becomes ",12,5,", so QuetID 5 finds ",5," at position 4 and 12 finds
        // ",12," at position 1. Question 12 therefore sorts first, and id 1 can never match inside
        // 12. A repeated id still returns its question only once.
        String list = "," + ids + ",";
        return db.rawQuery("SELECT * FROM Fooke_PaperQuestion WHERE instr(?, ',' || QuetID || ',') > 0"
                + " ORDER BY instr(?, ',' || QuetID || ',')", new String[]{list, list});
    }

    /**
     * time 为收藏时间，0 表示取消收藏
     */
    public static void updateCollect(SQLiteDatabase db, String quetID, long time) {
        // Writing 0 clears the collection; any other time marks the question as collected and sets
        // its place in the collection order.
        db.execSQL("UPDATE Fooke_PaperQuestion SET isCollect = ? WHERE QuetID = ?", new Object[]{time, quetID});
    }

    /**
     * result：1 答对，0 答错，-1 清空
     */
    public static void saveAnswer(SQLiteDatabase db, String quetID, String answer, int result) {
        // An empty answer with -1 is how the answer sheet clears a question.
        db.execSQL("UPDATE Fooke_PaperQuestion SET MyQuestion = ?, isCorrect = ? WHERE QuetID = ?",
                new Object[]{answer, result, quetID});
    }

    /**
     * 清空这些题的收藏
     */
    public static void resetQuestions(SQLiteDatabase db, List<QuestionBean> questions) {
        // Only the collection is cleared; saved answers stay as they are.
        for (QuestionBean question : questions) {
            updateCollect(db, String.valueOf(question.getQuetID()), 0L);
        }
    }

    public static String getSpecificErrorIds(SQLiteDatabase db, String specificID) {
        // Returns null when the specific does not exist or WriteNum is NULL.
        return queryText(db, "SELECT WriteNum FROM Fooke_PaperSpecific WHERE SpecificID = ?", specificID);
    }

    public static void saveSpecificErrorIds(SQLiteDatabase db, String specificID, String ids) {
        db.execSQL("UPDATE Fooke_PaperSpecific SET WriteNum = ? WHERE SpecificID = ?", new Object[]{ids, specificID});
    }

    public static String getPaperErrorIds(SQLiteDatabase db, String paperID) {
        return queryText(db, "SELECT WriteNum FROM Fooke_Paper WHERE PaperID = ?", paperID);
    }

    public static void savePaperErrorIds(SQLiteDatabase db, String paperID, String ids) {
        db.execSQL("UPDATE Fooke_Paper SET WriteNum = ? WHERE PaperID = ?", new Object[]{ids, paperID});
    }

    /**
     * 专项练习上次的位置，没有时为 0
     */
    public static int getLastPosition(SQLiteDatabase db, String specificID) {
        String position = queryText(db, "SELECT LastPosition FROM Fooke_PaperSpecific WHERE SpecificID = ?", specificID);
        // A null or empty value gives 0. Any non-numeric text makes parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(position) ? 0 : Integer.parseInt(position);
    }

    public static void saveLastPosition(SQLiteDatabase db, String specificID, String position) {
        db.execSQL("UPDATE Fooke_PaperSpecific SET LastPosition = ? WHERE SpecificID = ?", new Object[]{position, specificID});
    }

    /**
     * Reads the first column of the first row only, returning null when there is no row, and
     * closes the cursor on both paths.
     */
    private static String queryText(SQLiteDatabase db, String sql, String id) {
        String text = null;
        Cursor cursor = db.rawQuery(sql, new String[]{id});
        if (cursor.moveToFirst()) {
            text = cursor.getString(0);
        }
        cursor.close();
        return text;
    }
}
