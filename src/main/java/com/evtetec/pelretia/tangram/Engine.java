package com.evtetec.pelretia.tangram;

import android.view.View;

import com.evtetec.pelretia.tangram.core.service.ServiceManager;
import com.evtetec.pelretia.tangram.dataparser.concrete.Card;
import com.evtetec.pelretia.tangram.structure.BaseCell;

import java.util.List;

/**
 * 引擎
 */
public interface Engine extends ServiceManager {

    /**
     * 刷新当前滚动到所在位置的单元格
     */
    void refresh();

    /**
     * 设置是否需要强制刷新
     * @param force
     */
    void refresh(boolean force);

    /**
     * Takes a cell; the overload below takes a card, the same pairing as scrollToPosition.
     */
    void topPosition(final BaseCell<? extends View> cell);

    void topPosition(final Card card);

    /**
     * 滚动到指定位置
     * @param cell 单元格
     */
    void scrollToPosition(final BaseCell<? extends View> cell);

    /**
     * 滚动到指定位置
     * @param card card
     */
    void scrollToPosition(Card card);

    /**
     * 替换Card
     * @param oldCard 老Card
     * @param newCard 新Card
     */
    void replaceCard(final Card oldCard, final Card newCard);

    /**
     * 替换Cells
     * @param card card
     * @param newCells 用于替换的 cells
     */
    void replaceCells(Card card, List<? extends BaseCell<? extends View>> newCells);
}
