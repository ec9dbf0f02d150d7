/*
 * Sound settings dialog opened from a SoundCheckBox: it pauses fishStage.top and shows a centred
 * panel with a title, sound and music labels, and two toggle buttons whose changes go to the game
 * settings at once. fishStage is used without a null check, so it must be set. hide() restores the
 * focus list and starts the leave animation; when that ends, onAction calls checkbox.end(), which
 * clears checkbox.layer and so detaches this layer, then ends the pause.
 */
package com.jalreto.game.Dolphin.objects;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.R;
import com.jalreto.game.Dolphin.Util;
import com.jalreto.game.Dolphin.animations.Anim;
import com.jalreto.game.Dolphin.animations.Scale;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.BackgroundMusic;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.objects.BtnPress;

public class SoundLayer {

	Bitmap bg_Sound;
	int width = Game.getBufferWidth();
	int height = Game.getBufferHeight();
	Text title;
	SettingsTxt soundTxt, musicTxt;
	BtnPress sound;
	BtnPress music;
	int marginLeft, marginTop;
	public boolean leave;
	FishStage fishStage;
	SoundCheckBox checkbox;
	long start;
	public Anim anim;

	public SoundLayer(SoundCheckBox checkbox, FishStage fishStage) {
		this.fishStage = fishStage;
		this.checkbox = checkbox;
		this.start = Clock.eleapsedTime;
		fishStage.top.pause();
		anim = new Scale();

		// afficher la publicité en bas
		if (!Util.isGoogleTV()) {
			App.showBanner();
		}

		bg_Sound = Game.getBitmap(108);
		marginLeft = (width - bg_Sound.getWidth()) / 2;
		marginTop = (height - bg_Sound.getHeight()) / 2;

		// Title
		title = new TxtTop(R.string.sound, 0xFFFFAD54, 0xFFFF6600, 0xFFFFFFFF, 0xFF000000);
		title.setCX(width / 2).setY(marginTop - title.textHeight - 10).setSCX(width / 2);

		// Texts
		int xTxt = width / 5;
		// Labels start at a fifth of the screen width and buttons sit at four fifths, on rows at
		// 2/5 and 3/5 of the height.
		int xSnd = width * 4 / 5;
		int y1 = height * 2 / 5;
		int y2 = height * 3 / 5;

		soundTxt = new SettingsTxt(R.string.sound);
		soundTxt.setX(xTxt).setCY(y1);

		musicTxt = new SettingsTxt(R.string.music);
		musicTxt.setX(xTxt).setCY(y2);

		// bps
		sound = new BtnPress(110, 110, 109, 109, xSnd, y1) {
			@Override
			public void onChange() {
				Game.setSoundEnable(actif);
				App.btnPress();
				// Sets angle to 30, which onAction multiplies by 0.8 on each call: 30, 24, 19.2
				// and so on toward 0.
				angle = 30;
			}
		};
		sound.y -= sound.h / 2;

		music = new BtnPress(95, 95, 94, 94, xSnd, y2) {
			@Override
			public void onChange() {
				Game.setMusicEnable(actif);
				App.btnPress();
				angle = 30;
				if (actif) {
					BackgroundMusic.play();
				} else {
					BackgroundMusic.pause();
				}
			}
		};
		music.y -= music.h / 2;

		// Init
		if (!Game.getSoundEnable()) {
			sound.setOther();
		}
		if (!Game.getMusicEnable()) {
			music.setOther();
		}

		// Misc.
		fishStage.save();
		// These buttons are added after fishStage.save(), which hide() undoes with restore() only
		// once, guarded by the leave flag.
		fishStage._foucs.addObject(sound);
		fishStage._foucs.addObject(music);

	}

	public void onAction() {
		if (anim.ended() && leave && (fishStage != null)) {
			checkbox.end();
			fishStage.top.endPause();
		}
		if (!leave) {
			sound.onAction();
			music.onAction();

			sound.setAngle(sound.angle * 0.8f);
			music.setAngle(music.angle * 0.8f);
		}
	}

	public void onRender() {
		int alpha = (int) (Clock.eleapsedTime - start) * 255 / 1000;
		if (alpha > 255) {
			alpha = 255;
		}

		Game.drawColor((alpha << 24) | 0x77AA);

		anim.startRender();
		{
			Game.drawBitmap(bg_Sound, marginLeft, marginTop);
			sound.onRender();
			music.onRender();
			soundTxt.onRender();
			musicTxt.onRender();
			title.onRender();
		}
		anim.endRender();
	}

	public void hide() {
		if (!leave) {
			fishStage.restore();
			leave = true;
			anim.leave();
			App.hideBanner();
		}
	}
}
