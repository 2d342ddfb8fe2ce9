package com.galvevio.manbingdoctor;

final public class BuildConfig {
    final public static boolean DEBUG = false;
}
