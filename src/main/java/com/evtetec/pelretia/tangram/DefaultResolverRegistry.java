/*
 * Holds the default card resolver, cell binder resolver and card binder resolver, plus a map from
 * type to custom ViewHolderCreator. Registering a cell writes a binder into the cell binder
 * resolver and the view class into the MVHelper's resolver. setMVHelper must therefore run before
 * any registerCell call, or mMVHelper is null. The overloads chain: the creator overload stores
 * the creator and calls the class overload, which calls the view-only overload and then registers
 * the compatible cell class.
 */
package com.evtetec.pelretia.tangram;

import android.view.View;

import com.evtetec.pelretia.tangram.dataparser.concrete.BaseCardBinderResolver;
import com.evtetec.pelretia.tangram.dataparser.concrete.BaseCellBinder;
import com.evtetec.pelretia.tangram.dataparser.concrete.BaseCellBinderResolver;
import com.evtetec.pelretia.tangram.dataparser.concrete.Card;
import com.evtetec.pelretia.tangram.dataparser.concrete.CardResolver;
import com.evtetec.pelretia.tangram.structure.BaseCell;
import com.evtetec.pelretia.tangram.structure.viewcreator.ViewHolderCreator;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 默认注册资源
 */
public class DefaultResolverRegistry {

    final CardResolver mDefaultCardResolver = new CardResolver();

    final BaseCellBinderResolver mDefaultCellBinderResolver = new BaseCellBinderResolver();

    /**
     * Relies on field initializer order: mDefaultCardResolver is declared above, so it is already
     * built when passed here.
     */
    final BaseCardBinderResolver mDefaultCardBinderResolver =
            new BaseCardBinderResolver(mDefaultCardResolver);

    MVHelper mMVHelper;

    ConcurrentHashMap<String, ViewHolderCreator> viewHolderMap = new ConcurrentHashMap<>(64);

    public DefaultResolverRegistry() {

    }

    public void setMVHelper(MVHelper MVHelper) {

        mMVHelper = MVHelper;
    }

    public MVHelper getMVHelper() {
        return mMVHelper;
    }

    /**
     * 注册Cell,CV:一起注册
     * @param type
     * @param cellClz
     * @param viewClz
     * @param <V> View
     */
    public <V extends View> void registerCell(String type, Class<? extends BaseCell> cellClz,
                                              Class<V> viewClz) {
        registerCell(type, viewClz);
        mMVHelper.getResolver().registerCompatible(type, cellClz);
    }

    /**
     * 注册自定义ViewHolder，ViewHolder 生成
     * @param type 类型
     * @param cellClz cell
     * @param viewHolderClz ViewHolderClz
     * @param <V> View
     */
    public <V extends View> void registerCell(String type, Class<? extends BaseCell> cellClz, ViewHolderCreator viewHolderClz) {
        // The creator must be stored before the chained call, because the view-only overload
        // checks this map to choose the binder; a later put for the same type replaces the earlier
        // creator.
        viewHolderMap.put(type, viewHolderClz);
        registerCell(type, cellClz, viewHolderClz.getViewClz());
    }

    /**
     * 注册view
     * @param type 类型
     * @param viewClz view
     * @param <V> View
     */
    public <V extends View> void registerCell(String type, Class<V> viewClz) {

        // For example, registering type "a" with a plain view class finds no creator and builds a
        // class-based binder, while the creator overload for "a" has already put its creator here,
        // so the binder is built from that creator instead.
        if (viewHolderMap.get(type) == null) {
            mDefaultCellBinderResolver.register(type, new BaseCellBinder<>(viewClz, mMVHelper));
        } else {

            mDefaultCellBinderResolver.register(type, new BaseCellBinder<>(viewHolderMap.get(type), mMVHelper));
        }

        mMVHelper.getResolver().register(type, viewClz);
    }

    /**
     * 注册card
     * @param cardType
     * @param card
     */
    public void registerCard(String cardType, Class<? extends Card> card) {
        mDefaultCardResolver.register(cardType, card);
    }

    public CardResolver getDefaultCardResolver() {
        return mDefaultCardResolver;
    }

    public BaseCellBinderResolver getDefaultCellBinderResolver() {
        return mDefaultCellBinderResolver;
    }

    public BaseCardBinderResolver getDefaultCardBinderResolver() {
        return mDefaultCardBinderResolver;
    }
}
