/*
 * Holds one compile-time switch, DEBUG, which is set on.
 */
package com.ixritec.ml.core;

public class Config {

    public static final boolean DEBUG = true;

}
