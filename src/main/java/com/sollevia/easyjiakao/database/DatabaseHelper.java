package com.sollevia.easyjiakao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens databases that ship in the assets. A database is copied to the app's databases folder on
 * first use.
 */
public class DatabaseHelper {

    public static final String[] ASSET_DB_NAMES = new String[]{"Easy.db"};

    /**
     * Returns null when the first copy fails. An existing file is opened as it is and is never
     * copied again.
     */
    public SQLiteDatabase openDatabase(Context context, String dbName) {
        String path = getDatabaseDir(context);
        File file = new File(path, dbName);
        if (file.exists()) {
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        }
        // First use: copy the bundled database out of the assets, then open it
        try {
            copyAssetToFile(context, dbName, file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // After a successful copy the file exists, so this second call opens it and does not
        // recurse further.
        return openDatabase(context, dbName);
    }

    /**
     * 获得数据库存放的目录
     */
    public String getDatabaseDir(Context context) {
        // The folder is dataDir/databases. It is created when missing, since the copy cannot write
        // into a folder that does not exist.
        String path = context.getApplicationInfo().dataDir + File.separator + "databases";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public void copyAssetToFile(Context context, String assetName, String outPutFileName) throws IOException {
        // The copy is written to a side file that takes the final name only once it is whole, so a
        // copy cut short never leaves a file that looks ready.
        File part = new File(outPutFileName + ".part");
        FileOutputStream fos = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(assetName);
            fos = new FileOutputStream(part);
            // The asset is copied in 1 KB chunks until read reports the end.
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } finally {
            if (fos != null) {
                fos.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        }
        // renameTo reports failure by returning false, so the failure is turned into an
        // IOException here.
        if (!part.renameTo(new File(outPutFileName))) {
            throw new IOException("Cannot rename " + part);
        }
    }
}
