package com.evtetec.pelretia.profile_ui.manager;

import com.evtetec.pelretia.service.model.Affiliations;
import com.evtetec.pelretia.service.model.Avatar;
import com.evtetec.pelretia.service.model.ManagedGuestAffiliation;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Profile requests started together and read one by one: each call hands back a Future, so one
 * failure does not hide the others' results.
 */
public interface ProfileManagerAsyncApiCalls {

    Future<Affiliations> getAffiliations(String swid, String site);

    Future<List<ManagedGuestAffiliation>> getManagedGuestsAffiliations(String swid, String site);

    Future<List<Avatar>> getAllAvatars();
}
