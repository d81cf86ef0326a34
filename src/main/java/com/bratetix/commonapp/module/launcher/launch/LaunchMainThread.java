package com.bratetix.commonapp.module.launcher.launch;

/** Posted by LaunchTask when the background startup work is done; handled on the main thread. */
public class LaunchMainThread {
}
