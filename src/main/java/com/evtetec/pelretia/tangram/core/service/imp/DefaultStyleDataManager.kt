/*
 * Keeps two in-memory lookup maps built from style scheme lists: schemes of type "Page" become
 * themes keyed by id, and all other schemes become templates. Data arrives from a repository flow
 * observed from construction, from addNewData, or from loadFromCache, and each path ends in
 * initData, which merges into the maps and sets the status to READY. Lookups turn a template into
 * a fresh SimpleStyle and link its color, font, margin and size entries to the matching theme
 * entries as parents.
 */
package com.evtetec.pelretia.tangram.core.service.imp

import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.config.model.StyleScheme
import com.evtetec.pelretia.tangram.config.model.StyleTemplate
import com.evtetec.pelretia.tangram.config.model.StyleTheme
import com.evtetec.pelretia.tangram.config.repository.TangramDataRepository
import com.evtetec.pelretia.tangram.core.service.DataStatus
import com.evtetec.pelretia.tangram.core.service.StyleDataManager
import com.evtetec.pelretia.tangram.dataparser.concrete.Card
import com.evtetec.pelretia.tangram.structure.BaseCell
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram.util.safeGet
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter

object DefaultStyleDataManager : StyleDataManager {

  /**
   * Moves from INITIAL to UPDATING when a load starts and to READY once initData has filled the
   * maps.
   */
  private val _dataStatus: MutableStateFlow<DataStatus> = MutableStateFlow(DataStatus.INITIAL)
  override val dataStatus: StateFlow<DataStatus> = _dataStatus
  /**
   * loadFromCache reads this dispatcher each time it is called, so a new value applies to later
   * loads only.
   */
  override var workerDispatcher: CoroutineDispatcher = Dispatchers.Default
    @Synchronized set
  private val gson: Gson = TangramUtils.gson
  /**
   * Entries are only added through putAll, never removed, so a later list overwrites schemes with
   * the same id and keeps the rest.
   */
  private val styleThemeMap: ConcurrentHashMap<String, StyleTheme> = ConcurrentHashMap()
  private val simpleStyleTemplateMap: ConcurrentHashMap<String, StyleTemplate> = ConcurrentHashMap()
  /**
   * One-shot flag that drops a single repository emission after addNewData.
   */
  private var ignoreUpdate = AtomicBoolean(false)

  init {
    addDBObserver()
  }

  private fun addDBObserver() =
    workerScope.launch {
      TangramDataRepository.getStyleSchemesFlow()
        .filter { !ignoreUpdate.getAndSet(false) }
        .collect { initData(it) }
    }

  override fun addNewData(newData: List<StyleScheme>) {
    // initData runs on the caller's thread before the insert is launched, so lookups see the new
    // schemes right away.
    _dataStatus.value = DataStatus.UPDATING
    initData(newData)
    ignoreUpdate.set(true)
    workerScope.launch {
      newData.let { list ->
        TangramDataRepository.insertRemoteStyleList(list)
      }
    }
  }

  override suspend fun loadFromCache() {
    withContext(workerDispatcher) {
      _dataStatus.value = DataStatus.UPDATING
      val list =
        TangramDataRepository.getRemoteStyleList()
      // Throws if the coroutine was cancelled during the read, so a cancelled load does not touch
      // the maps.
      ensureActive()
      initData(list)
    }
  }

  override fun getStyleType(styleSchemeId: String?): String? =
    safeGet(simpleStyleTemplateMap, styleSchemeId)?.type

  /**
   * Returns without changes when either id is blank or unknown. Passing true means only layout
   * entries get theme parents here, while the cell overload also links colors and fonts.
   */
  override fun initStyle(card: Card, styleTemplateId: String?, styleThemeId: String?) {
    if (styleTemplateId.isNullOrBlank() || styleThemeId.isNullOrBlank()) {
      return
    }
    safeGet(styleThemeMap, styleThemeId)?.let { theme ->
      safeGet(simpleStyleTemplateMap, styleTemplateId)?.let { template ->
        val simpleStyle = template.toSimpleStyle(gson)
        initParentOrThemeStyle(simpleStyle, theme, true)
        card.data.simpleStyle = simpleStyle
      }
    }
  }

  override fun initStyle(cell: BaseCell<*>, styleTemplateId: String?, styleThemeId: String?) {
    if (styleTemplateId.isNullOrBlank() || styleThemeId.isNullOrBlank()) {
      return
    }
    safeGet(styleThemeMap, styleThemeId)?.let { theme ->
      safeGet(simpleStyleTemplateMap, styleTemplateId)?.let { template ->
        val simpleStyle = template.toSimpleStyle(gson)
        initParentOrThemeStyle(simpleStyle, theme, false)
        cell.data.simpleStyle = simpleStyle
      }
    }
  }

  /**
   * Returns null for a blank or unknown template id. With a blank theme id it returns the unlinked
   * style. With a theme id that is not found, the inner let yields null, so the whole call returns
   * null.
   */
  override fun getStyle(styleSchemeId: String?, styleThemeId: String?): SimpleStyle? {
    val templateId = styleSchemeId
    if (templateId.isNullOrBlank()) {
      return null
    }
    return safeGet(simpleStyleTemplateMap, templateId)?.let { template ->
      val style = template.toSimpleStyle(gson)
      if (styleThemeId.isNullOrBlank()) {
        return style
      }
      safeGet(styleThemeMap, styleThemeId)?.let { theme ->
        initParentOrThemeStyle(style, theme, false)
        style
      }
    }
  }

  @Suppress("DuplicatedCode")
  private fun initParentOrThemeStyle(style: SimpleStyle, theme: StyleTheme, ignoreColor: Boolean = false) {
    style.styleBean?.let { bean ->
      initStyleWrapper(bean)
      style.layout?.let { layout ->
        setParentOrThemeLayout(layout, theme)
      }

      if (ignoreColor) {
        // This return leaves the whole function, so both colors and fonts are skipped.
        return
      }
      bean.color?.let { colorWrap ->
        setParentOrThemeColor(colorWrap, theme)
      }
      bean.font?.let { font ->
        setParentOrThemeFont(font, theme)
      }
    }
  }

  private fun setParentOrThemeColor(wrap: SimpleStyle.ColorWrap, theme: StyleTheme) {
    // Skips themes without colors, which guarantees that the !! operators below find a non-null
    // map.
    if (theme.styleBean?.color.isNullOrEmpty()) {
      return
    }
    val themeColors = theme.styleBean!!.color
    // A present value takes its parent from its own parentKey. A null value is replaced by a new
    // BaseColor whose parent is the theme color under the same key. For example, {"title": null}
    // with theme {"title": X} becomes a new BaseColor with parent X.
    val temp = wrap.colorsMap.mapValues { (key, value) ->
      value?.apply {
        setParentStyle(themeColors!!)
      } ?: SimpleStyle.BaseColor().apply {
        parent = themeColors!![key]
      }
    }
    // mapValues returns a new map, and putAll writes the results back into the wrapper.
    wrap.colorsMap.putAll(temp)
  }

  private fun setParentOrThemeFont(wrap: SimpleStyle.FontWrap, theme: StyleTheme) {
    if (theme.styleBean?.font.isNullOrEmpty()) {
      return
    }
    val themeFonts = theme.styleBean!!.font
    val temp = wrap.fontsMap.mapValues { (key, value) ->
      value?.apply {
        setParentStyle(themeFonts!!)
      } ?: SimpleStyle.BaseFont().apply {
        parent = themeFonts!![key]
      }
    }
    wrap.fontsMap.putAll(temp)
  }

  private fun setParentOrThemeMargin(wrap: SimpleStyle.MarginWrap, theme: StyleTheme) {
    if (theme.styleBean?.layout?.margin.isNullOrEmpty()) {
      return
    }
    val themeMargins = theme.styleBean!!.layout!!.margin
    val temp = wrap.marginsMap.mapValues { (key, value) ->
      value?.apply {
        setParentStyle(themeMargins!!)
      } ?: SimpleStyle.Margin().apply {
        parent = themeMargins!![key]
      }
    }
    wrap.marginsMap.putAll(temp)
  }

  private fun setParentOrThemeSize(wrap: SimpleStyle.SizeWrap, theme: StyleTheme) {
    if (theme.styleBean?.layout?.size.isNullOrEmpty()) {
      return
    }
    val themeSizes = theme.styleBean!!.layout!!.size
    val temp = wrap.sizesMap.mapValues { (key, value) ->
      value?.apply {
        setParentStyle(themeSizes!!)
      } ?: SimpleStyle.LayoutParam().apply {
        parent = themeSizes!![key]
      }
    }
    wrap.sizesMap.putAll(temp)
  }

  /**
   * Each source map is copied into a fresh wrapper, which replaces any wrapper already on the
   * bean.
   */
  private fun initStyleWrapper(bean: SimpleStyle.StyleBean) {
    bean.sourceColor?.let { c ->
      bean.color = SimpleStyle.ColorWrap().apply {
        colorsMap.putAll(c)
      }
    }
    bean.sourceFont?.let { fontSource ->
      bean.font = SimpleStyle.FontWrap().apply {
        fontsMap.putAll(fontSource)
      }
    }
    bean.layout?.let { layout ->
      layout.sourceSize?.let { source ->
        layout.size = SimpleStyle.SizeWrap().apply {
          sizesMap.putAll(source)
        }
      }
      layout.sourceMargin?.let { source ->
        layout.margin = SimpleStyle.MarginWrap().apply {
          marginsMap.putAll(source)
        }
      }
    }
  }

  /**
   * Margins and sizes are linked only when the theme has a layout.
   */
  private fun setParentOrThemeLayout(layout: SimpleStyle.Layout, theme: StyleTheme) {
    if (theme.styleBean?.layout == null) {
      return
    }
    layout.margin?.let { marginWrap ->
      setParentOrThemeMargin(marginWrap, theme)
    }
    layout.size?.let { sizeWrap ->
      setParentOrThemeSize(sizeWrap, theme)
    }
  }

  private fun <T : SimpleStyle.BaseParent<T>> T.setParentStyle(map: Map<String, T>) {
    val key = parentKey
    // A blank parentKey leaves the current parent as it is. A key that is absent from the map sets
    // the parent to null.
    if (key.isNullOrBlank()) return
    parent = map[key]
  }

  private fun toStyleThemeMap(list: List<StyleScheme>): Map<String, StyleTheme> =
    list.toList().filter { it.type == "Page" }
      .map {
        it.id to
          it.toStyleTheme(gson)
      }
      .toMap()

  private fun toSimpleStyleTemplateMap(list: List<StyleScheme>): Map<String, StyleTemplate> =
    list.toList().filter { it.type != "Page" }.map { it.id to it.toStyleTemplate() }.toMap()

  fun initData(list: List<StyleScheme>) {
    // The returned list may be a new copy that includes an appended legal card scheme.
    val checkDecorationsAdded = addHookCardForHomePageLegal(list)
    val map1 = toStyleThemeMap(checkDecorationsAdded)
    styleThemeMap.putAll(map1)
    val map2 = toSimpleStyleTemplateMap(checkDecorationsAdded)
    simpleStyleTemplateMap.putAll(map2)
    _dataStatus.value = DataStatus.READY
  }

  // Appends an empty legal card scheme when the list has none
  private fun addHookCardForHomePageLegal(list: List<StyleScheme>): List<StyleScheme> {
    for (style in list) {
      if (style.id == "Legal-Card-1")
        return list
    }
    // Only the type and id are set. Because the type is not "Page", the scheme ends up in the
    // template map.
    val newStyle = StyleScheme();
    newStyle.type = "Customized Legal Card"
    newStyle.id = "Legal-Card-1"
    val newList: ArrayList<StyleScheme> = ArrayList()
    newList.addAll(list);
    newList.add(newStyle)
    return newList
  }
}
