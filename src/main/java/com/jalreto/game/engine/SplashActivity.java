/*
 * Shows a splash image from the assets on black and fades it in, then moves on to the next
 * activity after fadeIn plus stay milliseconds; 500 and 1500 give a switch at 2000 ms. The four
 * settings come through the constructor, so a subclass supplies them.
 */
package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image from the assets, fading in over fadeIn ms and then staying for stay ms, then
 * starts the next activity and finishes.
 */
public class SplashActivity extends Activity {

	private final Class<?> next;
	private final String image;
	private final long fadeIn;
	private final long stay;

	public SplashActivity(Class<?> next, String image, long fadeIn, long stay) {
		this.next = next;
		this.image = image;
		this.fadeIn = fadeIn;
		this.stay = stay;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView v = new ImageView(this);
		v.setBackgroundColor(Color.BLACK);
		try {
			InputStream in = getAssets().open(image);
			// An image that cannot be opened fails the launch with a RuntimeException.
			v.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		AlphaAnimation fade = new AlphaAnimation(0, 1);
		fade.setDuration(fadeIn);
		v.startAnimation(fade);
		setContentView(v);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Skipped once the splash is finishing, so leaving it early does not still open
				// the next activity.
				if (!isFinishing()) {
					startActivity(new Intent(SplashActivity.this, next));
					finish();
				}
			}
		}, fadeIn + stay);
	}
}
