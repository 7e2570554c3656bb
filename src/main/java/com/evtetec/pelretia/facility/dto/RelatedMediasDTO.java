/*
 * Describes one related media item: a display image and a thumbnail, both of the same display
 * type, plus a type string and a list of source strings. Every field has a getter and a setter and
 * none is validated, so any field may be null.
 */
package com.evtetec.pelretia.facility.dto;

import com.evtetec.pelretia.facility.model.RelatedMediasDisPlay;

import java.util.List;

public class RelatedMediasDTO {

    private RelatedMediasDisPlay display;
    private RelatedMediasDisPlay thumbnail;
    private String type;
    private List<String> sources;


    public RelatedMediasDisPlay getDisplay() {
        return display;
    }

    public RelatedMediasDisPlay getThumbnail() {
        return thumbnail;
    }

    public String getType() {
        return type;
    }

    public List<String> getSources() {
        return sources;
    }

    public void setDisplay(RelatedMediasDisPlay display) {
        this.display = display;
    }

    public void setThumbnail(RelatedMediasDisPlay thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSources(List<String> sources) {
        this.sources = sources;
    }
}
