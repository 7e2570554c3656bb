/*
 * create inflates the layout without attaching it to the parent. It then builds the holder through
 * the holder's public one-argument Context constructor, lets the holder keep the view and find its
 * parts in onCreate, and stores the holder as the view's tag. Any failure gives null, or a
 * RuntimeException while Tangram logging is on.
 */
package com.evtetec.pelretia.tangram.structure.viewcreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.tangram.TangramBuilder;

import java.lang.reflect.Constructor;

/**
 * Inflates a cell view from a layout and pairs it with a view holder of the given class, kept as
 * the view's tag so the cell can reach the holder's views.
 */
public class ViewHolderCreator<T extends ViewHolderCreator.ViewHolder, V extends View> {

    public final int mLayoutResId;

    public final Class<T> mClz;

    public final Class<V> mViewClz;

    public ViewHolderCreator(int layoutResId, Class<T> clz, Class<V> viewClz) {
        this.mLayoutResId = layoutResId;
        this.mClz = clz;
        this.mViewClz = viewClz;
    }

    public Class<V> getViewClz() {
        return mViewClz;
    }

    @SuppressWarnings("unchecked")
    public V create(Context context, ViewGroup parent) {
        try {
            // The cast is unchecked, so a root view of a type other than V is not caught here.
            V view = (V) LayoutInflater.from(context).inflate(mLayoutResId, parent, false);
            // getConstructor finds only a public constructor taking exactly a Context.
            Constructor<T> constructor = mClz.getConstructor(Context.class);
            T holder = constructor.newInstance(context);
            holder.create(view);
            view.setTag(holder);
            return view;
        } catch (Exception e) {
            if (TangramBuilder.isPrintLog()) {
                throw new RuntimeException("Failed to create View of class: " + mClz.getName(), e);
            }
            return null;
        }
    }

    public static abstract class ViewHolder {

        public View itemView;

        protected final Context mContext;

        public ViewHolder(Context context) {
            this.mContext = context;
        }

        /**
         * itemView is set before onCreate, so onCreate may read it as well as its argument.
         */
        void create(View view) {
            this.itemView = view;
            onCreate(view);
        }

        protected abstract void onCreate(View view);
    }
}
