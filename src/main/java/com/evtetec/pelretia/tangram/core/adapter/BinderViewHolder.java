/*
 * A RecyclerView view holder that pairs one view with a ControlBinder and routes binding and
 * window events through it. bind mounts a model through the controller and then records it; the
 * two-argument form also maps that model to its Card, and unbind clears the mapping after
 * unmounting. On attach, the mapped Card is notified first if it is a grid, linear or one-item
 * card, and then the controller is notified. needCached lets a model that implements CacheItem
 * decide whether the view is kept.
 */
package com.evtetec.pelretia.tangram.core.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.tangram.core.protocol.ControlBinder;
import com.evtetec.pelretia.tangram.dataparser.concrete.Card;
import com.evtetec.pelretia.tangram.structure.card.LinearCard;
import com.evtetec.pelretia.tangram.structure.card.OneItemCard;
import com.evtetec.pelretia.tangram.structure.card.grid.GridCard;
import com.evtetec.pelretia.tangram.vlayout.VirtualLayoutManager;

import java.util.concurrent.ConcurrentHashMap;

public class BinderViewHolder<B, V extends View> extends RecyclerView.ViewHolder implements VirtualLayoutManager.CacheViewHolder {

    public ControlBinder<B, V> controller;
    public B data;
    public V itemView;
    /**
     * Keyed by model. Entries are added only by bind with a card and removed only by unbind.
     */
    public ConcurrentHashMap<B,Card> mCellCardMap = new ConcurrentHashMap<>(128);

    public BinderViewHolder(V itemView, ControlBinder<B, V> controller) {
        super(itemView);
        this.itemView = itemView;
        this.controller = controller;
    }

    public void bind(B data){
        controller.mountView(data,itemView);
        this.data = data;
    }


    public void bind(B data,Card card){
        bind(data);
        mCellCardMap.put(data,card);
    }

    public void unbind(){
        if (data != null) {
            controller.unmountView(data,itemView);
            mCellCardMap.remove(data);
        }
    }


    public void viewAttachedFromWindow() {
       // Call this only after bind: data is null before then, and ConcurrentHashMap rejects a null
       // key.
       if(mCellCardMap.get(data)!=null){
           Card c = mCellCardMap.get(data);
           if(c!=null && isNeedAttachedEvent(c)) {
               c.viewAttachedFromWindow();
           }
       }
        controller.viewAttachedFromWindow(data,itemView);
    }
    public void viewDetachedFromWindow(){
        controller.viewDetachedFromWindow(data,itemView);
    }

    public boolean isNeedAttachedEvent(Card c){
        return c instanceof GridCard || c instanceof LinearCard || c instanceof OneItemCard;
    }
    @Override
    public boolean needCached() {
        if (data instanceof CacheItem) {
            return ((CacheItem)data).isStableCache();
        }
        return false;
    }
}
