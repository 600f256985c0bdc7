/*
 * Checked exception for this package, with only a fixed serial version identifier.
 */
package com.ixritec.ml.core;

public class MlException extends Exception {

    private static final long serialVersionUID = 2633596374238090175L;

}
