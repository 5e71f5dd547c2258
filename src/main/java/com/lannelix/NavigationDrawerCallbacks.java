/*
 * An empty public interface; it declares no methods for implementers to provide.
 */
package com.lannelix;

public interface NavigationDrawerCallbacks {
}
