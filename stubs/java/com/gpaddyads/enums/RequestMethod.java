/*
 * Replacement for the gpaddyads library's request method (the maker's library, not fetched).
 */
package com.gpaddyads.enums;

public enum RequestMethod {
    GET
}
