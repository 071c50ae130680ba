/*
 * Callback interface that reports when a window's visibility changes.
 */
package com.tormetor.client.extend.pullview;

public interface OnEvChangeListener {
    void onWindowVisibilityChange(boolean visible);
}
