/*
 * Empty marker interface; it declares no methods or bindings.
 */
package com.belveria.dbg.common.di;

public interface AppComponent  {


}
