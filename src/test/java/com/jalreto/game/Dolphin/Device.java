/*
 * Runs the app under Robolectric and drives it like a device: a stack of activity controllers,
 * newest last, receives synthetic touches, keys, option picks and dialog clicks. Every input ends
 * with pass, which advances the main looper a frame at a time and calls settle, so started intents
 * become new activities or entries in outside, finished activities are destroyed and the one below
 * resumes, and new dialogs and toasts are logged. news drains that log after each command. start
 * or home must come before any input, since front and top read the stack.
 */
package com.jalreto.game.Dolphin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalreto.game.Dolphin.activities.DolphinActivity;
import com.jalreto.game.engine.BackgroundMusic;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.StageManager;
import com.jalreto.game.engine.TouchScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The device under the game, on a landscape 800x480 screen: it starts Main as Android would,
 * creates each activity of the app that gets started (the newest in front), and plays a script of
 * touches, keys and waits, printing a line a command. Run it with
 * mvn -q test -Dtest=Device -Ddevice.script=FILE. The tests drive the game through it too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {

	/**
	 * Milliseconds per simulated frame; every wait is cut into steps of this size, and each input
	 * ends with two frames of settling.
	 */
	static final int FRAME = 25;

	/**
	 * Controllers of the app's own activities in start order; the last one receives input and is
	 * what front returns.
	 */
	final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/** What happened since the last command: started intents, dialogs, toasts. */
	final List<String> news = new ArrayList<String>();
	/** Intents for other apps, in the order started. */
	public final List<Intent> outside = new ArrayList<Intent>();
	/**
	 * How many shown dialogs and toasts have already been reported, so settle logs only those
	 * added since.
	 */
	private int dialogs, toasts;

	/**
	 * Reads the script named by device.script, or the bundled home script when that is unset or
	 * empty, and stops early once every activity has finished.
	 */
	@Test
	public void run() throws IOException {
		String script = System.getProperty("device.script");
		Reader r = script == null || script.isEmpty()
				? new InputStreamReader(getClass().getResourceAsStream("/device/home.txt"))
				: new FileReader(script);
		BufferedReader in = new BufferedReader(r);
		ShadowLog.stream = System.out;
		start();
		System.out.println("start: " + stage() + news());
		for (String line; (line = in.readLine()) != null;) {
			// Anything after # is dropped and blank lines are skipped, so "tap 10 20 # play" runs
			// as "tap 10 20".
			line = line.replaceAll("#.*", "").trim();
			if (!line.isEmpty()) {
				exec(line);
				System.out.println(line + ": " + stage() + news());
				if (stack.isEmpty()) {
					System.out.println("the game has ended");
					break;
				}
			}
		}
		in.close();
	}

	/** Launches the game from its launcher activity, in a new process. */
	public Device start() {
		// Resets static state first, since classes survive between tests and a second launch would
		// otherwise see the previous game's stages and caches.
		freshProcess();
		// Tracks last an hour: Robolectric's looping player doubles its pending events each loop.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// setup runs create, start and resume on Main before it joins the stack.
		stack.add(Robolectric.buildActivity(Main.class).setup());
		return this;
	}

	/** Launches the game and waits for the home menu to settle. */
	public Device home() {
		start();
		pass(3500);
		return this;
	}

	/**
	 * Robolectric keeps the classes of one test for the next: a launch resets the static state that
	 * a new process would start without.
	 */
	public static void freshProcess() {
		// Dropping the cached prefs makes the next get reload them from storage.
		PrefsCollector.p = null;
		DolphinActivity.keyDown = DolphinActivity.keyTop = DolphinActivity.keyBottom = DolphinActivity.newKeyUp = false;
		StageManager._currentStage = null;
		TouchScreen.pressed = false;
		set(StageManager.class, "nextStage", null);
		((List<?>) get(StageManager.class, "stages")).clear();
		((Collection<?>) get(TouchScreen.class, "events")).clear();
		set(Game.class, "soundPool", null);
		set(Game.class, "activity", null);
		((Map<?, ?>) get(Game.class, "bitmaps")).clear();
		set(BackgroundMusic.class, "player", null);
		set(BackgroundMusic.class, "paused", false);
	}

	/** A static field that the game keeps to itself. */
	@SuppressWarnings("unchecked")
	public static <T> T get(Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(null);
		} catch (ReflectiveOperationException e) {
			// A missing field throws AssertionError, so a renamed game field fails at once rather
			// than leaving stale state behind.
			throw new AssertionError(e);
		}
	}

	/**
	 * Writes a static field, private or not, through reflection.
	 */
	static void set(Class<?> c, String name, Object value) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public void exec(String line) {
		// Arguments are split on whitespace; a missing one throws ArrayIndexOutOfBoundsException
		// and a non-number NumberFormatException.
		String[] a = line.split("\\s+");
		switch (a[0]) {
		case "wait": pass(i(a[1])); break;
		case "tap": hold(i(a[1]), i(a[2]), 100); break;
		case "hold": hold(i(a[1]), i(a[2]), i(a[3])); break;
		case "drag": drag(i(a[1]), i(a[2]), i(a[3]), i(a[4]), i(a[5])); break;
		// key takes a KeyEvent name without its prefix, as in "key DPAD_DOWN 50", holding 100 ms
		// when no time is given.
		case "key": key(KeyEvent.keyCodeFromString("KEYCODE_" + a[1]), a.length > 2 ? i(a[2]) : 100); break;
		case "back": key(KeyEvent.KEYCODE_BACK, 50); break;
		case "menu": menu(i(a[1])); break;
		case "dialog": dialog(a[1]); break;
		case "click": click(a[1]); break;
		case "shot": shot(a[1]); break;
		// The callback is called directly, then one frame runs so the game can react to it.
		case "lowmemory": front().onLowMemory(); pass(FRAME); break;
		// leave and return pause and bring back only the top activity; the stack itself is
		// unchanged.
		case "leave": top().pause().stop(); break;
		case "return": top().restart().resume(); pass(FRAME); break;
		default: throw new IllegalArgumentException("unknown command: " + line);
		}
	}

	private static int i(String s) {
		return Integer.parseInt(s);
	}

	public Activity front() {
		// On an empty stack, after the game has ended, this throws IndexOutOfBoundsException.
		return top().get();
	}

	ActivityController<? extends Activity> top() {
		return stack.get(stack.size() - 1);
	}

	public static String stage() {
		return StageManager._currentStage == null ? "-" : StageManager._currentStage.getClass().getSimpleName();
	}

	/** Lets ms of time pass, a frame at a time, creating and closing activities as they come. */
	public void pass(long ms) {
		// A 60 ms pass idles 25, 25 and then 10 ms, settling after each step; 0 ms runs nothing
		// and does not settle.
		for (long t = 0; t < ms; t += FRAME) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(FRAME, ms - t)));
			settle();
		}
	}

	void settle() {
		// Loops until a round finds neither a started intent nor a finishing front activity, since
		// starting or closing one can trigger the next.
		for (boolean again = true; again;) {
			again = false;
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null) {
				again = true;
				// Intents naming a class found here become our activities; implicit intents and
				// unknown classes are recorded in outside.
				Class<? extends Activity> cls = ours(intent);
				if (cls == null) {
					outside.add(intent);
					// A chooser wraps the real intent in EXTRA_INTENT; the log shows both actions,
					// then the inner intent's data and text.
					Intent shown = intent.hasExtra(Intent.EXTRA_INTENT) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
					news.add("intent " + intent.getAction() + (shown != intent ? " " + shown.getAction() : "")
							+ (shown.getData() != null ? " " + shown.getData() : "")
							+ (shown.hasExtra(Intent.EXTRA_TEXT) ? " \"" + shown.getStringExtra(Intent.EXTRA_TEXT) + "\"" : ""));
				} else {
					news.add("activity " + cls.getSimpleName());
					// The activity below is paused and stopped before the new one is set up.
					top().pause().stop();
					stack.add(Robolectric.buildActivity(cls, intent).setup());
				}
			} else if (stack.size() > 0 && front().isFinishing()) {
				again = true;
				news.add("finished " + front().getClass().getSimpleName());
				// The finishing top is torn down and the one beneath it restarted and resumed.
				stack.remove(stack.size() - 1).pause().stop().destroy();
				if (stack.size() > 0) {
					top().restart().resume();
				}
			}
		}
		// Activities under the top that finished, such as one that called finish after starting
		// another, are destroyed without a restart; walking down from size - 2 keeps the lower
		// indexes valid while removing.
		for (int i = stack.size() - 2; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				news.add("finished " + stack.get(i).get().getClass().getSimpleName());
				stack.remove(i).destroy();
			}
		}
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// ShadowDialog keeps every dialog shown so far, so the counter skips those already logged.
		for (; dialogs < shown.size(); dialogs++) {
			Dialog d = shown.get(dialogs);
			news.add("dialog" + texts(d.getWindow().getDecorView()));
		}
		// Logs one line per new toast, with the text of the most recent one.
		for (; toasts < ShadowToast.shownToastCount(); toasts++) {
			news.add("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> ours(Intent intent) {
		if (intent.getComponent() == null) {
			return null;
		}
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/**
	 * Gathers the text of each visible, non-empty TextView under v, depth first, each quoted with
	 * a leading space, so a dialog logs as dialog "Quit?" "Yes".
	 */
	private static String texts(View v) {
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			return t.length() == 0 || v.getVisibility() != View.VISIBLE ? "" : " \"" + t + "\"";
		}
		String s = "";
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				s += texts(((ViewGroup) v).getChildAt(i));
			}
		}
		return s;
	}

	String news() {
		// Joins and clears the log with each entry prefixed by "; ", so run prints lines like tap
		// 10 20: HomeStage; toast "x".
		String s = "";
		for (String n : news) {
			s += "; " + n;
		}
		news.clear();
		return s;
	}

	private void touch(int action, float x, float y) {
		// Down time and event time are both now; each touch is a single-pointer event sent to the
		// front activity.
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		front().dispatchTouchEvent(e);
		e.recycle();
	}

	public void hold(int x, int y, long ms) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		pass(ms);
		touch(MotionEvent.ACTION_UP, x, y);
		// Two frames after the release let the game handle the UP before the next command.
		pass(FRAME * 2);
	}

	public void tap(int x, int y) {
		hold(x, y, 100);
	}

	/** A tap on the screen point that shows buffer point x, y. */
	public void tapBuffer(float x, float y) {
		View v = front().getWindow().getDecorView();
		// Scales buffer coordinates to the view's pixel size: with a 720-wide buffer on an
		// 800-pixel view, x 360 maps to 400.
		tap((int) (x * v.getWidth() / Game.getBufferWidth()), (int) (y * v.getHeight() / Game.getBufferHeight()));
	}

	/** A tap on the centre of a button. */
	public void tap(GameObject o) {
		tapBuffer(o.x, o.y);
	}

	public void drag(int x1, int y1, int x2, int y2, long ms) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		pass(FRAME * 2);
		// One move a frame at t / ms of the way: a 200 ms drag from y 100 to 20 sends 90, 80 and
		// on to 20; under one frame it sends no move.
		for (long t = FRAME; t <= ms; t += FRAME) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * t / ms, y1 + (y2 - y1) * t / ms);
			pass(FRAME);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		pass(FRAME * 2);
	}

	public void key(int code, long ms) {
		front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		pass(ms);
		front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		pass(FRAME * 2);
	}

	/** Opens the options menu and picks the item with this id. */
	public void menu(int id) {
		Activity a = front();
		// A fresh menu is built and passed through the create and prepare callbacks each call,
		// then the item with this id is picked.
		RoboMenu m = new RoboMenu(a);
		a.onCreateOptionsMenu(m);
		a.onPrepareOptionsMenu(m);
		a.onOptionsItemSelected(m.findItem(id));
		pass(FRAME * 2);
	}

	public void dialog(String which) {
		// "yes" is positive, "no" negative and any other word neutral; the latest dialog must be
		// an AlertDialog.
		int button = which.equals("yes") ? AlertDialog.BUTTON_POSITIVE
				: which.equals("no") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		pass(FRAME * 2);
	}

	public void click(String name) {
		Dialog d = ShadowDialog.getLatestDialog();
		// The name is looked up as an id resource of the app package, such as btnAskNo.
		d.findViewById(d.getContext().getResources().getIdentifier(name, "id", d.getContext().getPackageName())).performClick();
		pass(FRAME * 2);
	}

	/** The screen as the player sees it, saved to target/screens/NAME.png. */
	public Bitmap shot(String name) {
		View v = front().getWindow().getDecorView();
		// Renders the whole window view at its on-screen size; the parent directory is created if
		// missing, and an I/O failure becomes UncheckedIOException.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File f = new File("target/screens/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return b;
	}
}
