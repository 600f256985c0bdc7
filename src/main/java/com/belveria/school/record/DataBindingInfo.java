/*
 * An empty class with no fields, methods or constructors declared.
 */
package com.belveria.school.record;

public class DataBindingInfo {
}
