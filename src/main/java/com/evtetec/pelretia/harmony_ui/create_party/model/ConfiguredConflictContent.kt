/*
 * Holds a mutable title and description, both set through the only constructor.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model

class ConfiguredConflictContent {
    var title: String
    var description: String
    constructor ( title: String,  description: String) {
        this.title = title
        this.description = description
    }
}
