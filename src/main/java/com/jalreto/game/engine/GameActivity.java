/*
 * Runs the engine inside an activity. It creates the off-screen buffer the stages draw into,
 * stretches that buffer over a plain view, and drives a frame loop through a main-thread Handler
 * between onResume and onPause. Each frame switches stage, latches touches, runs the stage's
 * action, resets the canvas, renders and invalidates the view. Key, back and menu events are
 * passed on to the current stage or to MenuEx overloads.
 */
package com.jalreto.game.engine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.jalreto.game.engine.menus.MenuEx;
import com.jalreto.game.engine.menus.MenuItemEx;

/**
 * The activity that runs the game: a view filling the window shows the buffer stretched, and a
 * frame loop runs the current stage while the activity is resumed.
 */
public class GameActivity extends Activity {

	private Bitmap buffer;
	private Canvas canvas;
	private View view;
	private boolean running;
	private final Handler handler = new Handler();

	private final Runnable frame = new Runnable() {
		public void run() {
			if (running) {
				// Reposting before onFrame spaces frame starts 1000 / fps ms apart, 25 ms at 40
				// fps, so the frame's own work does not add to the delay.
				handler.postDelayed(this, 1000 / Game.rate.fps);
				onFrame();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppParameters p = Game.getParameters();
		// This is set before onEngineInitialize so that Game.getContext returns this activity
		// while the stages are built.
		Game.activity = this;
		// firstUse is read before the launched flag is stored, so it is true only on the first
		// creation on this device.
		Game.firstUse = !Game.getPrefBoolean("launched", false);
		Game.setPrefBoolean("launched", true);
		((GameApplication) getApplication()).onEngineInitialize();

		setRequestedOrientation(p.APP_ORIENTATION);
		if (p.DEFAULT_KEEPSCREENON_ENABLED) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		buffer = Bitmap.createBitmap(Game.getBufferWidth(), Game.getBufferHeight(),
				p.getColorMode() == 2 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		canvas = new Canvas(buffer);
		view = new View(this) {
			final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
			final Rect screen = new Rect();

			@Override
			protected void onDraw(Canvas c) {
				screen.set(0, 0, getWidth(), getHeight());
				c.drawBitmap(buffer, null, screen, paint);
			}

			@Override
			public boolean onTouchEvent(MotionEvent e) {
				// Returning true keeps the view receiving the move and up events of the gesture.
				TouchScreen.onTouch(e, getWidth(), getHeight());
				return true;
			}
		};
		setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Game.activity = this;
		// From here on, Game's draw calls go into this activity's buffer.
		Game.mCanvas = canvas;
		running = true;
		handler.post(frame);
		BackgroundMusic.setHidden(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		running = false;
		// Removing the pending frame ends the loop until onResume posts it again.
		handler.removeCallbacks(frame);
		BackgroundMusic.setHidden(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer GameActivity may already be registered, so the slot is cleared only if it still
		// holds this one.
		if (Game.activity == this) {
			Game.activity = null;
		}
	}

	/** One frame: the stage switch, the touches, the stage's action and rendering. */
	void onFrame() {
		if (isFinishing()) {
			return;
		}
		Game.tick++;
		StageManager.switchStage();
		GameStage stage = StageManager._currentStage;
		if (stage == null) {
			return;
		}
		// Touches are latched after the stage switch, so a newly entered stage sees this frame's
		// input.
		TouchScreen.latch();
		RenderCounter.frame();
		stage.onAction();
		// Drops the saves, clip and matrix left by the previous render or by onAction, so each
		// onRender starts on the whole buffer untransformed.
		canvas.restoreToCount(1);
		canvas.setMatrix(null);
		stage.onRender();
		view.invalidate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		GameStage stage = StageManager._currentStage;
		// Keys go to the stage's FocusBag only when the game asked for D-pad focus. Keys it does
		// not take fall through to the default handling.
		if (Game.getParameters().USE_DPAD_FOCUS && stage != null && stage._foucs.onKey(keyCode)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		if (StageManager._currentStage != null) {
			// super is not called, so Back never finishes the activity by itself; the stage
			// decides, for instance through Game.Quit.
			StageManager._currentStage.onBackButton();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The platform Menu is wrapped in MenuEx for the overload a game overrides. That overload
		// returns false by default, so no menu is shown.
		return onCreateOptionsMenu(new MenuEx(menu));
	}

	public boolean onCreateOptionsMenu(MenuEx menu) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return onPrepareOptionsMenu(new MenuEx(menu));
	}

	public boolean onPrepareOptionsMenu(MenuEx menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return onOptionsItemSelected(new MenuItemEx(item));
	}

	public boolean onOptionsItemSelected(MenuItemEx item) {
		return false;
	}
}
