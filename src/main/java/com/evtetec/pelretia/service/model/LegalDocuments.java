/*
 * Holds a list of legal documents that Gson reads from the JSON key "entries", exposing an empty
 * list when that key is absent.
 */
package com.evtetec.pelretia.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class LegalDocuments implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("entries")
	private List<LegalDocument> legalDocumentsList;

	/**
	 * Returns the stored list itself, or an immutable empty list when the field is null.
	 */
	public List<LegalDocument> getLegalDocumentsList() {
	    List<LegalDocument> legalDocList;
        if (this.legalDocumentsList != null) {
            legalDocList = this.legalDocumentsList;
        } else {
            legalDocList = Collections.emptyList();
        }
        return legalDocList;
	}

}
