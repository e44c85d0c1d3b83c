/*
 * Declares the operations one camera state must handle, from opening and closing the camera
 * through focus, flash, photo capture, video recording and zoom, to cancelling or confirming a
 * result. Implementations get the preview SurfaceHolder and a screen proportion wherever the
 * camera is started, switched or cancelled.
 */
package homeapp.hzy.app.widget.camera.state;

import android.view.Surface;
import android.view.SurfaceHolder;

import homeapp.hzy.app.widget.camera.CameraInterface;

public interface State {
    void start(SurfaceHolder holder,float screenProp);//开启相机
    void stop();//关闭相机
    /**
     * The focus outcome comes back through the CameraInterface.FocusCallback instead of a return
     * value.
     */
    void foucs(float x, float y, CameraInterface.FocusCallback callback);//聚焦
    void swtich(SurfaceHolder holder,float screenProp);//切换摄像头
    void flash(String mode);//曝光模式 闪光灯
    void restart();//重新开始
    void capture();//开始拍照
    void record(Surface surface, float screenProp);//开始摄像
    void stopRecord(boolean isShort,long time);//结束摄像
    void cancle(SurfaceHolder holder,float screenProp);//取消
    void confirm();//确认
    void zoom(float zoom,int type);//缩放
}
