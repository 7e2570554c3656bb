/*
 * Declares adding style schemes, looking up a style by type and name or a type by name alone,
 * applying a style to a cell or a card, and a suspending cache load.
 */
package com.evtetec.pelretia.tangram.core.service

import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.config.model.StyleScheme
import com.evtetec.pelretia.tangram.dataparser.concrete.Card
import com.evtetec.pelretia.tangram.structure.BaseCell

interface StyleDataManager:BaseDataManager {
    fun addNewData(bean: List<StyleScheme>)
    fun getStyle(styleType:String?, styleName:String?): SimpleStyle?
    fun getStyleType(styleName:String?): String?
    fun initStyle(obj: BaseCell<*>, styleType:String?, styleName:String?)
    fun initStyle(obj: Card, styleType:String?, styleName:String?)
    suspend fun loadFromCache()
}
