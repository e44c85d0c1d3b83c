/*
 * Checks whether a path names an existing regular file, and deletes such a file. Both methods
 * resolve the string the same way: a value beginning with "file" is parsed as a URI and turned
 * into a real path through the app context, and anything else is used as a plain path.
 */
package homeapp.hzy.app.widget.record;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.beldarix.baseframe.base.App;
import cn.beldarix.baseframe.util.AppUtil;

import java.io.File;

/**
 * Function:文件操作类
 */
public class FileUtils {

    /**
     * 文件是否已经存在
     */
    public static boolean isFileExists(String filepath) {
        boolean isFileExists = false;
        // A null or empty path counts as absent, so the method returns false without touching the
        // file system.
        if (!TextUtils.isEmpty(filepath)) {
            File file;
            if (filepath.startsWith("file")) {
                Context context = App.Companion.instance();
                file = new File(AppUtil.getRealFilePath(context, Uri.parse(filepath)));
            } else {
                file = new File(filepath);
            }
            // Directories fail isFile(), so only regular files count as existing.
            if (file.exists() && file.isFile()) {
                isFileExists = true;
            }
        }
        return isFileExists;
    }

    /**
     * 删除文件
     */
    public static void deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file;
            if (filePath.startsWith("file")) {
                Context context = App.Companion.instance();
                file = new File(AppUtil.getRealFilePath(context, Uri.parse(filePath)));
            } else {
                file = new File(filePath);
            }
            // The delete result is ignored, and a missing file or a directory is left alone
            // without any error.
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
    }

}
