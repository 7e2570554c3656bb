/*
 * Builds an empty view of type V from a context and a parent group. Data is mounted onto it later
 * and separately.
 */
package com.evtetec.pelretia.tangram.core.protocol;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewCreator<V extends View> {

    /***
     * 构造一个View的方法，但是内部没有mount数据
     * @param parent 创建View的时候需要使用的param，一般调用View的inflate方法时候需要用到
     * @return
     */
    public V createView(Context context,ViewGroup parent);
}
