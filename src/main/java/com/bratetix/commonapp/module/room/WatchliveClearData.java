package com.bratetix.commonapp.module.room;

/** Posted by the next room screen once it is open, so the page that opened it may close. */
public class WatchliveClearData {
}
