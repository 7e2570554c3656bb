/*
 * Parses SegmentBean segments into Cards and BaseData items into BaseCells. On the group path,
 * parseGroup calls parseSingleGroup for each segment. That method asks StyleDataManager for the
 * style type of the segment's styleId, has the CardResolver create a Card of that type, fills in
 * the card and lets it parse itself. Any failure yields the Card.NaN sentinel. On the component
 * path, the number of items is capped by the parent card's maximum child count, and each item is
 * created through Card.createCell. Every entry point needs CardResolver and MVHelper registered in
 * the ServiceManager, and parseSingleGroup also needs StyleDataManager.
 */
package com.evtetec.pelretia.tangram.dataparser.concrete;

import android.text.TextUtils;

import com.evtetec.pelretia.tangram.MVHelper;
import com.evtetec.pelretia.tangram.config.model.BaseData;
import com.evtetec.pelretia.tangram.config.model.SegmentBean;
import com.evtetec.pelretia.tangram.core.resolver.ClassResolver;
import com.evtetec.pelretia.tangram.core.service.ServiceManager;
import com.evtetec.pelretia.tangram.core.service.StyleDataManager;
import com.evtetec.pelretia.tangram.dataparser.DataParser;
import com.evtetec.pelretia.tangram.structure.BaseCell;
import com.evtetec.pelretia.tangram.util.LogUtils;
import com.evtetec.pelretia.tangram.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据解析
 */
public final class PojoDataParser implements DataParser<Card,BaseCell> {
    @Override
    public List<Card> parseGroup(List<SegmentBean> models, ServiceManager manager) {
        // 判空
        ClassResolver classResolver = manager.getService(CardResolver.class);
        // The registration checks run once up front, so a missing service fails before any segment
        // is parsed.
        Preconditions.checkState(classResolver!=null,"Must register CardResolver into ServiceManager first");

        MVHelper mvHelper = manager.getService(MVHelper.class);
        Preconditions.checkState(mvHelper!=null,"Must register CellResolver into ServiceManager first");

        int size = models.size();
        // Capacity matches the input size; dropped segments simply leave the list shorter.
        List<Card> groups = new ArrayList<>(size);
        Card temp;
        for(int i = 0; i < size; i++) {
            temp = parseSingleGroup(models.get(i), manager);
            // Failed segments come back as Card.NaN rather than null, so both checks run before
            // adding. For example, five segments of which two have unregistered style types give
            // at most three cards.
            if (temp != null && temp.isValid()) {
                // 别忘记把card 加入到集合中，不要收敛此行代码
                groups.add(temp);
            }
        }

        return groups;
    }

    /**
     * 根据styleId对应的类型，通过CardResolver创建Card并解析数据
     *
     * @param structObject
     * @param serviceManager
     * @return
     */
    @Override
    public Card parseSingleGroup(SegmentBean structObject, ServiceManager serviceManager) {
        // A null segment gives the Card.NaN sentinel, never null.
        if(structObject == null){
            return Card.NaN;
        }
        ClassResolver classResolver = serviceManager.getService(CardResolver.class);
        Preconditions.checkState(classResolver!=null,"Must register CardResolver into ServiceManager first");
        MVHelper mvHelper = serviceManager.getService(MVHelper.class);
        Preconditions.checkState(mvHelper!=null,"Must register CellResolver into ServiceManager first");

        StyleDataManager styleDataManager = serviceManager.getService(StyleDataManager.class);
        Preconditions.checkState(styleDataManager!=null,"Must register StyleDataManager into ServiceManager first");

        // The card class comes from the style type that the segment's styleId maps to, not from
        // any type field on the segment itself.
        String type = styleDataManager.getStyleType(structObject.getStyleId());
        Card card = null;
        // 容错
        if (!TextUtils.isEmpty(type)) {
            // The log in the else branch shows that a null result is treated as a type with no
            // registered card class.
            card = (Card)classResolver.create(type);
            if(card!=null) {
                // Id, services, raw segment and type string are all set before parseWith, which
                // then receives the same segment and the MVHelper.
                card.setId(structObject.getId());
                card.setServiceManager(serviceManager);
                card.setData(structObject);
                card.setStringType(type);

                card.parseWith(structObject, mvHelper);
                // A card that parses but is invalid or not shown is discarded, so a hidden card
                // also yields Card.NaN.
                if (card.isValid() && card.isShow()){
                    return card;
                }
            }else{
                LogUtils.w(TAG,"Invalid card type not register");
            }
        } else {
            LogUtils.w(TAG,"Invalid card type when parse JSON data");
        }
        return Card.NaN;
    }

    /**
     * 方法用于解析List<BaseCell>数据,组合数据
     *
     * @param data
     * @param parent
     * @param serviceManager
     * @return
     */
    @Override
    public List<BaseCell> parseComponent(List<BaseData> data, Card parent, ServiceManager serviceManager) {
        // A null list gives a new empty list, so callers can always iterate the result.
        if(data == null){
            return new ArrayList<>();
        }
        int max = data.size();
        // 校验BaseCell的数量不能够大于Card可以容纳的最大数量
        if(parent!=null){
            // With a parent, extra items are dropped rather than parsed. For example, 10 items
            // under a card whose getMaxChildren is 4 parse only items 0 to 3. Without a parent,
            // every item is parsed.
            max = Math.min(data.size(),parent.getMaxChildren());
        }

        List<BaseCell> cells = new ArrayList<>(max);

        BaseCell cell;
        for (int i = 0; i < max; i++) {
            cell = parseSingleComponent(data.get(i), parent, serviceManager);
            // A null BaseData entry yields BaseCell.NaN, which passes this check and is kept; only
            // a null returned by Card.createCell is skipped.
            if (cell != null) {
                cells.add(cell);
            }
        }
        return cells;
    }

    @Override
    public List<BaseCell> parseComponent(List<BaseData> data, ServiceManager serviceManager) {
        // Passing a null parent removes the child-count cap.
        return parseComponent(data,null,serviceManager);
    }

    /**
     * 方法用于解析BaseCell
     *
     * @param data
     * @param parent
     * @param serviceManager
     * @return
     */
    @Override
    public BaseCell parseSingleComponent(BaseData data, Card parent, ServiceManager serviceManager) {
        // A null item gives the BaseCell.NaN sentinel instead of null.
        if(data==null){
            return BaseCell.NaN;
        }
        ClassResolver classResolver = serviceManager.getService(CardResolver.class);
        Preconditions.checkState(classResolver!=null,"Must register CardResolver into ServiceManager first");
        MVHelper mvHelper = serviceManager.getService(MVHelper.class);
        Preconditions.checkState(mvHelper!=null,"Must register CellResolver into ServiceManager first");

        // Cell creation is delegated to Card.createCell with the parent card, which is null when
        // called through the two-argument parseComponent.
        return Card.createCell(parent, mvHelper, data, serviceManager, true);
    }

    private static final String TAG = "PojoDataParser";
}
