// Stand-in for Umeng Share (com.umeng.socialize), written for this project from its calls; not the library.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    private final String mUrl;
    private String mTitle, mDescription;

    public UMWeb(String url) { mUrl = url; }

    public String getTitle() { return mTitle; }

    public void setTitle(String title) { mTitle = title; }

    public String getDescription() { return mDescription; }

    public void setDescription(String description) { mDescription = description; }
}
