/*
 * Declares a public class with no members.
 */
package com.zalvitra.futmobil.common;

public class Utils {
}
