package homeapp.hzy.app.widget.CustomMedia;

/**
 * Listener for the user's actions on a player (Jzvd.JZ_USER_EVENT); the codes the app sends.
 */
public interface JZUserAction {

    int ON_CLICK_PAUSE = 3;
    int ON_CLICK_RESUME = 4;

    void onEvent(int type, Object url, int screen);
}
