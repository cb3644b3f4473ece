/*
 * Shows a QR code for the URL passed in the "otherPayUrl" extra and lets the user share it as an
 * image. initData builds the QR bitmap and loads it into mIvQr. Sharing renders mIvQr to a bitmap,
 * writes it to a uniquely named file in the external cache directory on the io scheduler, and
 * hands the file path to the share helper on the main thread. A loading dialog covers the save and
 * is dismissed when it completes or fails.
 */
package com.sollevia.easyjiakao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.base.ImageLoader;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.utils.MediaUtils;
import com.sollevia.easyjiakao.utils.QrCodeUtils;
import com.sollevia.easyjiakao.utils.ToastUtils;
import com.sollevia.easyjiakao.utils.ViewBitmapUtils;
import com.sollevia.fastlib.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class OtherPayActivity extends ToolbarActivity {

    @BindView(R.id.iv_qr)
    ImageView mIvQr;
    @BindView(R.id.btn_share)
    Button mBtnShare;

    public static void start(Context context, String otherPayUrl){
        Intent intent = new Intent(context, OtherPayActivity.class);
        intent.putExtra("otherPayUrl", otherPayUrl);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_pay;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("他人代付");
        String otherPayUrl = getIntent().getStringExtra("otherPayUrl");
        // The bitmap arrives through a callback, so mIvQr stays empty until onResult runs.
        QrCodeUtils.createQrCode(otherPayUrl, 500, new QrCodeUtils.QrCallback<Bitmap>() {
            @Override
            public void onResult(Bitmap code) {
                ImageLoader.with(mIvQr).loadBitmap(code).applyFitCenter().into(mIvQr);
            }
        });
    }

    @OnClick(R.id.btn_share)
    public void onViewClicked() {
        saveQrImage();
    }

    private void saveQrImage(){
        // The view is rendered to a bitmap on the calling thread; only the file write moves to the
        // io scheduler.
        Bitmap bitmap = ViewBitmapUtils.getBitmap(mIvQr);
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws IOException {
                // A random UUID name keeps repeated shares from overwriting one another's files.
                File qr = new File(getExternalCacheDir(), UUID.randomUUID().toString() + ".jpg");
                // A failed save becomes an IOException, so it reaches onError like any other
                // failure.
                if (!FileUtils.saveBitmap(bitmap, qr)) {
                    throw new IOException("Cannot save " + qr);
                }
                emitter.onNext(qr);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<File>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is passed to addDisposable, and the dialog is shown before any
                // work is emitted.
                addDisposable(d);
                getLoadingDialog().show();
            }

            @Override
            public void onNext(File file) {
                // Sharing starts here; the dialog is closed afterwards, in onComplete.
                MediaUtils.shareImage(file.getAbsolutePath());
            }

            @Override
            public void onError(Throwable e) {
                // On error the dialog is closed and a save-failed toast is shown; nothing is
                // shared.
                getLoadingDialog().dismiss();
                e.printStackTrace();
                ToastUtils.showShort("保存图片失败");
            }

            @Override
            public void onComplete() {
                getLoadingDialog().dismiss();
            }
        });
    }
}
