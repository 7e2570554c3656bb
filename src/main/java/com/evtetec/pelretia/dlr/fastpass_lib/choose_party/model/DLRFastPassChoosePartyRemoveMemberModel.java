/*
 * Pairs a party member model with an swid string and an integer status; only the model can be read
 * back, through getModel.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model;

public class DLRFastPassChoosePartyRemoveMemberModel {

    private final DLRFastPassPartyMemberModel model;
    private final String swid;
    private final int status;

    public DLRFastPassChoosePartyRemoveMemberModel(DLRFastPassPartyMemberModel model, String swid, int status) {
        this.model = model;
        this.swid = swid;
        this.status = status;
    }

    public DLRFastPassPartyMemberModel getModel() {
        return model;
    }
}
