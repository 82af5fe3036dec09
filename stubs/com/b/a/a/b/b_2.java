package com.b.a.a.b;

/**
 * Part of the small replacement of the update-check library (not served): the latest version a
 * feed names.
 */
public class b_2 {
    private final String version;
    private final Integer versionCode;
    private final String releaseNotes;
    private final String url;

    public b_2(String version, Integer versionCode, String releaseNotes, String url) {
        this.version = version;
        this.versionCode = versionCode;
        this.releaseNotes = releaseNotes;
        this.url = url;
    }

    /** Version name. */
    public String a() {
        return version;
    }

    /** Version code. */
    public Integer b() {
        return versionCode;
    }

    /** Release notes. */
    public String c() {
        return releaseNotes;
    }

    /** Download URL. */
    public String d() {
        return url;
    }
}
