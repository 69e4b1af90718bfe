/*
 * Stand-in for the handler type of Airbnb's DeepLinkDispatch (com.airbnb.deeplinkdispatch.handler),
 * which no registry serves; the app names it without a type argument.
 * The app calls none of its members.
 */
package com.airbnb.deeplinkdispatch.handler;

public interface DeepLinkHandler {
}
