package com.sollevia.easyjiakao.base;

import com.bumptech.glide.request.RequestOptions;

/**
 * Default options kept by AppRequestManager and AppRequestBuilder; they recognise them with
 * instanceof and extend them in place. Every option comes from RequestOptions.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
}
