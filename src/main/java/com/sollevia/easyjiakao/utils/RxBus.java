/*
 * Process-wide event bus: post hands any object to the current subscribers, and toObservable
 * narrows the stream to one type. Subscribers receive only events posted after they subscribe.
 */
package com.sollevia.easyjiakao.utils;

import android.support.annotation.NonNull;

import io.reactivex.Flowable;

/**
 * <p>RxBus<p/>
 * <p/>
 * Rxjava实现的简单rxbus事件总线,
 * <p>线程安全基于Rxjava的事件订阅机制，对于事件传递需谨慎使用堆积和背压问题<p/>
 * <p>每个订阅者均是一个独立的事件存在，互不干扰<p/>
 */

public class RxBus {

    private final io.reactivex.processors.FlowableProcessor<Object> bus;

    private RxBus() {
        // Serialized so that post may be called from several threads at once.
        bus = io.reactivex.processors.PublishProcessor.create().toSerialized();
    }

    private static class SingletonHolder {
        private static RxBus instance = new RxBus();
    }

    public static RxBus getDefault() {
        return SingletonHolder.instance;
    }

    public void post(@NonNull Object event) {
        bus.onNext(event);
    }

    public <T> Flowable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }

}
