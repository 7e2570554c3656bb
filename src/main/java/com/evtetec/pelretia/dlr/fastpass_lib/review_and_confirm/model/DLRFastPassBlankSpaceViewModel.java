/*
 * A stack-list item of a given height, reported under the BLANK_SPACE view type.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.model;

import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassViewTypeConstants;
import com.evtetec.pelretia.fastpassui.decoration.stacklists.StackViewType;

public class DLRFastPassBlankSpaceViewModel implements StackViewType {

    /**
     * Public and mutable, with no range enforced, so zero or negative values pass through
     * unchanged.
     */
    public int height;

    public DLRFastPassBlankSpaceViewModel(int height){
        this.height = height;
    }

    @Override
    public int getViewType() {
        return DLRFastPassViewTypeConstants.BLANK_SPACE;
    }
}
