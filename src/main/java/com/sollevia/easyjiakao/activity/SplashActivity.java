/*
 * Prepares the bundled databases, then opens the main screen after a short delay. Each asset
 * database name is emitted in turn and copied to the database directory if no file exists there.
 * Once all names are done, the first database gets any missing columns added, and a 1.5 second
 * timer on the main thread then starts MainActivity. The asset stream and the timer are both held
 * in one CompositeDisposable, so destroying the activity early cancels whichever is still pending.
 */
package com.sollevia.easyjiakao.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.database.DatabaseHelper;
import com.sollevia.easyjiakao.database.QuestionDao;
import com.sollevia.easyjiakao.utils.PrefUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 功能描述：启动页
 */
public class SplashActivity extends AppCompatActivity {

  private CompositeDisposable disposables = new CompositeDisposable();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);

    // subscribeOn moves the emitting to an I/O thread, but observeOn delivers onNext, onError and
    // onComplete on the main thread, so the copying and the column upgrades run there.
    Observable.fromArray(DatabaseHelper.ASSET_DB_NAMES)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Observer() {
          DatabaseHelper dbHelper = new DatabaseHelper();

          @Override
          public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            disposables.add(disposable);
          }

          @Override
          public void onNext(Object o) {
            copyAssetIfMissing((String) o);
          }

          public void copyAssetIfMissing(String asset) {
            String path = dbHelper.getDatabaseDir(SplashActivity.this);
            File dbFile = new File(path, asset);
            // An existing file is never overwritten, so a copy already on the device keeps its
            // data. A failed copy is printed and the remaining names still go ahead.
            if (!dbFile.exists()) {
              try {
                dbHelper.copyAssetToFile(SplashActivity.this, asset, dbFile.getAbsolutePath());
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          }

          @Override
          public void onError(Throwable e) {
            // Even after an error the app still moves on to the main screen. onComplete is not
            // called in that case, so no column upgrade runs.
            scheduleEnter();
            e.printStackTrace();
          }

          @Override
          public void onComplete() {
            //兼容旧版本数据库，补齐缺少的字段
            SQLiteDatabase database = null;
            try {
              database = dbHelper.openDatabase(SplashActivity.this, DatabaseHelper.ASSET_DB_NAMES[0]);
              // Each column is added only when columnExists reports it missing, so this upgrade
              // can run on every launch without repeating an ALTER.
              if (!QuestionDao.columnExists(database, "Fooke_PaperQuestion", "isCollect")) {
                //添加收藏字段
                database.execSQL("alter table Fooke_PaperQuestion add column isCollect BIGINT DEFAULT 0");
              }
              if (!QuestionDao.columnExists(database, "Fooke_PaperSpecific", "WriteNum")) {
                //添加WriteNum字段
                database.execSQL("alter table Fooke_PaperSpecific add column WriteNum text");
              }
              if (!QuestionDao.columnExists(database, "Fooke_Paper", "WriteNum")) {
                //添加WriteNum字段
                database.execSQL("alter table Fooke_Paper add column WriteNum text");
              }
            } catch (Exception e) {
              e.printStackTrace();
            } finally {
              if (database != null) {
                database.close();
              }
            }

            scheduleEnter();
          }
        });

  }

  private void scheduleEnter() {
    io.reactivex.disposables.Disposable disposable = Observable.timer(1500L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Consumer() {
          @Override
          public void accept(Object o) {
            enterMain((Long) o);
          }

          public void enterMain(Long o) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // first_into defaults to true, so the first launch wipes all preferences. It is set to
            // false only after clear, since clear would otherwise erase it again.
            if (PrefUtils.getBoolean("first_into", true)) {
              PrefUtils.clear();
            }
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            overridePendingTransition(R.anim.pop_scale_show, R.anim.pop_scale_hide);
            PrefUtils.putBoolean("first_into", false);
            finish();
          }
        });
    disposables.add(disposable);
  }

  @Override
  protected void onDestroy() {
    // Disposing cancels a pending timer, so leaving the splash before 1.5 seconds never starts
    // MainActivity.
    if (disposables != null && disposables.size() > 0) {
      disposables.dispose();
    }
    super.onDestroy();
  }
}
