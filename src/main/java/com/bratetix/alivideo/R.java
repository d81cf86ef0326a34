package com.bratetix.alivideo;

public final class R {

    public static final class string {
        public static final int app_name = 2131624548;

        private string() {
        }
    }

    private R() {
    }
}
