/*
 * Draws an animated red smiley at the centre of the view that becomes a spinning arc and then a
 * smile again. onDraw chooses what to draw from currentStatus. A main-looper Handler, two
 * ValueAnimators and their listeners move that status through smile, loading, circle and split, in
 * that order, and then back to smile. The handler and the listeners hold the view through a
 * WeakReference and do nothing once it has been collected.
 */
package homeapp.hzy.app.widget.loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import homeapp.hzy.app.R;

import java.lang.ref.WeakReference;

public class FaceLoadingView extends View {

	/**
	 * Stroke width in pixels shared by both paints; with round caps each eye point is drawn as a
	 * dot of this diameter.
	 */
	private float paintWidth = 12;// 画笔线宽

	/**
	 * Radius in pixels of the face circle; every arc and eye position lies on this circle around
	 * the view centre.
	 */
	private int radius = 40;// 半径

	private ValueAnimator faceLoadingAnimator;
	private ValueAnimator circleAnimator;

	private Paint facePaint;
	private Paint eyePaint;

	/**
	 * Fraction from 0 to 1 set by faceLoadingAnimator; times 360 it gives the arc start angle in
	 * the loading and split stages.
	 */
	private float faceValue;
	/**
	 * Fraction from 0 to 1 set by circleAnimator, giving one full extra turn in the circle stage.
	 */
	private float circleValue;

	private LoadingHandler mHandler;

	private RectF rectFArc;

	/**
	 * Handler message n, for n from 1 to 3, switches currentStatus to the stage whose value is n.
	 */
	private final int smileStatus = 0;
	private final int loadingStatus = 1;
	private final int circleStatus = 2;
	private final int splitStatus = 3;

	private int currentStatus = smileStatus;

	private float leftEyeX = 0;
	private float leftEyeY = 0;
	private float rightEyeX;
	private float rightEyeY;

	private float eyeStartAngle = 60;
	private float initStartAngle;
	private float startAngle;
	private float circleStartAngle;
	private float swipeAngle;
	private float splitAngle;

	public FaceLoadingView(Context context) {
		this(context, null);
	}

	public FaceLoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FaceLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FaceLoadingView, defStyleAttr, 0);

		// Styled values are read by index, with defaults of 0, 180 and 260 degrees for
		// initStartAngle, swipeAngle and splitAngle.
		initStartAngle = typedArray.getFloat(0, 0);
		swipeAngle = typedArray.getFloat(1, 180);
		splitAngle = typedArray.getFloat(2, 260);

		typedArray.recycle();

		rectFArc = new RectF();
		startAngle = initStartAngle;
		eyeStartAngle = eyeStartAngle + startAngle;

		// Stage switches requested from onDraw are posted to the main looper, so they run after
		// the current draw returns.
		mHandler = new LoadingHandler(this, Looper.getMainLooper());

		initEyes();
		initPaint();
		initAnimator();
	}

	private void initPaint() {
		facePaint = new Paint();
		facePaint.setStrokeWidth(paintWidth);
		facePaint.setColor(Color.RED);
		facePaint.setAntiAlias(true);
		facePaint.setStyle(Paint.Style.STROKE);
		facePaint.setStrokeCap(Paint.Cap.ROUND);

		eyePaint = new Paint();
		eyePaint.setStrokeWidth(paintWidth);
		eyePaint.setColor(Color.RED);
		eyePaint.setAntiAlias(true);
		eyePaint.setStyle(Paint.Style.STROKE);
		eyePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	private void initEyes() {
		// Both eyes sit on the face circle, mirrored across the vertical axis; with eyeStartAngle
		// 60 and radius 40 they land at x = -20 and 20, y = -34.6.
		leftEyeX = (float) (-radius * Math.cos(eyeStartAngle * Math.PI / 180));
		leftEyeY = (float) (-radius * Math.sin(eyeStartAngle * Math.PI / 180));
		rightEyeX = (float) (radius * Math.cos(eyeStartAngle * Math.PI / 180));
		rightEyeY = (float) (-radius * Math.sin(eyeStartAngle * Math.PI / 180));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// With the origin at the view centre, every shape below uses coordinates relative to the
		// centre of the face.
		canvas.translate(this.getWidth() / 2, this.getHeight() / 2);

		switch (currentStatus) {
		case smileStatus:
			startAngle = initStartAngle;

			rectFArc.set(-radius, -radius, radius, radius);
			canvas.drawArc(rectFArc, startAngle, swipeAngle, false, facePaint);

			initEyes();

			canvas.drawPoint(leftEyeX, leftEyeY, eyePaint);
			canvas.drawPoint(rightEyeX, rightEyeY, eyePaint);

			// Message 1 starts the loading stage, but the animator's 200 ms start delay brings no
			// redraw, so the smile stays on screen until then.
			mHandler.sendEmptyMessage(1);
			break;

		case loadingStatus:
			startAngle = faceValue * 360;

			// This simplifies to startAngle >= 240; for example faceValue 0.7 gives 252 >= 246, so
			// message 2 is sent and the circle stage starts from 246.
			if (startAngle >= 120 + startAngle / 2) {
				rectFArc.set(-radius, -radius, radius, radius);
				canvas.drawArc(rectFArc, startAngle, swipeAngle, false, facePaint);

				mHandler.sendEmptyMessage(2);

				circleStartAngle = 120 + startAngle / 2;
			} else {
				rectFArc.set(-radius, -radius, radius, radius);
				canvas.drawArc(rectFArc, startAngle, swipeAngle, false, facePaint);
			}

			// The eyes move in opposite directions around the circle at half the arc's angular
			// speed.
			leftEyeX = (float) (-radius * Math.cos((60 + startAngle / 2) * Math.PI / 180));
			leftEyeY = (float) (-radius * Math.sin((60 + startAngle / 2) * Math.PI / 180));
			canvas.drawPoint(leftEyeX, leftEyeY, eyePaint);

			rightEyeX = (float) (radius * Math.cos((60 - startAngle / 2) * Math.PI / 180));
			rightEyeY = (float) (-radius * Math.sin((60 - startAngle / 2) * Math.PI / 180));
			canvas.drawPoint(rightEyeX, rightEyeY, eyePaint);
			break;

		case circleStatus:
			rectFArc.set(-radius, -radius, radius, radius);
			canvas.drawArc(rectFArc, circleStartAngle + circleValue * 360, swipeAngle, false, facePaint);
			break;

		case splitStatus:
			startAngle = faceValue * 360;

			// The resumed face animator carries startAngle on toward 360; eyes reappear only past
			// splitAngle, then spin at twice the arc angle.
			if (startAngle >= splitAngle) {
				leftEyeX = (float) (-radius * Math.cos((eyeStartAngle + startAngle * 2) * Math.PI / 180));
				leftEyeY = (float) (-radius * Math.sin((eyeStartAngle + startAngle * 2) * Math.PI / 180));
				canvas.drawPoint(leftEyeX, leftEyeY, eyePaint);

				rightEyeX = (float) (radius * Math.cos((eyeStartAngle - startAngle * 2) * Math.PI / 180));
				rightEyeY = (float) (-radius * Math.sin((eyeStartAngle - startAngle * 2) * Math.PI / 180));
				canvas.drawPoint(rightEyeX, rightEyeY, eyePaint);
			}

			rectFArc.set(-radius, -radius, radius, radius);
			canvas.drawArc(rectFArc, startAngle, swipeAngle, false, facePaint);
			break;
		}
	}

	private void initAnimator() {
		faceLoadingAnimator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
		faceLoadingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		faceLoadingAnimator.addUpdateListener(new LoadingUpdateListener(this, true));
		// The delay keeps the smile visible before each loading run; the pause and resume later
		// split this single run into the loading and split stages.
		faceLoadingAnimator.setStartDelay(200);
		faceLoadingAnimator.addListener(new LoadingListener(this, true));

		circleAnimator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
		circleAnimator.setInterpolator(new LinearInterpolator());
		circleAnimator.addUpdateListener(new LoadingUpdateListener(this, false));
		circleAnimator.addListener(new LoadingListener(this, false));
	}

	private static class LoadingHandler extends Handler {
		private WeakReference<FaceLoadingView> weakReference;

		LoadingHandler(FaceLoadingView faceLoadingView, Looper looper) {
			super(looper);
			weakReference = new WeakReference<>(faceLoadingView);
		}

		@Override
		public void handleMessage(Message msg) {
			if (weakReference == null || weakReference.get() == null) {
				return;
			}

			FaceLoadingView loadingView = weakReference.get();

			switch (msg.what) {
			case 1:
				loadingView.currentStatus = loadingView.loadingStatus;
				loadingView.faceLoadingAnimator.start();
				break;

			case 2:
				loadingView.currentStatus = loadingView.circleStatus;
				// Pausing keeps faceValue at the hand-off point, so the split stage resumes from
				// that angle.
				loadingView.faceLoadingAnimator.pause();
				loadingView.circleAnimator.start();
				break;

			case 3:
				loadingView.currentStatus = loadingView.splitStatus;
				// Message 3 is sent only from circleAnimator's end callback; cancel makes sure it
				// is stopped before the face animation resumes.
				loadingView.circleAnimator.cancel();
				loadingView.faceLoadingAnimator.resume();
				loadingView.invalidate();
				break;
			}
		}
	}

	private static class LoadingUpdateListener implements ValueAnimator.AnimatorUpdateListener {

		private WeakReference<FaceLoadingView> weakReference;

		/**
		 * Chooses the field that receives the animated value: faceValue for the face animator,
		 * circleValue for the circle animator.
		 */
		boolean isFaceLoading;

		LoadingUpdateListener(FaceLoadingView faceLoadingView, boolean isFaceLoading) {
			weakReference = new WeakReference<>(faceLoadingView);
			this.isFaceLoading = isFaceLoading;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			if (weakReference == null || weakReference.get() == null) {
				return;
			}

			FaceLoadingView loadingView = weakReference.get();

			if (isFaceLoading) {
				loadingView.faceValue = (float) animation.getAnimatedValue();
				loadingView.invalidate();
			} else {
				loadingView.circleValue = (float) animation.getAnimatedValue();
				loadingView.invalidate();
			}
		}
	}

	private static class LoadingListener implements Animator.AnimatorListener {
		private WeakReference<FaceLoadingView> weakReference;
		boolean isFaceLoading;

		LoadingListener(FaceLoadingView faceLoadingView, boolean isFaceLoading) {
			weakReference = new WeakReference<>(faceLoadingView);
			this.isFaceLoading = isFaceLoading;
		}

		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			if (weakReference == null || weakReference.get() == null) {
				return;
			}

			FaceLoadingView loadingView = weakReference.get();

			// The final update has already asked for a redraw, so the next draw shows the smile,
			// sends message 1 and the whole cycle repeats.
			if (isFaceLoading) {
				loadingView.currentStatus = loadingView.smileStatus;
			} else {
				// The switch to the split stage is posted through the handler rather than made
				// directly inside the animator callback.
				loadingView.mHandler.sendEmptyMessage(3);
			}
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}
	}
}
