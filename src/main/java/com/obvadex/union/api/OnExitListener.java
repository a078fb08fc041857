/*
 * Empty interface, accepted as the listener argument of AbsSdkPlugin.exit.
 */
package com.obvadex.union.api;

public interface OnExitListener {
}
