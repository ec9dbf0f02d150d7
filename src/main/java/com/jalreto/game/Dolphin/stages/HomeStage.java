/*
 * Runs the main menu screen: onEnter builds the play and more-games text buttons plus a bottom row
 * of image buttons, loads the title, background and dolphin animation frames, sets the focus order
 * and starts the music. Each onAction tick refreshes the clock, averages the render frame rate,
 * advances the swim and blink frames and, once a chosen target's leave animation has ended,
 * switches stage; while a pause layer exists it gets the input instead of the buttons. onLeave
 * turns the measured frame rate into render quality settings and recycles the animation bitmaps,
 * which onRender reloads on demand unless onLowMemory has set the low flag.
 */
package com.jalreto.game.Dolphin.stages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.Perfs;
import com.jalreto.game.Dolphin.R;
import com.jalreto.game.Dolphin.Util;
import com.jalreto.game.Dolphin.animations.Anim;
import com.jalreto.game.Dolphin.animations.Wave;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.mmusiaLandscape.MMUSIABeforeExitActivityL;
import com.jalreto.game.Dolphin.mmusiaLandscape.MMUSIAMoreGamesActivityL;
import com.jalreto.game.Dolphin.modCommon;
import com.jalreto.game.Dolphin.objects.BgButton;
import com.jalreto.game.Dolphin.objects.BtnTxt;
import com.jalreto.game.Dolphin.objects.BtnTxtImprove;
import com.jalreto.game.Dolphin.objects.PauseLayer;
import com.jalreto.game.engine.BackgroundMusic;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.RenderCounter;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.game.engine.objects.Button;
import com.jalreto.game.engine.objects.HBox;
import com.jalreto.game.engine.objects.MSprite;
import com.jalreto.game.engine.thirdparty.AppOfDayButton;
import com.jalreto.mmusia.MMUSIA;
import com.jalreto.mmusia.activities.MMUSIABeforeExitActivity;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

public class HomeStage extends FocusChangeable {

	/**
	 * Destination recorded by a button press; the actual stage switch waits in onAction until the
	 * leave animation has ended.
	 */
	private enum Target {
		Play, Scores, Settings
	}

	/**
	 * Shared average frame rate: onEnter sets it to 40 around the title load and back to 0,
	 * onAction overwrites it with a rolling average, and onLeave reads it.
	 */
	static public int fps = 0;

	int width;
	int height;
	/**
	 * Frame-rate sample count and running sum, reset together every ten samples.
	 */
	int fpsC, fpsS;

	BtnTxt play;
	BtnTxt more_games;

	Bitmap title;
	Bitmap bg;

	HBox btnGroup;
	Target target;
	long lastTick;
	/**
	 * Swim frame counter; it only grows and is wrapped by modulo when drawn.
	 */
	int current_anim;

	/**
	 * Blink step into indiceEyes: 0 means idle, a touch sets 1 and ticks carry it back to 0.
	 */
	int current_anim_eyes;

	Bitmap[] anims, anims_eyes;
	/**
	 * Vertical bounds of the dolphin's bobbing, set in onEnter from the buffer height.
	 */
	int yAnimMax, yAnimMin;
	PauseLayer pauseLayer;
	Anim anim;

	// Frame index into anims_eyes for each step of the blink animation
	final static int[] indiceEyes = new int[] { 0, 1, 2, 3, 3, 3, 3, 3, 4, 5 };

	public HomeStage() {
		width = Game.getBufferWidth();
		height = Game.getBufferHeight();
	}

	@Override
	public void onCall(final int callID) {
		switch (callID) {
		case 0:
			if (Util.isGoogleTV()) {
				App.marketOtherGames();
			} else {
				Context context = Game.getContext();
				context.startActivity(new Intent(context, (Util.isGoogleTV()) ? MMUSIABeforeExitActivityL.class : MMUSIABeforeExitActivity.class));
			}
			break;
		case 1:
			if (Util.isGoogleTV()) {
				App.marketOtherGames();
			} else {
				Context context = Game.getContext();
				Intent mmusiaIntent = new Intent(context, (Util.isGoogleTV()) ? MMUSIAMoreGamesActivityL.class : MMUSIAMoreGamesActivity.class);
				context.startActivity(mmusiaIntent);
			}
			break;
		case 42:
			App.share();
			break;
		case 442:
			MMUSIA.openAppOfTheDay(Game.getContext());
			break;
		case 2012:
			App.promotion("ThunderBear", "AppOfDay");
			break;
		default:
			throw new RuntimeException();
		}
	}

	public static void snd() {
		BackgroundMusic.play(R.raw.spy_movie);
	}

	/**
	 * Drops both frame arrays and sets low, which stops loadAnims from loading them again, so the
	 * dolphin is no longer drawn.
	 */
	public void onLowMemory() {
		low = true;
		anims = null;
		anims_eyes = null;
	}

	boolean low;

	/**
	 * Loads only the arrays that are null, so the calls from onRender cost nothing once both are
	 * loaded.
	 */
	public void loadAnims() {
		if (!low) {
			if (anims == null) {
				anims = new Bitmap[] { Game.loadBitmap(R.drawable.fishandy01), Game.loadBitmap(R.drawable.fishandy02), Game.loadBitmap(R.drawable.fishandy03),
						Game.loadBitmap(R.drawable.fishandy04), Game.loadBitmap(R.drawable.fishandy05), Game.loadBitmap(R.drawable.fishandy06),
						Game.loadBitmap(R.drawable.fishandy07), };

			}
			if (anims_eyes == null) {
				anims_eyes = new Bitmap[] { Game.loadBitmap(R.drawable.fishandyclin01), Game.loadBitmap(R.drawable.fishandyclin02),
						Game.loadBitmap(R.drawable.fishandyclin03), Game.loadBitmap(R.drawable.fishandyclin04), Game.loadBitmap(R.drawable.fishandyclin05),
						Game.loadBitmap(R.drawable.fishandyclin06), };
			}
		}
	}

	public synchronized void onEnter() {
		Clock.refresh();
		anim = new Wave();
		App.hideBanner();

		btnGroup = new HBox();
		// The button row takes two thirds of the buffer width.
		btnGroup.w = width * 2 / 3;

		Button facebook = new Button(R.drawable.bt_facebook, R.drawable.bt_facebook_p) {
			@Override
			protected void onPress() {
				App.btnPress();
				App.showFacebookPage();
			}
		};

		Button _achievement = new Button(R.drawable.bt_achievement, R.drawable.bt_achievement_p) {
			@Override
			protected void onPress() {
				App.btnPress();
				anim.leave();
				target = Target.Scores;
			}
		};

		Button share = new Button(R.drawable.bt_share, R.drawable.bt_share_p) {
			@Override
			protected void onPress() {
				call(42);
			}
		};

		Button settings = new Button(R.drawable.bt_opt, R.drawable.bt_opt_p) {
			@Override
			protected void onPress() {
				App.btnPress();
				anim.leave();
				target = Target.Settings;
			}
		};

		// The row sits at the bottom, one settings button height above the lower edge.
		btnGroup.y = height - settings.h;

		BgButton bgB = null;
		// On this touch mode the app-of-day slot is skipped, so bgB stays null and is not added to
		// the focus list either.
		if (!Game.isiDTouch()) {
			bgB = new BgButton(R.drawable.bt_aotd, R.drawable.bt_aotd_p);

			if (!Util.isGoogleTV()) {
				bgB.set(new AppOfDayButton(0, 0, settings.w / 2, settings.h / 2));
			} else {
				bgB.set(new Button(113, 113) {
					@Override
					protected void onPress() {
						call(2012);
					}
				});
			}

			btnGroup.add(bgB);
		}

		btnGroup.add(facebook);
		btnGroup.add(share);
		btnGroup.add(_achievement);
		btnGroup.add(settings);

		fps = 40;
		title = Game.getBitmap(R.drawable.dolphin);
		fps = 0;
		if (anims == null || anims_eyes == null) {
			loadAnims();
		}
		bg = Game.getBitmap(R.drawable.fond_gwall);

		int cx = width / 3;
		int tH = title.getHeight();
		int bH = Game.scalei(60);

		// The space between the title and the row, less two button heights, is split in thirds:
		// play sits one third down plus half a button, more games two thirds down plus one and a
		// half. Example: height 480, title 100, row 80, bH 60 leaves 180, so y1 = 100 + 60 + 30 =
		// 190 and y2 = 100 + 120 + 90 = 310.
		int y1 = (int) (tH + (((float) (height - tH - btnGroup.maxHeight - (bH * 2))) / 3.0f)) + bH / 2;
		int y2 = (int) (tH + (2 * ((float) (height - tH - btnGroup.maxHeight - (bH * 2))) / 3.0f)) + (3 * bH / 2);

		// With height 480 the dolphin bobs between 80 and 120.
		yAnimMin = height / 6;
		yAnimMax = yAnimMin * 3 / 2;

		play = new BtnTxtImprove(R.string.play, cx, y1) {
			@Override
			protected void onPress() {
				anim.leave();
				App.btnPress();
				target = Target.Play;
			}

			public BtnTxt init() {
				// Replace the button sprite
				s1 = new MSprite(R.drawable.bt_jouer, (int) x, (int) y, w2, h2);
				super.setBg();
				return this;
			}
		}.init();

		if (!Game.isiDTouch()) {
			more_games = new BtnTxt(R.string.more_games, cx, y2) {
				@Override
				protected void onPress() {
					App.btnPress();
					call(1);
				}
			};
		}

		// Focus order for key navigation: the text buttons first, then the row in the order it was
		// filled.
		_foucs.clear();
		_foucs.addObject(play);
		if (more_games != null)
			_foucs.addObject(more_games);
		if (bgB != null)
			_foucs.addObject(bgB);
		_foucs.addObject(facebook);
		_foucs.addObject(share);
		_foucs.addObject(_achievement);
		_foucs.addObject(settings);

		snd();
	}

	public synchronized void onLeave() {
		// Pick render quality settings from the frame rate measured on this screen
		if (fps < 25) {
			// Below 25 fps each feature turns on at its own threshold; at 20 fps, for example,
			// text effects (subject to the SDK check), sable decor rendering and decors are
			// enabled but not the splash.
			if (fps >= 15) {
				Perfs.textEffects = modCommon.isSDK3Up();
			}
			if (fps >= 18) {
				Perfs.decors = true;
			}
			if (fps >= 16) {
				Perfs.decorsSableRender = true;
			}
			if (fps >= 22) {
				Perfs.renderSplash = true;
			}
		} else {
			// At 25 fps or more everything is maxed, then text effects still follow the SDK check.
			Perfs.max();
			Perfs.textEffects = modCommon.isSDK3Up();
		}
		// Recycled frames are set to null so that onRender reloads them if this stage is drawn
		// again.
		if (anims != null) {
			for (Bitmap b : anims) {
				b.recycle();
			}
			anims = null;
		}
		if (anims_eyes != null) {
			for (Bitmap b : anims_eyes) {
				b.recycle();
			}
			anims_eyes = null;
		}
	}

	public synchronized void onAction() {
		Clock.refresh();

		// A press only records the target and starts the leave animation; the stage changes on the
		// first tick after it ends, and clearing target makes this fire once.
		if (target != null && anim.ended()) {
			switch (target) {
			case Play:
				target = null;
				App.setStage(AllStages.StageGameModes);
				break;
			case Scores:
				target = null;
				App.setStage(AllStages.StageHighScores);
				break;
			case Settings:
				target = null;
				App.setStage(AllStages.StageSettings);
				break;
			default:
				break;
			}
		}

		// Averages up to ten samples before restarting; for example samples of 30 and 40 give 35,
		// and the eleventh tick starts a new sum.
		if (fpsC == 10) {
			fpsC = 0;
			fpsS = 0;
		}
		fpsS += RenderCounter.getFPS();
		fpsC++;
		fps = fpsS / fpsC;

		// Frames advance once more than two ticks have passed since the last step.
		if (Game.tick - this.lastTick > 2) {
			this.current_anim++;
			this.lastTick = Game.tick;
			// A running blink walks the ten entries of indiceEyes and returns to idle 0 at the
			// end; idle does not advance.
			if (current_anim_eyes != 0) {
				current_anim_eyes++;
				if (current_anim_eyes == indiceEyes.length) {
					current_anim_eyes = 0;
				}
			}
		}
		// A touch starts a blink only when none is running.
		if (current_anim_eyes == 0 && TouchScreen.eventDown) {
			current_anim_eyes = 1;
		}

		// While the pause layer is shown the buttons get no input; the layer is dropped once its
		// hide animation has finished.
		if (pauseLayer != null) {
			pauseLayer.onAction();
			if (pauseLayer.leave && pauseLayer.anim.ended()) {
				pauseLayer = null;
			}
		} else {
			play.onAction();
			if (more_games != null)
				more_games.onAction();
			btnGroup.onAction();
		}
	}

	public synchronized void onRender() {

		if (bg != null)
			Game.drawBitmap(bg, 0, 0);

		Game.drawBitmap(title, (width - title.getWidth()) / 2, 0);
		anim.startRender();
		// The bob period is three seconds: t in [0,1) goes through a sine to a y between yAnimMin
		// and yAnimMax; at t = 0.25 with bounds 80 and 120 the dolphin is at 120.
		float t = (Clock.eleapsedTime % 3000) / 3000.0f;
		int yAnim = (int) (Math.sin(t * 2 * Math.PI) * (yAnimMax - yAnimMin) / 2.0 + (yAnimMin + yAnimMax) / 2);

		// Reloads frames dropped by onLeave; does nothing after onLowMemory.
		if (anims == null) {
			loadAnims();
		}
		if (anims != null) {
			Bitmap b = anims[current_anim % anims.length];
			// Recycled bitmaps are skipped, since onLeave recycles these arrays.
			if (b != null && !b.isRecycled()) {
				Game.drawBitmap(b, (width * 2) / 3, yAnim);
			}
		}
		if (anims_eyes == null) {
			loadAnims();
		}
		if (anims_eyes != null) {
			// The blink step picks the eye frame through indiceEyes, drawn over the swim frame at
			// the same spot; idle step 0 shows frame 0.
			Bitmap b = anims_eyes[indiceEyes[current_anim_eyes % indiceEyes.length]];
			if (b != null && !b.isRecycled()) {
				Game.drawBitmap(b, (width * 2) / 3, yAnim);
			}
		}
		play.onRender();
		if (more_games != null)
			more_games.onRender();
		btnGroup.onRender();
		if (pauseLayer != null) {
			pauseLayer.onRender();
		}
		anim.endRender();
	}

	/**
	 * Back opens the pause layer, or hides it if it is open; it is ignored while a target is
	 * pending or the animation is running.
	 */
	public synchronized void onBackButton() {
		if (target == null && anim.ended()) {
			if (pauseLayer == null) {
				App.btnPress();
				pauseLayer = new PauseLayer(this, null);
			} else {
				pauseLayer.hide();
			}
		}
	}

}
