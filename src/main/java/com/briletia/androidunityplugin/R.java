package com.briletia.androidunityplugin;

    public final class R {
        private R() {}
    }
