/*
 * Event carrying a GuestImageModel as its payload through ResponseEvent's type parameter.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.data;

import com.evtetec.pelretia.guestphotolib.model.GuestImageModel;

public class GuestImageDatesEvent extends ResponseEvent<GuestImageModel> {}
