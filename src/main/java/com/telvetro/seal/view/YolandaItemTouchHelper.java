/*
 * Wraps ItemTouchHelper and keeps the callback it was built with, so callers can read it back
 * through getCallback.
 */
package com.telvetro.seal.view;

import android.support.v7.widget.helper.ItemTouchHelper;

public class YolandaItemTouchHelper extends ItemTouchHelper{

    ItemTouchHelper.Callback mCallback;

    public YolandaItemTouchHelper(Callback callback) {
        super(callback);
        mCallback=callback;

    }

    public ItemTouchHelper.Callback getCallback(){
        return mCallback;
    }
}
