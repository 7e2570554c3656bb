/*
 * Converts the four config model types (RemoteDataSourceBean, PageBean, StyleScheme, TabBean) to
 * and from JSON strings so Room can keep them in TEXT columns. Every method uses the shared
 * TangramUtils.gson instance. A null argument returns null in both directions, so a null column
 * reads back as a null bean and a null bean is stored as a null column.
 */
package com.evtetec.pelretia.tangram.config.storage;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.evtetec.pelretia.tangram.config.model.PageBean;
import com.evtetec.pelretia.tangram.config.model.RemoteDataSourceBean;
import com.evtetec.pelretia.tangram.config.model.StyleScheme;
import com.evtetec.pelretia.tangram.config.model.TabBean;
import com.evtetec.pelretia.tangram.util.TangramUtils;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public final class TangramConverters {

  /**
   * TangramUtils.gson is typed as Gson, so the instanceof test holds whenever that instance is
   * non-null. In that case serialization goes through GsonInstrumentation.toJson, and every method
   * below makes the same choice.
   */
  @TypeConverter
  public final String dataSourceToStr(@Nullable RemoteDataSourceBean remoteDataSourceBean) {
    if (remoteDataSourceBean == null) {
      return null;
    }
    Gson gson = TangramUtils.gson;
    return !(gson instanceof Gson) ? gson.toJson(remoteDataSourceBean) : GsonInstrumentation.toJson(gson, remoteDataSourceBean);
  }

  /**
   * Reverses dataSourceToStr: the string must be JSON whose fields Gson can map onto
   * RemoteDataSourceBean. Malformed JSON makes Gson throw rather than return null.
   */
  @TypeConverter
  @Nullable
  public final RemoteDataSourceBean strToDataSource(@Nullable String remoteDataSourceString) {
    if (remoteDataSourceString == null) {
      return null;
    }
    Gson gson = TangramUtils.gson;
    return !(gson instanceof Gson) ? gson.fromJson(remoteDataSourceString, RemoteDataSourceBean.class) :
        GsonInstrumentation.fromJson(gson, remoteDataSourceString, RemoteDataSourceBean.class);
  }

  /**
   * The page, style and tab pairs below repeat the same null check and shared-Gson path, differing
   * only in the bean type handled.
   */
  @TypeConverter
  public final String pageBeanToStr(@Nullable PageBean pageBean) {
    if (pageBean == null) {
      return null;
    }
    Gson gson = TangramUtils.gson;
    return !(gson instanceof Gson) ? gson.toJson(pageBean) : GsonInstrumentation.toJson(gson, pageBean);
  }

  @TypeConverter
  @Nullable
  public final PageBean strToPageBean(@Nullable String pageBeanStr) {
    if (pageBeanStr == null) {
      return null;
    }
    Gson gson = TangramUtils.gson;
    return !(gson instanceof Gson) ? gson.fromJson(pageBeanStr, PageBean.class) :
        GsonInstrumentation.fromJson(gson, pageBeanStr, PageBean.class);
  }

  @TypeConverter
  public final String styleSchemeToStr(@Nullable StyleScheme styleScheme) {
    if (styleScheme == null) {
      return null;
    }
    Gson gson = TangramUtils.gson;
    return !(gson instanceof Gson) ? gson.toJson(styleScheme) : GsonInstrumentation.toJson(gson, styleScheme);
  }

  @TypeConverter
  @Nullable
  public final StyleScheme strToStyleScheme(@Nullable String styleSchemeStr) {
    if (styleSchemeStr == null) {
      return null;
    }
    Gson gson = TangramUtils.gson;
    return !(gson instanceof Gson) ? gson.fromJson(styleSchemeStr, StyleScheme.class) :
        GsonInstrumentation.fromJson(gson, styleSchemeStr, StyleScheme.class);
  }

  @TypeConverter
  public final String tabBeanToStr(@Nullable TabBean tabBean) {
    if (tabBean == null) {
      return null;
    }
    Gson gson = TangramUtils.gson;
    return !(gson instanceof Gson) ? gson.toJson(tabBean) : GsonInstrumentation.toJson(gson, tabBean);
  }

  @TypeConverter
  @Nullable
  public final TabBean strToTabBean(@Nullable String tabBeanStr) {
    if (tabBeanStr == null) {
      return null;
    }
    Gson gson = TangramUtils.gson;
    return !(gson instanceof Gson) ? gson.fromJson(tabBeanStr, TabBean.class) :
        GsonInstrumentation.fromJson(gson, tabBeanStr, TabBean.class);
  }

}
