/*
 * Holds a cart result: a code, an item count and an optional message.
 */
package com.evtetec.pelretia.myplanlib.models.shopping_cart

data class ShoppingCartData(
    val code: String?,
    val quantity: Int,
    val message: String?
)
