package com.evtetec.pelretia.tangram;

import android.view.View;

import com.evtetec.pelretia.tangram.structure.BaseCell;
import com.evtetec.pelretia.tangram.util.TangramUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps a cell type to the view class that shows it and, for types registered with one, to the
 * cell class that binds it.
 */
public class MVResolver {

    private final ConcurrentHashMap<String, Class<? extends View>> mViewClasses = new ConcurrentHashMap<>(64);

    private final ConcurrentHashMap<String, Class<? extends BaseCell>> mCellClasses = new ConcurrentHashMap<>(64);

    public void register(String type, Class<? extends View> viewClz) {
        mViewClasses.put(type, viewClz);
    }

    public void registerCompatible(String type, Class<? extends BaseCell> cellClz) {
        mCellClasses.put(type, cellClz);
    }

    public boolean hasView(String type) {
        return type != null && mViewClasses.containsKey(type);
    }

    public Class<? extends View> getViewClass(String type) {
        return type == null ? null : mViewClasses.get(type);
    }

    public boolean isCompatibleType(String type) {
        return type != null && mCellClasses.containsKey(type);
    }

    public Class<? extends BaseCell> getCellClass(String type) {
        return type == null ? null : mCellClasses.get(type);
    }

    /**
     * A new cell of the class registered for the type; a plain cell of that type when none is
     * registered or the class cannot be made.
     */
    @SuppressWarnings("unchecked")
    public BaseCell<? extends View> createCell(String type) {
        Class<? extends BaseCell> cellClz = getCellClass(type);
        BaseCell<? extends View> cell = cellClz == null ? null : TangramUtils.INSTANCE.newInstance(cellClz);
        if (cell == null) {
            cell = new BaseCell<>(type);
        }
        cell.setStringType(type);
        return cell;
    }
}
