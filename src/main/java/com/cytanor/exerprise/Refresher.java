/*
 * Callback with one method, for anything that can reload its contents on request.
 */
package com.cytanor.exerprise;

public interface Refresher {
    void refresh();
}
