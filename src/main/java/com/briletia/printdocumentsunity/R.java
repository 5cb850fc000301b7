package com.briletia.printdocumentsunity;

    public final class R {
        private R() {}
        public static final class string {
            public static final int app_name = 0x7f040000;
            private string() {}
        }
    }
