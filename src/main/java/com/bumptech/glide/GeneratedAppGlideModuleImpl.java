package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.sollevia.easyjiakao.base.AppRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module, which Glide looks up by this name: every RequestManager that Glide
 * hands out is the app's AppRequestManager. (Glide's annotation processor writes this class for
 * an app that has one; this app keeps it by hand, as it keeps its AppRequest* classes.)
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    @Override
    @NonNull
    Set<Class<?>> getExcludedModuleClasses() {
        // No module is excluded. The set is empty, not null.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            @NonNull
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                // Every RequestManager Glide builds is an AppRequestManager. ImageLoader.with()
                // casts to it without a check, so a different type here would make those casts
                // throw.
                return new AppRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
