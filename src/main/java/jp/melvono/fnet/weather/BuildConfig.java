package jp.melvono.fnet.weather;

public final class BuildConfig {

    /** This field is only true for DEBUG builds. */
    public static final boolean DEBUG = true;

}
