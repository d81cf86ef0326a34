package com.bratetix.commonapp.module.attention.fragment;

/**
 * Posted when the empty followed list is tapped, to send the home screen to its hot list.
 */
public class HomeAttentionToHomeHot {
}
