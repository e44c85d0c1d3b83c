/*
 * Data holder for one editable entry: name and value text with their hints, a photo string, a list
 * of picked images, a URL, a request code and a LayoutPhotoSelect view reference. Each String
 * getter turns a null or empty value into "" and stores it, and getPhotoList creates an empty list
 * on first read, so callers can read any field without null checks. The view reference is marked
 * transient, which keeps it out of Java serialization.
 */
package homeapp.hzy.app.module.bean;

import android.text.TextUtils;

import cn.beldarix.baseframe.basebean.BaseDataBean;

import com.lzy.imagepicker.bean.ImageItem;

import homeapp.hzy.app.widget.LayoutPhotoSelect;

import java.util.ArrayList;

public class CreateBaikeBean extends BaseDataBean {
    private String keyHint;
    private String valueHint;
    private String name;
    private String values;
    private String photo;
    private ArrayList<ImageItem> photoList;
    private String url;
    private int requestCode;
    private transient LayoutPhotoSelect layoutPhotoSelect;

    public String getName() {
        // A null or empty name is replaced by "" and written back, so every later read returns the
        // same empty string until setName is called.
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValues() {
        if (TextUtils.isEmpty(values)) {
            values = "";
        }
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public String getUrl() {
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getValueHint() {
        if (TextUtils.isEmpty(valueHint)) {
            valueHint = "";
        }
        return valueHint;
    }

    public void setValueHint(String valueHint) {
        this.valueHint = valueHint;
    }

    public String getKeyHint() {
        if (TextUtils.isEmpty(keyHint)) {
            keyHint = "";
        }
        return keyHint;
    }

    public void setKeyHint(String keyHint) {
        this.keyHint = keyHint;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public LayoutPhotoSelect getLayoutPhotoSelect() {
        return layoutPhotoSelect;
    }

    public void setLayoutPhotoSelect(LayoutPhotoSelect layoutPhotoSelect) {
        this.layoutPhotoSelect = layoutPhotoSelect;
    }

    public String getPhoto() {
        if (TextUtils.isEmpty(photo)) {
            photo = "";
        }
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public ArrayList<ImageItem> getPhotoList() {
        // The list is created lazily and stored, so items added to the returned list stay in this
        // bean. After setPhotoList(null), the next read starts a fresh empty list.
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        return photoList;
    }

    public void setPhotoList(ArrayList<ImageItem> photoList) {
        this.photoList = photoList;
    }
}
