/*
 * Empty marker interface; it declares no methods, so implementing it adds no behavior.
 */
package com.cytanor.exerprise;

public interface Marker {
}
