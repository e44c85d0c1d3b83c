// Stand-in for ImagePicker (com.lzy.imagepicker), written for this project from its calls; not the library.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;
}
