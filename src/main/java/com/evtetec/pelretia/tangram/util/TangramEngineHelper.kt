/*
 * Provides helpers around TangramEngine and plain data. getTabs needs TabDataManager and
 * StyleDataManager registered. It fills in styles and replaces some item routes with paths saved
 * in shared preferences. updateSingleGroupDate parses one segment and updates the matching card
 * already shown. The other helpers hash a stream to hex MD5 and give map access that tolerates a
 * null key.
 */
package com.evtetec.pelretia.tangram.util

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility
import com.evtetec.pelretia.tangram.TangramEngine
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.config.model.TabBean
import com.evtetec.pelretia.tangram.core.service.StyleDataManager
import com.evtetec.pelretia.tangram.core.service.TabDataManager
import com.evtetec.pelretia.tangram.structure.card.CompositeCellCard
import com.evtetec.pelretia.tangram.structure.card.wrapper.BaseWrapperCard

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.security.MessageDigest

/**
 * 通过服务获取选项卡数据，同时设置样式，并替换首页、商城与个人中心菜单的路由
 */
fun TangramEngine.getTabs():TabBean {
    // A missing service throws RuntimeException before any tab data is read.
    var tabDataManager = getService(TabDataManager::class.java)
    if(tabDataManager==null){
        throw RuntimeException("Must register TabDataManager first")
    }
    var styleDataManager = getService(StyleDataManager::class.java)
    if(styleDataManager==null){
        throw RuntimeException("Must register StyleDataManager first")
    }

    var tabBean = tabDataManager.getTab()
    tabBean.segmentsList?.forEach {
        // Each style is looked up by the element's own style id together with the tab's style id.
        it.simpleStyle = styleDataManager.getStyle(it.styleId,tabBean.styleId)
        //用己保存在本地的首页、商城与个人中心的路由进行替换
        it.items?.forEachIndexed { index, baseData ->
            baseData.simpleStyle = styleDataManager.getStyle(baseData.styleId,tabBean.styleId)
            // Only item positions 0, 1 and 4 in each segment are overridden. An empty saved string
            // keeps the route from the service, and a null router is left alone.
            if(index==0){
                var localUrl = SharedPreferenceUtility.getString(context, "local_tab_router_for_home","")
                if(localUrl.isNotEmpty()){
                    baseData.router?.originalPath = localUrl
                }
            }
            if(index==1){
                var localUrl  = SharedPreferenceUtility.getString(context, "local_tab_router_for_mall","")
                if(localUrl.isNotEmpty()){
                    baseData.router?.originalPath = localUrl
                }
            }
            if(index==4){
                var localUrl  = SharedPreferenceUtility.getString(context, "local_tab_router_for_my_center","")
                if(localUrl.isNotEmpty()){
                    baseData.router?.originalPath = localUrl
                }
            }
        }
    }
    return tabBean
}

suspend fun updateSingleGroupDate(engine: TangramEngine,segmentBean:SegmentBean){
    engine.parseGroupAsync(arrayOf(segmentBean)).firstOrNull()?.let {
        val cardId = it.id
        // A parsed card without an id cannot be matched, so nothing is updated.
        if (cardId.isNullOrBlank()) return@let
       val findCard =  engine.findCardById(cardId)
        // 根据 id 获取当前 card
        findCard?.let{ card->
            when (card) {
                is BaseWrapperCard -> {
                    // A wrapper card keeps its instance and takes only the newly parsed cells.
                    card.cells = it.cells
                }
                is CompositeCellCard -> {
                    card.setNewData(segmentBean, false)
                }
                else -> {
                    // Any other card type is swapped for the parsed card.
                    engine.replace(card,it)
                }
            }
        }
    }
}

fun ByteArray.toHex(): String {
    // Each byte becomes two lowercase hex digits, so byte -1 gives ff and a 16-byte digest gives
    // 32 characters.
    return joinToString("") { "%02x".format(it) }
}

fun InputStream.md5(): String {
    return MessageDigest.getInstance("md5").run {
        // The whole stream is buffered in memory and digested in one update.
        ByteArrayOutputStream().use { outputStream ->
            copyTo(outputStream)
            update(outputStream.toByteArray())
            digest().toHex()
        }
    }
}

fun <K, V> Map<K, V>.safeGet(key: K?): V? {
    // A null key returns null without a lookup.
    return if (key == null) null else this[key]
}

fun <K, V> MutableMap<K, V>.safePut(key: K?, value: V) {
    // A null key turns the put into a no-op.
    if (key == null) return
    put(key, value)
}
