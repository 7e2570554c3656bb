/*
 * Declares an Exception subclass whose only state is the message given to its constructor.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.data

class ServiceException(detailMessage: String) : Exception(detailMessage)
