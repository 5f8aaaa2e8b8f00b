/*
 * Callback with one method, onComplete, taking no arguments and returning nothing.
 */
package com.pelbezo.diretta.tv.panel;

public interface BlogDownloadCallback {
    void onComplete();
}
