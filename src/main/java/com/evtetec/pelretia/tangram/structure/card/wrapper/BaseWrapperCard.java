package com.evtetec.pelretia.tangram.structure.card.wrapper;

import com.evtetec.pelretia.tangram.dataparser.concrete.Card;

/**
 * A card whose cells are carried by one wrapper cell. Its cells are replaced through
 * {@link #setCells(java.util.List)}, which a wrapper card hands on to its wrapper cell, so the
 * card keeps its instance and place in the list when new data arrives.
 */
public abstract class BaseWrapperCard extends Card {
}
