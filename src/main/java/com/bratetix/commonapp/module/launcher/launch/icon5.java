/*
 * Declares an activity class that adds nothing to AppCompatActivity.
 */
package com.bratetix.commonapp.module.launcher.launch;

import android.support.v7.app.AppCompatActivity;

public class icon5 extends AppCompatActivity {
}
