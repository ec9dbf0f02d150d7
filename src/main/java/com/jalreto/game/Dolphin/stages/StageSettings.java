/*
 * Shows the settings panel with four on/off buttons for sound, vibration, HD graphics and the
 * tutorials, plus an about button, and each toggle applies its change at once. onEnter lays the
 * rows out at sixths of the centred panel and sets each button from the stored settings. onAction
 * runs the buttons, resyncs the HD button with the current graphics setting and eases each
 * button's tilt back toward zero. The HD button opens the resolution prompt only while loaded is
 * true, and loaded is false whenever its state is set by code. Back starts the Wave leave
 * animation, and onAction moves to the menu stage once it ends.
 */
package com.jalreto.game.Dolphin.stages;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.Analytics;
import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.Prefs;
import com.jalreto.game.Dolphin.PrefsCollector;
import com.jalreto.game.Dolphin.R;
import com.jalreto.game.Dolphin.Util;
import com.jalreto.game.Dolphin.animations.Anim;
import com.jalreto.game.Dolphin.animations.Wave;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.modCommon;
import com.jalreto.game.Dolphin.objects.BtnTxt;
import com.jalreto.game.Dolphin.objects.SettingsTxt;
import com.jalreto.game.Dolphin.objects.TxtTop;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.objects.BtnPress;

public class StageSettings extends GameStage {

	Anim anim;
	BtnPress checkboxSound;
	BtnPress checkboxVibration;
	BtnPress checkboxHD;
	BtnPress checkboxTuto;
	Bitmap bg;
	Bitmap bg_settings;
	TxtTop title;
	BtnTxt about;
	SettingsTxt settingsSound;
	SettingsTxt settingsVibration;
	SettingsTxt settingsHD;
	SettingsTxt settingsTuto;
	int yAnim;
	/**
	 * width and height are read when the stage object is built, not again in onEnter.
	 */
	int width = Game.getBufferWidth();
	int height = Game.getBufferHeight();
	int marginLeft;
	int marginTop;
	/**
	 * loaded gates the HD button's onChange; exit marks that the leave animation has started.
	 */
	boolean loaded;
	boolean exit;

	@Override
	public void onCall(int id) {
		switch (id) {
		// Id 0 asks about changing resolution and id 1 shows the about dialog; the HD and about
		// buttons raise them through call().
		case 0:
			Util.askChangeResolution();
			break;
		case 1:
			modCommon.showAbout(Game.getContext());
			break;
		}
	}

	@Override
	public synchronized void onEnter() {
		HomeStage.snd();
		// loaded stays false until every button is built and set, so putting the HD button in its
		// stored state below does not open the prompt.
		loaded = false;
    	Analytics.analytics("Settings");
    	exit = false;
    	Bitmap on = Game.getBitmap(7);
		Bitmap off = Game.getBitmap(6);
        Clock.refresh();
		anim = new Wave();
        if(!Util.isGoogleTV())
        	App.showBanner();
		bg = Game.getBitmap(1);
		bg_settings = Game.getBitmap(108);
		marginLeft = (width - bg_settings.getWidth()) / 2;
		marginTop = (height - bg_settings.getHeight()) / 2;
		title = new TxtTop(R.string.settings, 0xffffad54, 0xffff6600, 0xffffffff,  0xff0044aa);
		title.setY(height / 25);
		title.setSCX(width / 2);
		settingsSound = new SettingsTxt(R.string.sound);
		settingsVibration = new SettingsTxt(R.string.vibrations);
		settingsHD = new SettingsTxt(R.string.res_hdgraphics);
		settingsTuto = new SettingsTxt(R.string.res_tuto);
		int XSettings = marginLeft + 20;
		// The toggle column sits one and a half button widths in from the panel's right edge.
		int XCheckbox = width - marginLeft - on.getWidth() * 3 / 2;
		int d = 6;
		// Rows fall at sixths of the panel height: with a 300 px panel and marginTop 90, y1 is 140
		// and y5, the about button's row, is 340.
		int y1 = marginTop + bg_settings.getHeight() * 1 / d;
		int y2 = marginTop + bg_settings.getHeight() * 2 / d;
		int y3 = marginTop + bg_settings.getHeight() * 3 / d;
		int y4 = marginTop + bg_settings.getHeight() * 4 / d;
		int y5 = marginTop + bg_settings.getHeight() * 5 / d;
		settingsSound.setX(XSettings).setCY(y1);
		settingsVibration.setX(XSettings).setCY(y2);
		settingsHD.setX(XSettings).setCY(y3);
		settingsTuto.setX(XSettings).setCY(y4);
		checkboxSound = new BtnPress(on, on, off, off, XCheckbox, y1) {
			@Override
			public void onChange() {
				// One toggle drives both sound and music; setting angle to 30 tilts the button,
				// and onAction decays the tilt.
				Game.setSoundEnable(actif);
				Game.setMusicEnable(actif);
				App.btnPress();
				angle = 30;
			}
		};
		checkboxVibration = new BtnPress(on, on, off, off, XCheckbox, y2) {
			@Override
			public void onChange() {
				Game.setVibrateEnable(actif);
				App.btnPress();
				angle = 30;
			}
		};

		checkboxHD = new BtnPress(on, on, off, off, XCheckbox, y3) {
			@Override
			public void onChange() {
				if (StageSettings.this.loaded)
					StageSettings.this.call(0);
			}
		};
		checkboxTuto = new BtnPress(on, on, off, off, XCheckbox, y4) {
			@Override
			public void onChange() {
				// The tutorial toggle sets both the race and time attack tutorial flags and saves
				// the prefs at once.
				Prefs p = PrefsCollector.get();
				p.showTutoRace = actif;
				p.showTutoTimeAttack = actif;
				PrefsCollector.save();
			}
		};

		if (!App.getHDGraphics()) checkboxHD.setOther();
		// The sound button starts off only when both sound and music are disabled, and the
		// tutorial button only when both tutorials are off.
		if (!Game.getSoundEnable() && !Game.getMusicEnable()) checkboxSound.setOther();
		if (!Game.getVibrateEnable()) checkboxVibration.setOther();
		Prefs p = PrefsCollector.get();
		if (!p.showTutoRace && !p.showTutoTimeAttack) checkboxTuto.setOther();
		about = new BtnTxt(String.format(Game.getResString(R.string.about_title), Game.getResString(R.string.app_name)), width / 2, y5, Game.getBufferWidth() / 2, 40) {
			@Override
			protected void onPress() {
				StageSettings.this.call(1);
			}
		};
		loaded = true;
		// The five buttons are registered with _foucs from top to bottom.
		_foucs.addObject(checkboxSound);
		_foucs.addObject(checkboxVibration);
		_foucs.addObject(checkboxHD);
		_foucs.addObject(checkboxTuto);
		_foucs.addObject(about);
	}

	@Override
	public void onLeave() {
		App.hideBanner();
	}

	@Override
	public synchronized void onAction() {
		Clock.refresh();
		checkboxVibration.onAction();
		checkboxSound.onAction();
		checkboxHD.onAction();
		checkboxTuto.onAction();
		about.onAction();
		if (anim.ended() && exit) App.setStage(AllStages.MenuStage);

		// The HD button is flipped to match App.getHDGraphics() while loaded is false, so this
		// resync does not reach call(0).
		loaded = false;
		if(App.getHDGraphics() != checkboxHD.actif) checkboxHD.setOther();
		loaded = true;

		// Tilt eases back by 20% per frame: 30 becomes 24, then 19.2.
		checkboxSound.setAngle(checkboxSound.angle * 0.8f);
		checkboxVibration.setAngle(checkboxVibration.angle * 0.8f);
		checkboxHD.setAngle(checkboxHD.angle * 0.8f);
		checkboxTuto.setAngle(checkboxTuto.angle * 0.8f);
	}

	@Override
	public synchronized void onRender() {


		// Draw the elements
		Game.drawBitmap(bg, 0, 0);

		anim.startRender();

		Game.drawBitmap(bg_settings, marginLeft, marginTop);
		settingsSound.onRender();
		settingsVibration.onRender();
		settingsHD.onRender();
		settingsTuto.onRender();
		checkboxVibration.onRender();
		checkboxSound.onRender();
		checkboxHD.onRender();
		checkboxTuto.onRender();

		title.onRender();
		about.onRender();

		anim.endRender();
	}

	@Override
    public synchronized void onBackButton() {
		App.btnPress();
		// Only the first back press after the animation ends starts the leave.
		if (!exit && anim.ended()) {
			exit = true;
			anim.leave();
		}
	}
}
