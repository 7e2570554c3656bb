/*
 * Sets a process-wide log flag and the view metrics from a context, then returns an InnerBuilder.
 * The builder collects cell and card registrations in a DefaultResolverRegistry wired to a single
 * MVHelper. build() creates a TangramEngine with the POJO parser and adapter builder and registers
 * that helper, the registry's three resolvers and the four default data managers. Registrations
 * made before build() are held by the objects the engine receives.
 */
package com.evtetec.pelretia.tangram;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtetec.pelretia.tangram.core.service.PageDataManager;
import com.evtetec.pelretia.tangram.core.service.SourceDataManager;
import com.evtetec.pelretia.tangram.core.service.StyleDataManager;
import com.evtetec.pelretia.tangram.core.service.TabDataManager;
import com.evtetec.pelretia.tangram.core.service.imp.DefaultPageManager;
import com.evtetec.pelretia.tangram.core.service.imp.DefaultSourceDataManager;
import com.evtetec.pelretia.tangram.core.service.imp.DefaultStyleDataManager;
import com.evtetec.pelretia.tangram.core.service.imp.DefaultTabManager;
import com.evtetec.pelretia.tangram.dataparser.DataParser;
import com.evtetec.pelretia.tangram.dataparser.IAdapterBuilder;
import com.evtetec.pelretia.tangram.dataparser.concrete.BaseCardBinderResolver;
import com.evtetec.pelretia.tangram.dataparser.concrete.BaseCellBinderResolver;
import com.evtetec.pelretia.tangram.dataparser.concrete.Card;
import com.evtetec.pelretia.tangram.dataparser.concrete.CardResolver;
import com.evtetec.pelretia.tangram.dataparser.concrete.PojoAdapterBuilder;
import com.evtetec.pelretia.tangram.dataparser.concrete.PojoDataParser;
import com.evtetec.pelretia.tangram.structure.BaseCell;
import com.evtetec.pelretia.tangram.util.TangramViewMetrics;

/**
 * Builds engines: card types and cell types are registered on an {@link InnerBuilder}, which then
 * builds an engine holding those registrations and the shared page, style, data source and tab
 * managers.
 */
public final class TangramBuilder {

    /**
     * Written by each newInnerBuilder call and readable from any thread, so the value from the
     * last call wins.
     */
    private static volatile boolean sPrintLog = false;

    private TangramBuilder() {
    }

    /**
     * Logging is on in debuggable builds.
     */
    public static boolean isPrintLog() {
        return sPrintLog;
    }

    @NonNull
    public static InnerBuilder newInnerBuilder(@NonNull Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // Logging is on when the application carries FLAG_DEBUGGABLE and off when it has no
        // ApplicationInfo.
        sPrintLog = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // The application context is used when available, otherwise the given one.
        TangramViewMetrics.initWith(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return new InnerBuilder(context);
    }

    public static final class InnerBuilder {

        private final Context mContext;

        /**
         * Each InnerBuilder owns one MVHelper with its own resolver, so registrations on one
         * builder do not reach another.
         */
        private final MVHelper mMVHelper = new MVHelper(new MVResolver());

        private final DefaultResolverRegistry mRegistry = new DefaultResolverRegistry();

        InnerBuilder(@NonNull Context context) {
            this.mContext = context;
            // The registry gets the helper before any registration, and build() registers the same
            // helper, so the engine and the registry share one instance.
            mRegistry.setMVHelper(mMVHelper);
        }

        /**
         * Cells of {@code type} are made from {@code cellClz} and shown in a {@code viewClz}.
         */
        public <V extends View> void registerCell(String type, Class<? extends BaseCell> cellClz, Class<V> viewClz) {
            mRegistry.registerCell(type, cellClz, viewClz);
        }

        /**
         * Segments whose style type is {@code type} become cards of {@code cardClz}.
         */
        public void registerCard(String type, Class<? extends Card> cardClz) {
            mRegistry.registerCard(type, cardClz);
        }

        @NonNull
        @SuppressWarnings({"unchecked", "rawtypes"})
        public TangramEngine build() {
            // Each call makes a new engine but passes it the same helper and resolvers, so several
            // engines from one builder share registrations, including any added after build().
            TangramEngine engine = new TangramEngine(mContext, (DataParser) new PojoDataParser(),
                    (IAdapterBuilder) new PojoAdapterBuilder());
            engine.register(MVHelper.class, mMVHelper);
            engine.register(CardResolver.class, mRegistry.getDefaultCardResolver());
            engine.register(BaseCellBinderResolver.class, mRegistry.getDefaultCellBinderResolver());
            engine.register(BaseCardBinderResolver.class, mRegistry.getDefaultCardBinderResolver());
            // The data managers are INSTANCE singletons, so every engine from every builder shares
            // them.
            engine.register(PageDataManager.class, DefaultPageManager.INSTANCE);
            engine.register(StyleDataManager.class, DefaultStyleDataManager.INSTANCE);
            engine.register(SourceDataManager.class, DefaultSourceDataManager.INSTANCE);
            engine.register(TabDataManager.class, DefaultTabManager.INSTANCE);
            return engine;
        }
    }
}
