/*
 * Two string keys, each equal to its own constant name.
 */
package com.obladex.utils;

/**
 * Preference keys of the user's account.
 */
public class ComonValues {
    public static final String USER_EMAIL = "USER_EMAIL";
    public static final String USER_NAME = "USER_NAME";
}
