package com.solnetia.theletter.resources;

/** 自定义Android资源索引
 */
public final class R {

    private R() {
    }

    public static final class string {
        public static final int com_crashlytics_android_build_id = 0x7f0b0028;

        private string() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f060080;
        private drawable() {
        }
    }
    
}
