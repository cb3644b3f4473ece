package com.sollevia.easyjiakao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling body of the share-info form; a plain ScrollView under the app's own name.
 */
public class CustomerScrollView extends ScrollView {

    /**
     * Only the inflation constructor exists, so it can only be created from layout XML.
     */
    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
