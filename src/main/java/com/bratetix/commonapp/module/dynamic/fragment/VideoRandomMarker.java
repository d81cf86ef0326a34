/*
 * Empty interface implemented by VideoRandomFragment; it declares no methods, so implementing it
 * adds no behavior.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

public interface VideoRandomMarker {
}
