/*
 * Bundles a Picasso Target with the local background and placeholder resource ids used alongside
 * it.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass

import com.squareup.picasso.Target

data class PassPicassoTargetAndResource(val target: Target,
                                        val localBackgroundRes: Int,
                                        val placeHolderRes: Int)
