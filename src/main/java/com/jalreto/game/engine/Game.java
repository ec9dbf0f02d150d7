package com.jalreto.game.engine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.jalreto.game.Dolphin.KHD;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Static facade of the engine: the buffer the stages draw into, resources, scale, device facts,
 * settings and system actions. Everything runs on the main thread.
 */
public final class Game {

	/** The art pack: slot n spans KHD.SIZES[n] bytes from KHD.OFFSETS[n]. */
	static final String PACK = "hd.pack";

	public static Canvas mCanvas;
	public static long tick;
	public static int androidSDKVersion = Build.VERSION.SDK_INT;

	static GameApplication application;
	static GameActivity activity;
	static AppParameters parameters;
	static int bufferWidth, bufferHeight;
	static float multiplier = 1;
	static GameRate rate = GameRate.faster;
	static boolean firstUse;
	static SoundPool soundPool;
	private static byte[] pack;
	private static final HashMap<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();
	private static final FeatureWrapper featureWrapper = new FeatureWrapper();

	/** Reads the parameters afresh from the application; they fix the buffer size. */
	static void readParameters() {
		parameters = application.onCreateParameters();
		bufferWidth = parameters.getBufferWidth();
		bufferHeight = parameters.getBufferHeight();
	}

	/** Resource ids start at 0x01000000: a smaller number names a slot of the art pack. */
	static boolean isSlot(int id) {
		return id < 0x01000000;
	}

	public static Context getContext() {
		return activity != null ? activity : application;
	}

	public static AppParameters getParameters() {
		return parameters;
	}

	public static FeatureWrapper getFeatureWrapper() {
		return featureWrapper;
	}

	public static int getAndroidSDKVersion() {
		return androidSDKVersion;
	}

	public static void setRate(GameRate r) {
		rate = r;
	}

	// Stages

	public static void setStage(int index) {
		StageManager.setStage(index);
	}

	public static GameStage getCurrentStage() {
		return StageManager._currentStage;
	}

	// Resources

	/** An R.drawable id or an art pack slot, decoded once and kept. */
	public static Bitmap getBitmap(int id) {
		Bitmap b = bitmaps.get(id);
		if (b == null) {
			b = loadBitmap(id);
			bitmaps.put(id, b);
		}
		return b;
	}

	/**
	 * An R.drawable id or an art pack slot, decoded anew on each call. The art is made for the HD
	 * pack: for any other pack it is scaled to two thirds as it is decoded.
	 */
	public static Bitmap loadBitmap(int id) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inScaled = false;
		Bitmap b;
		if (!isSlot(id)) {
			b = BitmapFactory.decodeResource(getContext().getResources(), id, o);
		} else {
			if (pack == null) {
				pack = readAsset(PACK);
			}
			b = BitmapFactory.decodeByteArray(pack, KHD.OFFSETS[id], KHD.SIZES[id], o);
		}
		if ("HD".equals(parameters.getPack())) {
			return b;
		}
		return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * 2f / 3)),
				Math.max(1, Math.round(b.getHeight() * 2f / 3)), true);
	}

	private static byte[] readAsset(String name) {
		try {
			InputStream in = getContext().getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[65536];
			for (int n; (n = in.read(b)) > 0;) {
				out.write(b, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static String getResString(int id) {
		return getContext().getString(id);
	}

	@SuppressWarnings("deprecation")
	public static Sound getSound(int rawId) {
		if (soundPool == null) {
			soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		}
		return new Sound(soundPool.load(getContext(), rawId, 1));
	}

	// Drawing into the buffer

	public static void drawBitmap(Bitmap b) {
		mCanvas.drawBitmap(b, 0, 0, null);
	}

	public static void drawBitmap(Bitmap b, float x, float y) {
		mCanvas.drawBitmap(b, x, y, null);
	}

	public static void drawBitmap(Bitmap b, float x, float y, Paint p) {
		mCanvas.drawBitmap(b, x, y, p);
	}

	/** Stretches the whole bitmap over w by h from x, y. */
	public static void drawBitmap(Bitmap b, int x, int y, int w, int h, Paint p) {
		mCanvas.drawBitmap(b, null, new Rect(x, y, x + w, y + h), p);
	}

	public static void drawBitmap(Bitmap b, Matrix m, Paint p) {
		mCanvas.drawBitmap(b, m, p);
	}

	/** Draws the part sw by sh at sx, sy of the bitmap into dw by dh at dx, dy. */
	public static void drawBitmapParcel(Bitmap b, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh) {
		mCanvas.drawBitmap(b, new Rect(sx, sy, sx + sw, sy + sh), new Rect(dx, dy, dx + dw, dy + dh), null);
	}

	public static void drawText(String s, float x, float y, Paint p) {
		mCanvas.drawText(s, x, y, p);
	}

	public static void drawText(char[] s, float x, float y, Paint p) {
		mCanvas.drawText(s, 0, s.length, x, y, p);
	}

	public static void drawColor(int color) {
		mCanvas.drawColor(color);
	}

	public static void drawRect(float l, float t, float r, float b, Paint p) {
		mCanvas.drawRect(l, t, r, b, p);
	}

	public static void clipRect(int l, int t, int r, int b) {
		mCanvas.clipRect(l, t, r, b);
	}

	/**
	 * Lifts every clip. From API 28 Region.Op.REPLACE throws, so the canvas is restored to its
	 * unsaved state instead, which also drops its saves and matrix.
	 */
	@SuppressWarnings("deprecation")
	public static void clipClear() {
		if (androidSDKVersion >= 28) {
			mCanvas.restoreToCount(1);
		} else {
			mCanvas.clipRect(0, 0, bufferWidth, bufferHeight, Region.Op.REPLACE);
		}
	}

	public static int getTextWidth(String s, Paint p) {
		return (int) p.measureText(s);
	}

	public static int getTextWidth(char[] s, Paint p) {
		return (int) p.measureText(s, 0, s.length);
	}

	public static int getTextHeight(String s, Paint p) {
		Rect r = new Rect();
		p.getTextBounds(s, 0, s.length(), r);
		return r.height();
	}

	// Scale and device

	public static void setMultiplier(float m) {
		multiplier = m;
	}

	public static int scalei(float v) {
		return (int) (v * multiplier);
	}

	public static float scalef(float v) {
		return v * multiplier;
	}

	/** Screen pixels for dp density-independent pixels. */
	public static float dpi(float dp) {
		return dp * getContext().getResources().getDisplayMetrics().density;
	}

	/** Buffer pixels for a horizontal length on the screen, which shows the buffer stretched. */
	public static int screenTobufferX(float x) {
		return (int) (x * bufferWidth / getDisplayWidth());
	}

	public static int getBufferWidth() {
		return bufferWidth;
	}

	public static int getBufferHeight() {
		return bufferHeight;
	}

	public static int getDisplayWidth() {
		return getContext().getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight() {
		return getContext().getResources().getDisplayMetrics().heightPixels;
	}

	/** A screen that holds the 720x480 buffer unscaled. */
	public static boolean isHD() {
		int w = getDisplayWidth(), h = getDisplayHeight();
		return Math.max(w, h) >= 720 && Math.min(w, h) >= 480;
	}

	public static boolean isTablet() {
		return getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public static boolean isBigTablet() {
		return getContext().getResources().getConfiguration().smallestScreenWidthDp >= 720;
	}

	/** An iDTouch device, which has no market for the cross-promotion. */
	public static boolean isiDTouch() {
		return Build.MODEL != null && Build.MODEL.toLowerCase().contains("idtouch");
	}

	// Settings

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(getContext());
	}

	public static boolean getPrefBoolean(String key, boolean def) {
		return prefs().getBoolean(key, def);
	}

	public static void setPrefBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public static boolean getSoundEnable() {
		return getPrefBoolean("sound", true);
	}

	public static void setSoundEnable(boolean b) {
		setPrefBoolean("sound", b);
	}

	public static boolean getMusicEnable() {
		return getPrefBoolean("music", true);
	}

	public static void setMusicEnable(boolean b) {
		setPrefBoolean("music", b);
		BackgroundMusic.update();
	}

	public static boolean getVibrateEnable() {
		return getPrefBoolean("vibrate", true);
	}

	public static void setVibrateEnable(boolean b) {
		setPrefBoolean("vibrate", b);
	}

	/** True while the game runs for the first time on this device. */
	public static boolean isFirstUse() {
		return firstUse;
	}

	public static void vibrate(long ms) {
		if (getVibrateEnable()) {
			((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
		}
	}

	// System

	/** Ends the game: its activity finishes, the process stays. */
	public static void Quit() {
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * Starts the game again in a new activity, with the parameters read afresh, the bitmaps decoded
	 * again for their pack and the stages rebuilt by the application's engine initialisation.
	 */
	public static void restart() {
		GameActivity old = activity;
		readParameters();
		bitmaps.clear();
		StageManager.clear();
		old.startActivity(new Intent(old, old.getClass()));
		old.finish();
		Process.killProcess(Process.myPid());
	}

	public static void showFacebookPage() {
		view("http://facebook.example/dolphin");
	}

	public static void showPrivacyPolicy() {
		view("http://privacy.example/dolphin");
	}

	private static void view(String url) {
		getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
