// Stand-in for AndroidVideoCache (com.danikula.videocache), written for this project from its calls; not the library.
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
