/*
 * Holds no members; declared final so it cannot be subclassed.
 */
package com.lannelix;

public final class AppConstants {
}
