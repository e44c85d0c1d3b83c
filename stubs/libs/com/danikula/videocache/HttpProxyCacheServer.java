// Stand-in for AndroidVideoCache (com.danikula.videocache), written for this project from its calls; not the library.
// No local proxy runs: a URL whose file is already in the cache folder is served as that file, any other URL is
// returned unchanged, and nothing is written to the cache.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;
import com.danikula.videocache.file.Md5FileNameGenerator;

import java.io.File;

public class HttpProxyCacheServer {
    private final File mCacheDir;
    private final FileNameGenerator mNameGenerator;

    private HttpProxyCacheServer(File cacheDir, FileNameGenerator nameGenerator) {
        mCacheDir = cacheDir;
        mNameGenerator = nameGenerator;
    }

    public boolean isCached(String url) {
        return new File(mCacheDir, mNameGenerator.generate(url)).exists();
    }

    public String getProxyUrl(String url) {
        return isCached(url) ? Uri.fromFile(new File(mCacheDir, mNameGenerator.generate(url))).toString() : url;
    }

    public static class Builder {
        private File mCacheDir;
        private FileNameGenerator mNameGenerator = new Md5FileNameGenerator();

        public Builder(Context context) { mCacheDir = new File(context.getCacheDir(), "video-cache"); }

        public Builder cacheDirectory(File file) {
            mCacheDir = file;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            mNameGenerator = fileNameGenerator;
            return this;
        }

        public HttpProxyCacheServer build() { return new HttpProxyCacheServer(mCacheDir, mNameGenerator); }
    }
}
