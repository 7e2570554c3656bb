package com.evtetec.pelretia.tangram.dataparser.concrete;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.pelretia.tangram.BaseTangramEngine;
import com.evtetec.pelretia.tangram.MVHelper;
import com.evtetec.pelretia.tangram.config.model.BaseData;
import com.evtetec.pelretia.tangram.config.model.BaseDataKt;
import com.evtetec.pelretia.tangram.config.model.BaseDataOwner;
import com.evtetec.pelretia.tangram.config.model.SegmentBean;
import com.evtetec.pelretia.tangram.config.model.SimpleStyle;
import com.evtetec.pelretia.tangram.core.adapter.GroupBasicAdapter;
import com.evtetec.pelretia.tangram.core.service.PageOwner;
import com.evtetec.pelretia.tangram.core.service.ServiceManager;
import com.evtetec.pelretia.tangram.core.service.SourceDataManager;
import com.evtetec.pelretia.tangram.core.service.StyleDataManager;
import com.evtetec.pelretia.tangram.structure.BaseCell;
import com.evtetec.pelretia.tangram.support.TrackEventsSupport;
import com.evtetec.pelretia.tangram.util.LogUtils;
import com.evtetec.pelretia.tangram.util.TangramUtils;
import com.evtetec.pelretia.tangram.vlayout.LayoutHelper;
import com.evtetec.pelretia.tangram.vlayout.layout.BaseLayoutHelper;
import com.evtetec.pelretia.tangram.vlayout.layout.FixLayoutHelper;
import com.evtetec.pelretia.tangram.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A card is one segment of a page: the cells parsed from the segment's items, the style parsed
 * from the segment's style, and the layout helper that places the cells in the list.
 */
public class Card extends ComponentLifecycle implements BaseDataOwner, SourceDataObserver {

    private static final String TAG = "Card";

    /**
     * Stands for a segment that gave no card; never valid.
     */
    public static final Card NaN = new NaNCard();

    protected String id;

    protected String stringType;

    protected BaseData data = new SegmentBean();

    protected ServiceManager serviceManager;

    @NonNull
    protected final List<BaseCell<? extends View>> mCells = new ArrayList<>();

    @Nullable
    protected BaseCell<? extends View> mHeader;

    @Nullable
    protected BaseCell<? extends View> mFooter;

    private Style style;

    private int maxChildren = Integer.MAX_VALUE;

    @Nullable
    private LayoutHelper mLayoutHelper;

    private boolean mIsExposed = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStringType() {
        return stringType;
    }

    public void setStringType(String stringType) {
        this.stringType = stringType;
    }

    @Override
    public BaseData getData() {
        return data;
    }

    @Override
    public void setData(BaseData data) {
        this.data = data;
    }

    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    public void setServiceManager(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    /**
     * The engine this card belongs to, or null when its service manager is not an engine.
     */
    @Nullable
    public BaseTangramEngine<?, ?> getEngine() {
        return serviceManager instanceof BaseTangramEngine ? (BaseTangramEngine<?, ?>) serviceManager : null;
    }

    public int getMaxChildren() {
        return maxChildren;
    }

    public void setMaxChildren(int maxChildren) {
        this.maxChildren = maxChildren;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    /**
     * The cells of the card, header and footer included, as a read-only list.
     */
    public List<BaseCell<? extends View>> getCells() {
        return Collections.unmodifiableList(mCells);
    }

    @NonNull
    public List<BaseCell<? extends View>> getMCells() {
        return mCells;
    }

    /**
     * Replaces the cells; null or an empty list leaves the card without cells. The list is not
     * refreshed here, callers do that through {@link #notifyDataChange()}.
     */
    public void setCells(List<BaseCell<? extends View>> cells) {
        setCellsInternal(cells);
    }

    /**
     * Takes the cells as this card's own; a header type first and a footer type last become the
     * header and footer.
     */
    private void setCellsInternal(@Nullable List<? extends BaseCell<? extends View>> cells) {
        mCells.clear();
        mHeader = null;
        mFooter = null;
        if (cells != null) {
            for (BaseCell<? extends View> cell : cells) {
                if (cell != null) {
                    cell.setParentCard(this);
                    mCells.add(cell);
                }
            }
        }
        if (!mCells.isEmpty()) {
            BaseCell<? extends View> first = mCells.get(0);
            if (TangramUtils.INSTANCE.isHeaderCell(first.getStringType())) {
                mHeader = first;
            }
            BaseCell<? extends View> last = mCells.get(mCells.size() - 1);
            if (TangramUtils.INSTANCE.isFooterCell(last.getStringType())) {
                mFooter = last;
            }
        }
        mLayoutHelper = null;
    }

    @Nullable
    public BaseCell<? extends View> getMHeader() {
        return mHeader;
    }

    @Nullable
    public BaseCell<? extends View> getMFooter() {
        return mFooter;
    }

    @Nullable
    public BaseCell<? extends View> getHeader() {
        return mHeader;
    }

    @Nullable
    public BaseCell<? extends View> getFooter() {
        return mFooter;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(stringType) && serviceManager != null;
    }

    /**
     * Whether the segment is inside its show period now.
     */
    public boolean isShow() {
        return data == null || BaseDataKt.isShowNow(data.getShowStatus());
    }

    /**
     * Fills the segment from its data source, then returns the style manager.
     */
    @NonNull
    protected StyleDataManager getStyleDataManagerAndInitData(@NonNull SegmentBean bean) {
        StyleDataManager styleDataManager = serviceManager.getService(StyleDataManager.class);
        if (styleDataManager == null) {
            throw new RuntimeException("Must register StyleDataManager into ServiceManager first");
        }
        SourceDataManager sourceDataManager = serviceManager.getService(SourceDataManager.class);
        if (sourceDataManager != null) {
            sourceDataManager.initData(bean, bean.getSourceCode());
        }
        return styleDataManager;
    }

    @Nullable
    protected String getThemeId() {
        PageOwner pageOwner = serviceManager == null ? null : serviceManager.getService(PageOwner.class);
        return pageOwner == null ? null : pageOwner.getThemeId();
    }

    /**
     * Fills the segment from its data source, styles it and its items, turns each item (up to
     * {@link #getMaxChildren()}) into a cell, and parses the card's style. A header item first and
     * a footer item last become the header and footer cells.
     */
    public void parseWith(SegmentBean segmentBean, MVHelper resolver) {
        StyleDataManager styleDataManager = getStyleDataManagerAndInitData(segmentBean);
        String themeId = getThemeId();
        if (segmentBean.getSimpleStyle() == null) {
            if (TextUtils.isEmpty(themeId)) {
                segmentBean.setSimpleStyle(styleDataManager.getStyle(segmentBean.getStyleId(), themeId));
            } else {
                styleDataManager.initStyle(this, segmentBean.getStyleId(), themeId);
            }
        }

        List<BaseData> items = segmentBean.getItems();
        List<BaseCell<? extends View>> cells = new ArrayList<>();
        if (items != null) {
            int count = Math.min(items.size(), maxChildren);
            for (int i = 0; i < count; i++) {
                BaseData item = items.get(i);
                if (item == null) {
                    continue;
                }
                String type = styleDataManager.getStyleType(item.getStyleId());
                if (!TextUtils.isEmpty(type)) {
                    item.setStringType(type);
                }
                initStyleData(item, themeId, styleDataManager);
                BaseCell<? extends View> cell = createCell(this, resolver, item, serviceManager, false);
                if (cell != null) {
                    cells.add(cell);
                }
            }
        }
        // Not setCells: wrapper cards override it to wrap cells they are handed later.
        setCellsInternal(cells);
        SimpleStyle simpleStyle = data.getSimpleStyle();
        parseStyle(simpleStyle != null ? simpleStyle : new SimpleStyle());
    }

    /**
     * Styles an item and, before it, its sub items; a missing style becomes an empty one.
     */
    private void initStyleData(@Nullable BaseData item, @Nullable String themeId,
                               @NonNull StyleDataManager styleDataManager) {
        if (item == null) {
            return;
        }
        List<BaseData> subItems = item.getSubItems();
        if (subItems != null) {
            for (BaseData subItem : subItems) {
                initStyleData(subItem, themeId, styleDataManager);
            }
        }
        if (item.getSimpleStyle() == null) {
            SimpleStyle simpleStyle = styleDataManager.getStyle(item.getStyleId(), themeId);
            item.setSimpleStyle(simpleStyle != null ? simpleStyle : new SimpleStyle());
        }
    }

    protected void parseStyle(SimpleStyle style) {
        Style cardStyle = new Style();
        cardStyle.parseWith(style);
        setStyle(cardStyle);
    }

    /**
     * Turns an item into a cell of the class registered for its type: a cell with no registered
     * view, or one the helper finds invalid, gives null. With {@code appended} the cell is also
     * added to the parent card.
     */
    @Nullable
    public static BaseCell<? extends View> createCell(@Nullable Card parent, @NonNull MVHelper resolver,
                                                      @NonNull BaseData data, @Nullable ServiceManager serviceManager,
                                                      boolean appended) {
        String type = data.getStringType();
        if (TextUtils.isEmpty(type) || !resolver.getResolver().hasView(type)) {
            LogUtils.w(TAG, "No view registered for cell type " + type);
            return null;
        }
        BaseCell<? extends View> cell = newCell(parent, resolver, data, serviceManager);
        resolver.parseCellWrapper(cell, data);
        if (!resolver.isValid(cell)) {
            return null;
        }
        if (appended && parent != null) {
            parent.mCells.add(cell);
            parent.mLayoutHelper = null;
        }
        return cell;
    }

    /**
     * The cell that carries a whole wrapper or composite card; its data is not parsed here, the
     * card does that once its children are known.
     */
    @Nullable
    public static BaseCell<? extends View> createWrapperCell(@Nullable Card parent, @NonNull MVHelper resolver,
                                                             @NonNull BaseData data,
                                                             @Nullable ServiceManager serviceManager) {
        String type = data.getStringType();
        if (TextUtils.isEmpty(type) || !resolver.getResolver().hasView(type)) {
            LogUtils.w(TAG, "No view registered for wrapper cell type " + type);
            return null;
        }
        return newCell(parent, resolver, data, serviceManager);
    }

    private static BaseCell<? extends View> newCell(@Nullable Card parent, @NonNull MVHelper resolver,
                                                    @NonNull BaseData data, @Nullable ServiceManager serviceManager) {
        BaseCell<? extends View> cell = resolver.getResolver().createCell(data.getStringType());
        cell.setData(data);
        cell.setId(data.getId());
        cell.setTypeKey(data.getStringType());
        cell.setParentCard(parent);
        cell.setServiceManager(serviceManager);
        return cell;
    }

    /**
     * The helper that lays the cells out, built by {@link #convertLayoutHelper(LayoutHelper)} and
     * given the card style's background, margins and paddings.
     */
    @Nullable
    public LayoutHelper getLayoutHelper() {
        LayoutHelper helper = convertLayoutHelper(mLayoutHelper);
        if (helper instanceof BaseLayoutHelper && style != null) {
            BaseLayoutHelper baseHelper = (BaseLayoutHelper) helper;
            if (style.getBgColor() != 0) {
                baseHelper.setBgColor(style.getBgColor());
            }
            // Fixed helpers take their margins from the card itself.
            if (!(helper instanceof FixLayoutHelper)) {
                int[] margin = style.getMargin();
                int[] padding = style.getPadding();
                baseHelper.setMargin(margin[Style.LEFT_INDEX], margin[Style.TOP_INDEX],
                        margin[Style.RIGHT_INDEX], margin[Style.BOTTOM_INDEX]);
                baseHelper.setPadding(padding[Style.LEFT_INDEX], padding[Style.TOP_INDEX],
                        padding[Style.RIGHT_INDEX], padding[Style.BOTTOM_INDEX]);
            }
        }
        mLayoutHelper = helper;
        return helper;
    }

    /**
     * One cell per row unless a card type says otherwise; the given helper is reused when it is
     * linear.
     */
    public LayoutHelper convertLayoutHelper(LayoutHelper helper) {
        LinearLayoutHelper linearHelper = helper instanceof LinearLayoutHelper
                ? (LinearLayoutHelper) helper : new LinearLayoutHelper();
        linearHelper.setItemCount(mCells.size());
        return linearHelper;
    }

    /**
     * Refreshes this card in the list: its cells are taken again and its range redrawn.
     */
    public void notifyDataChange() {
        if (serviceManager == null) {
            return;
        }
        GroupBasicAdapter<?, ?> adapter = serviceManager.getService(GroupBasicAdapter.class);
        if (adapter != null) {
            adapter.refreshCard(this);
        }
    }

    /**
     * Fills the segment again from its data source and rebuilds the cells.
     */
    @Override
    public void noticeSourceDataChanged() {
        MVHelper mvHelper = serviceManager == null ? null : serviceManager.getService(MVHelper.class);
        if (mvHelper == null || !(data instanceof SegmentBean)) {
            return;
        }
        parseWith((SegmentBean) data, mvHelper);
        notifyDataChange();
    }

    @Override
    public Object noticeSourceDataChangedAsync(Continuation<? super Unit> continuation) {
        return SourceDataObserver.DefaultImpls.noticeSourceDataChangedAsync(this, continuation);
    }

    /**
     * Called when a cell of this card comes into view; the first time, the card's view event is
     * tracked.
     */
    public void viewAttachedFromWindow() {
        if (mIsExposed || serviceManager == null || data == null || data.getAndFillTrackData() == null) {
            return;
        }
        TrackEventsSupport trackEventsSupport = serviceManager.getService(TrackEventsSupport.class);
        if (trackEventsSupport != null) {
            mIsExposed = true;
            trackEventsSupport.onTrackHandle(null, data, TrackEventsSupport.TrackType.STATE);
        }
    }

    @Override
    public void onAdded() {
        super.onAdded();
        for (BaseCell<? extends View> cell : mCells) {
            cell.onAdded();
        }
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        for (BaseCell<? extends View> cell : mCells) {
            cell.onRemoved();
        }
    }

    private static final class NaNCard extends Card {
        @Override
        public boolean isValid() {
            return false;
        }
    }
}
