/*
 * Binds cells to views. For each view class it finds, by reflection, public one-argument methods
 * with the three hook names and caches the result under a key made from the class and method name.
 * mountView calls the view's cellInited, then cell.bindView, then the view's postBindView, then
 * cell.postBindView; unMountView calls the view's postUnBindView, then the cell's postUnBindView
 * and unbindView. Exceptions from these steps go to TangramCoroutinesAccess.tangramHandle instead
 * of the caller. viewAttachedFromWindow reports a STATE track event through the cell's service
 * manager.
 */
package com.evtetec.pelretia.tangram;

import android.view.View;

import com.evtetec.pelretia.tangram.config.model.BaseData;
import com.evtetec.pelretia.tangram.config.model.SimpleStyle;
import com.evtetec.pelretia.tangram.structure.BaseCell;
import com.evtetec.pelretia.tangram.support.TrackEventsSupport;
import com.evtetec.pelretia.tangram.util.coroutines.TangramCoroutinesAccess;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds cells to their views. Besides the cell's own binding, a view may declare public methods
 * {@code cellInited(BaseCell)}, {@code postBindView(BaseCell)} and {@code postUnBindView(BaseCell)};
 * they are looked up once per view class and called around the binding.
 */
public class MVHelper {

    private static final String CELL_INITED = "cellInited";

    private static final String POST_BIND_VIEW = "postBindView";

    private static final String POST_UNBIND_VIEW = "postUnBindView";

    /**
     * Marker cached when a view class has no matching method, since ConcurrentHashMap cannot hold
     * null values; Object.toString always exists, so the static block does not throw in practice.
     */
    private static final Method NO_METHOD;

    static {
        try {
            NO_METHOD = Object.class.getMethod("toString");
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    private final MVResolver mvResolver;

    /**
     * Keys look like "<view class name>#postBindView", one entry per class and hook name, found or
     * not.
     */
    private final ConcurrentHashMap<String, Method> mViewMethods = new ConcurrentHashMap<>(64);

    public MVHelper(MVResolver mvResolver) {
        this.mvResolver = mvResolver;
    }

    public MVResolver getResolver() {
        return mvResolver;
    }

    /**
     * Lets a cell read its data and, when it styles itself, its style.
     */
    public void parseCellWrapper(BaseCell cell, BaseData data) {
        cell.parseWith(data, this);
        // A cell that styles itself gets the data's style, or an empty SimpleStyle when the data
        // has none, so parseStyle never receives null.
        if (cell.parseStyleBySelf()) {
            SimpleStyle simpleStyle = data.getSimpleStyle();
            cell.parseStyle(simpleStyle != null ? simpleStyle : new SimpleStyle());
        }
    }

    public boolean isValid(BaseCell cell) {
        return cell != null && cell.isValid();
    }

    /**
     * Forgets the view methods found so far.
     */
    public void reset() {
        // After clearing, the next mount or unmount looks each method up again.
        mViewMethods.clear();
    }

    @SuppressWarnings("unchecked")
    public void mountView(BaseCell cell, View view) {
        try {
            invokeViewMethod(view, CELL_INITED, cell);
            cell.bindView(view);
            invokeViewMethod(view, POST_BIND_VIEW, cell);
            cell.postBindView(view);
        } catch (Exception e) {
            // Any exception, reflection errors included, skips the remaining steps of this mount
            // and is handed to tangramHandle.
            TangramCoroutinesAccess.tangramHandle(e);
        }
    }

    @SuppressWarnings("unchecked")
    public void unMountView(BaseCell cell, View view) {
        try {
            invokeViewMethod(view, POST_UNBIND_VIEW, cell);
            cell.postUnBindView(view);
            cell.unbindView(view);
        } catch (Exception e) {
            TangramCoroutinesAccess.tangramHandle(e);
        }
    }

    /**
     * Tracks the view event of a cell each time its view comes into view.
     */
    public void viewAttachedFromWindow(BaseCell cell, View view) {
        // Nothing is tracked without a service manager, without track data, or without a
        // registered TrackEventsSupport.
        if (cell == null || cell.getServiceManager() == null) {
            return;
        }
        BaseData data = cell.getData();
        if (data.getAndFillTrackData() == null) {
            return;
        }
        TrackEventsSupport trackEventsSupport = cell.getServiceManager().getService(TrackEventsSupport.class);
        if (trackEventsSupport != null) {
            trackEventsSupport.onTracking(view, data, TrackEventsSupport.TrackType.STATE);
        }
    }

    /**
     * Intentionally empty: nothing happens when a view leaves the window.
     */
    public void viewDetachedFromWindow(BaseCell cell, View view) {
    }

    private void invokeViewMethod(View view, String name, BaseCell cell) throws Exception {
        Class<?> viewClass = view.getClass();
        String key = viewClass.getName() + "#" + name;
        Method method = mViewMethods.get(key);
        if (method == null) {
            method = findMethod(viewClass, name);
            mViewMethods.put(key, method);
        }
        // The cached method runs only when the cell fits its declared parameter; a hook taking a
        // BaseCell subclass is skipped for cells of other classes.
        if (method != NO_METHOD && method.getParameterTypes()[0].isInstance(cell)) {
            method.invoke(view, cell);
        }
    }

    private static Method findMethod(Class<?> viewClass, String name) {
        // getMethods includes inherited public methods; among overloads, the first one listed with
        // a single BaseCell-compatible parameter wins.
        for (Method method : viewClass.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (method.getName().equals(name) && params.length == 1 && BaseCell.class.isAssignableFrom(params[0])) {
                return method;
            }
        }
        return NO_METHOD;
    }
}
