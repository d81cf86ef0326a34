package com.bratetix.commonapp.module.dynamic.fragment;

/**
 * Marks the dynamic list fragments that ask for the location permission.
 */
public interface LocationPermissionConsumer {
}
