/*
 * Declares a response event type whose payload is the changeable-date response model.
 */
package com.evtetec.pelretia.myplanlib.event

import com.evtetec.pelretia.myplanlib.models.ticketpass.DisneyConciergeServiceChangeableDateResponse
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent

class ChangeableDateForDCSEvent : ResponseEvent<DisneyConciergeServiceChangeableDateResponse>()
