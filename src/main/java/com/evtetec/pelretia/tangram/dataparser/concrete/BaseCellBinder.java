/*
 * A ControlBinder for BaseCell models. It creates views from one of two sources and hands all
 * model work to an MVHelper. The constructor you call decides the source: a view class is wrapped
 * in a structure ViewCreator, or a ViewHolderCreator is kept as given. createView prefers the
 * holder creator, and it gives views with no usable id a default container id. Mount, unmount,
 * attach and detach calls pass straight to the MVHelper with the same cell and view.
 */
package com.evtetec.pelretia.tangram.dataparser.concrete;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.tangram.MVHelper;
import com.evtetec.pelretia.tangram.R;
import com.evtetec.pelretia.tangram.core.protocol.ControlBinder;
import com.evtetec.pelretia.tangram.structure.BaseCell;
import com.evtetec.pelretia.tangram.structure.ViewCreator;
import com.evtetec.pelretia.tangram.structure.viewcreator.ViewHolderCreator;
import com.evtetec.pelretia.tangram.util.Preconditions;

public class    BaseCellBinder<VH extends ViewHolderCreator.ViewHolder, V extends View>
        implements ControlBinder<BaseCell,V> {
    ////////////////////////
    //** ViewCreator相关的属性声明 根据需要选择一个使用
    private ViewCreator<V> mViewCreator ;

    /**
     * 根据业务需求，携带ViewHolder
     *
     */
    private ViewHolderCreator<VH, V> viewHolderCreator ;

    ////////////////////////
    private final MVHelper mMvHelper;

    /***
     * 根据class和mvHelper设置
     *
     * @param viewCreator
     * @param mvHelper
     */
    public BaseCellBinder(Class<V> viewCreator ,MVHelper mvHelper){
        // Rejects a null mvHelper when the binder is built, before any view exists.
        mMvHelper = Preconditions.checkNotNull(mvHelper, "mvHelper should not be null");
        // viewHolderCreator stays null here, so createView always takes the mViewCreator branch
        // for binders built from a class.
        mViewCreator = new ViewCreator<>(viewCreator);
    }

    public BaseCellBinder(ViewHolderCreator<VH,V> holderCreator, MVHelper mvHelper){
        mMvHelper = Preconditions.checkNotNull(mvHelper, "mvHelper should not be null");
        // mViewCreator is left unset here, so createView relies on this holder creator.
        this.viewHolderCreator = holderCreator;
    }

    @SuppressLint("ResourceType")
    @Override
    public V createView(Context context, ViewGroup parent) {
        V v = null;
        // The holder creator wins whenever it is set, regardless of which constructor ran.
        if(viewHolderCreator!=null){
            v = viewHolderCreator.create(context,parent);
        }else{
            v = mViewCreator.create(context,parent);
        }
        // 获取不到View的ID的时候，设置一个默认的。
        if(v!=null && v.getId()<=0){
            v.setId(R.id.TANGRAM_VIEW_CONTAINER_ID);
        }
        return v;
    }

    @Override
    public void mountView(BaseCell view, V parent) {
        mMvHelper.mountView(view,parent);
    }

    @Override
    public void unmountView(BaseCell oldModel, V target) {
        mMvHelper.unMountView(oldModel,target);

    }

    @Override
    public void viewAttachedFromWindow(BaseCell cell, V view) {
        mMvHelper.viewAttachedFromWindow(cell,view);

    }

    @Override
    public void viewDetachedFromWindow(BaseCell cell, V view) {
        mMvHelper.viewDetachedFromWindow(cell,view);
    }

    private static final String TAG = "BaseCellBinder";
}
