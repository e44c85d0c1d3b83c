// Stand-in for PictureSelector (cn.luck.picture.lib), written for this project from its calls; not the library.
// The gallery picker: the result list comes back in the Intent extra PictureConfig.EXTRA_RESULT_SELECTION.
package cn.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.luck.picture.lib.config.PictureConfig;
import cn.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private PictureSelector() {}

    public static PictureSelector create(Activity activity) { return new PictureSelector(); }

    public static PictureSelector create(Fragment fragment) { return new PictureSelector(); }

    public PictureSelectionModel openGallery(int mimeType) { return new PictureSelectionModel(mimeType); }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = data == null ? null : (List<LocalMedia>) data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return result != null ? result : new ArrayList<>();
    }
}
