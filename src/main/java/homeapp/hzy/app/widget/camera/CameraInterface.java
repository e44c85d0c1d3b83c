package homeapp.hzy.app.widget.camera;

/**
 * Camera helper of the capture screen; the state machine (camera.state.State) hands its focus
 * requests a FocusCallback.
 */
public class CameraInterface {

    public interface FocusCallback {
        void focusSuccess();
    }
}
