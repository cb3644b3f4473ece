/*
 * Builds one line of device identity (DeviceUtils.getDeviceId, then manufacturer and model,
 * separated by spaces) on an RxJava io thread and logs it at debug level. The subscription goes
 * into the caller's CompositeDisposable, so disposing that container before the work finishes
 * drops the log.
 */
package com.sollevia.easyjiakao.net.task;

import android.content.Context;
import android.os.Build;

import com.orhanobut.logger.Logger;
import com.sollevia.fastlib.utils.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * 上报设备信息（设备标识与型号）到日志
 */
public class DeviceReporter {

    public void report(CompositeDisposable disposables, final Context context) {
        disposables.add(Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                // No observeOn follows, so the Logger call below also runs on the io thread.
                return DeviceUtils.getDeviceId(context) + " " + Build.MANUFACTURER + " " + Build.MODEL;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String device) {
                Logger.d(device);
            }
        }));
    }
}
