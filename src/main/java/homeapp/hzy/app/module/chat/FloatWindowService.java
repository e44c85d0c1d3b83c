/*
 * Shows a draggable floating overlay for one private chat, with a countdown until that chat's
 * latest message expires. onStartCommand stores the conversation title and id from the intent,
 * then either starts permission polling or removes the overlay, depending on the action. Polling
 * runs on a main-looper Handler and retries every 500 ms until the overlay permission check
 * passes; showFloatWindow then adds the view and dealPrivateTime starts a 1 s Timer. The timer
 * thread reads LitePal and the Hyphenate chat manager and posts either the remaining time or a
 * cancel message back to the Handler, so the view is only touched on the main thread.
 */
package homeapp.hzy.app.module.chat;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.beldarix.baseframe.base.App;
import cn.beldarix.baseframe.db.MessageLitePal;
import cn.beldarix.baseframe.util.AppUtil;
import cn.beldarix.baseframe.util.LogUtil;
import cn.beldarix.baseframe.util.StringUtil;
import cn.beldarix.baseframe.widget.floatwindow.FloatWindowParamManager;
import cn.beldarix.baseframe.widget.floatwindow.RomUtils;

import com.blankj.utilcode.util.AppUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import homeapp.hzy.app.R;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.LitePal;

public class FloatWindowService extends Service {

  /**
   * Last raw screen position of the finger; it is rebased on every move event, so each offset
   * covers only that event.
   */
  float downX = 0f;
  float downY = 0f;
  private String name = "";
  private String conversationId = "";
  private View view;

  /**
   * Handler message codes: the first carries formatted remaining time in obj, the second removes
   * the overlay, and the third polls for the overlay permission.
   */
  public static final int HANDLER_TIMER_CONTINUE = 2012;
  public static final int HANDLER_TIMER_CANCEl = 2016;
  public static final int HANDLER_DETECT_PERMISSION = 2020;

  public static final String ACTION_CHECK_PERMISSION_AND_TRY_ADD =
      "action_check_permission_and_try_add";
  public static final String ACTION_REMOVE_FLOAT_WINDOW = "action_remove_float_window";

  /**
   * Bound to the main looper, so messages posted from the Timer thread are handled on the UI
   * thread, where view and WindowManager calls belong.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case HANDLER_TIMER_CANCEl:
          removeFloatWindow();
          break;
        case HANDLER_TIMER_CONTINUE:
          // view is null until the overlay is first shown, so a tick that arrives earlier is
          // dropped.
          if (view != null) {
            TextView timeText = view.findViewById(R.id.time_text_chat_private_float);
            timeText.setText(msg.obj.toString());
          }
          break;
        case HANDLER_DETECT_PERMISSION:
          if (FloatWindowParamManager.checkPermission(getApplicationContext())) {
            // On Vivo ROMs a passing check is not taken as final while the app is in the
            // foreground; the check repeats every 500 ms until the app leaves the foreground.
            if (RomUtils.isVivoRom() && AppUtils.isAppForeground()) {
              LogUtil.INSTANCE.show("悬浮窗权限检查成功，但App处于前台状态，特殊机型会允许App获取权限，特殊机型就是指Vivo这个沙雕", "floatWindow");
              mHandler.sendEmptyMessageDelayed(HANDLER_DETECT_PERMISSION, 500);
            } else {
              // Clears any queued retries so the overlay is shown once for each successful check.
              mHandler.removeMessages(HANDLER_DETECT_PERMISSION);
              LogUtil.INSTANCE.show("悬浮窗权限检查成功", "floatWindow");
              showFloatWindow();
            }
          } else {
            LogUtil.INSTANCE.show("悬浮窗权限检查失败", "floatWindow");
            mHandler.sendEmptyMessageDelayed(HANDLER_DETECT_PERMISSION, 500);
          }
          break;
        default:
          break;
      }
    }
  };
  /**
   * Replaced in dealPrivateTime on every show, because a cancelled Timer cannot take new tasks.
   */
  private Timer timerPrivate = new Timer();

  /**
   * Started-only service; binding returns no interface.
   */
  @Nullable @Override public IBinder onBind(Intent intent) { return null; }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    //系统重启服务时intent可能为空
    if (intent == null) {
      return START_STICKY;
    }
    // Both extras must be present. Otherwise the previous title and id are kept, for example on a
    // remove request sent without extras.
    if (intent.hasExtra("nameTitle") && intent.hasExtra("conversationId")) {
      name = intent.getStringExtra("nameTitle");
      conversationId = intent.getStringExtra("conversationId");
    }
    if (Objects.equals(intent.getAction(), ACTION_CHECK_PERMISSION_AND_TRY_ADD)) {
      // Vivo gets a 1 s delay before the first permission check; other ROMs check at once.
      if (RomUtils.isVivoRom()) {
        mHandler.sendEmptyMessageDelayed(HANDLER_DETECT_PERMISSION, 1000);
      } else {
        mHandler.sendEmptyMessage(HANDLER_DETECT_PERMISSION);
      }
    } else if (Objects.equals(intent.getAction(), ACTION_REMOVE_FLOAT_WINDOW)) {
      removeFloatWindow();
    }
    // START_STICKY lets the system recreate the service after it is killed, which is why a null
    // intent is handled above.
    return START_STICKY;
  }

  /**
   * Stops the countdown, detaches the overlay if it is attached, and drops pending permission
   * polls. Repeated calls do no harm, since a second Timer.cancel has no effect and the view is
   * removed only while attached.
   */
  private void removeFloatWindow() {
    timerPrivate.cancel();
    WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    if (windowManager != null) {
      if (view != null && view.isAttachedToWindow()) {
        windowManager.removeView(view);
      }
      mHandler.removeMessages(HANDLER_DETECT_PERMISSION);
    }
  }

  /**
   * Set on any ACTION_MOVE and cleared on ACTION_DOWN, so a tap that ends a drag does not open the
   * chat.
   */
  private boolean isMove;

  private void showFloatWindow() {
    // Does nothing unless the overlay permission check passes.
    if (FloatWindowParamManager.checkPermission(getApplicationContext())) {
      WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
      if (windowManager != null) {
        // Removes any earlier overlay first, so repeated shows leave only one window.
        if (view != null && view.isAttachedToWindow()) { windowManager.removeView(view); }
        view = LayoutInflater.from(this).inflate(R.layout.item_chat_private_float_window, null);
        // A single params instance is shared with the touch listener, which moves the window by
        // changing its x and y.
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Opens ChatActivity for the stored conversation. FLAG_ACTIVITY_NEW_TASK is required
            // when starting from a Service context, and CLEAR_TOP closes activities stacked above
            // an existing ChatActivity.
            if (!isMove) {
              Intent intent = new Intent(FloatWindowService.this, ChatActivity.class);
              intent.putExtra("nameTitle", name);
              intent.putExtra("conversationId", conversationId);
              intent.putExtra("isPrivate", true);
              intent.setFlags(
                  Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
              startActivity(intent);
            }
          }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            // Example: the finger goes down at x 100, then moves to 130. The window shifts 30 px
            // right, and downX becomes 130 for the next move.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
              //记录当前手指位置在屏幕上的横纵坐标值
              isMove = false;
              downX = event.getRawX();
              downY = event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
              isMove = true;
              //记录移动后当前手指位置在屏幕上的横纵坐标值
              float nowX = event.getRawX();
              float nowY = event.getRawY();
              //计算手指移动了多少
              float movedX = nowX - downX;
              float movedY = nowY - downY;
              downX = nowX;
              downY = nowY;
              //更新自定义控件布局位置
              layoutParams.x += movedX;
              layoutParams.y += movedY;
              windowManager.updateViewLayout(v, layoutParams);
            }
            // Returning false leaves the event unconsumed, so the click listener still receives
            // taps.
            return false;
          }
        });
        // From Android O, TYPE_APPLICATION_OVERLAY is the overlay type apps may use; older levels
        // fall back to TYPE_TOAST or TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
            && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
          layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Touches outside the overlay pass through to the windows below, and the overlay never
        // takes key focus.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSPARENT;
        // With START|TOP gravity, an x equal to the display width pushes the overlay to the right
        // edge, 60 dp below the top.
        layoutParams.x = App.Companion.getDisplayW();
        layoutParams.y = StringUtil.INSTANCE.dp2px(60f);
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        windowManager.addView(view, layoutParams);
        // The countdown starts only after the view is added, so every tick has a view to update.
        dealPrivateTime();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    timerPrivate.cancel();
    removeFloatWindow();
  }

  /**
   * Cancels any running timer and schedules a new task every 1000 ms, starting now.
   */
  private void dealPrivateTime() {
    timerPrivate.cancel();
    timerPrivate = new Timer();
    TimerTask timerTask = new TimerTask() {
      @Override
      public void run() {
        // Takes the newest type "1" message in this conversation by createTime. If there is none,
        // or the chat client does not know its id, the tick does nothing.
        MessageLitePal messageLitePal = LitePal.where("type=? and conversationId=?",
            "1", conversationId)
            .order("createTime desc")
            .findFirst(MessageLitePal.class);
        if (messageLitePal != null) {
          String msgId = messageLitePal.getMsgId();
          EMMessage message = EMClient.getInstance().chatManager().getMessage(msgId);
          if (message != null) {
            //消息发出15分钟后过期
            long outTime = message.getMsgTime() + 900000L;
            long time = outTime - System.currentTimeMillis();
            if (time > 0) {
              Message message1 = mHandler.obtainMessage();
              message1.obj = AppUtil.formatTime(time);
              message1.what = HANDLER_TIMER_CONTINUE;
              mHandler.sendMessage(message1);
            } else {
              // Handled on the main thread by removeFloatWindow, which also cancels this timer.
              mHandler.sendEmptyMessage(HANDLER_TIMER_CANCEl);
            }
          }
        }
      }
    };
    timerPrivate.schedule(timerTask, 0, 1000);
  }
}
