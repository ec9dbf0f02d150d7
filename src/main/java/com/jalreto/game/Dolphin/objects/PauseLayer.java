/*
 * Modal dialog drawn over a stage: a centred background panel, a title above it and up to three
 * buttons, with a pause title inside a fish stage and another string otherwise. The constructor
 * saves the stage focus list and adds the buttons to it; hide() restores the list, starts the
 * leave animation and hides the banner. Once that animation has ended, onAction detaches the layer
 * from the fish stage and ends the pause. With no fish stage, Quit exits the game and no analytics
 * are sent.
 */
package com.jalreto.game.Dolphin.objects;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.Analytics;
import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.R;
import com.jalreto.game.Dolphin.Util;
import com.jalreto.game.Dolphin.animations.Anim;
import com.jalreto.game.Dolphin.animations.Scale;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.stages.AllStages;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.Dolphin.stages.FocusChangeable;
import com.jalreto.game.engine.Game;

public class PauseLayer {

	Bitmap bg_settings;
	int width = Game.getBufferWidth();
	int height = Game.getBufferHeight();
	Text title;
	BtnTxt quitBtn, resumeBtn;
	BtnTxt moreGamesBtn;
	int marginLeft, marginTop;
	public boolean leave;
	FishStage fishStage;

	long start;
	FocusChangeable stage;

	public Anim anim;

	public PauseLayer(FocusChangeable stage, FishStage fishStage) {
		this.fishStage = fishStage;
		this.start = Clock.eleapsedTime;
		this.stage = stage;

		// fishStage may be null, and every use of it in this class is guarded.
		if (fishStage != null) {
			fishStage.top.pause();
		}
		anim = new Scale();

		// afficher la publicité en bas
		if (!Util.isGoogleTV()) {
			App.showBanner();
		}

		bg_settings = Game.getBitmap(108);
		marginLeft = (width - bg_settings.getWidth()) / 2;
		marginTop = (height - bg_settings.getHeight()) / 2;

		int xBtn = width / 2;
		int yBtn1 = marginTop + bg_settings.getHeight() / 4;
		int yBtn2 = marginTop + bg_settings.getHeight() * 2 / 4;
		int yBtn3 = marginTop + bg_settings.getHeight() * 3 / 4;

		int wBtn = bg_settings.getWidth() * 2 / 3;
		int hBtn = bg_settings.getHeight() / 5;

		title = new TxtTop(fishStage != null ? R.string.pause : R.string.res_realy_exit, 0xFFFFAD54, 0xFFFF6600,
				0xFFFFFFFF, 0xFF000000);
		title.setCX(width / 2).setY(marginTop - title.textHeight - 10).setSCX(width / 2);

		resumeBtn = new BtnTxt(R.string.resume, xBtn, yBtn1, wBtn, hBtn) {
			@Override
			protected void onPress() {
				App.btnPress();

				if (PauseLayer.this.fishStage != null) {
					PauseLayer.this.fishStage.pause.pause();
				}
				PauseLayer.this.hide();
				if (PauseLayer.this.fishStage != null) {
					Analytics.analytics(PauseLayer.this.fishStage.gameParams, "resume");
				}
			}
		};

		quitBtn = new BtnTxt(R.string.res_quit, xBtn, yBtn2, wBtn, hBtn) {
			@Override
			protected void onPress() {
				App.btnPress();
				if (PauseLayer.this.fishStage == null) {
					Game.Quit();
				} else {
					Analytics.analytics(PauseLayer.this.fishStage.gameParams, "interrupt");
					App.setStage(AllStages.StageGameModes);
				}

			}
		};

		// Only created when Game.isiDTouch() is false, so moreGamesBtn can stay null and is
		// checked before each use.
		if (!Game.isiDTouch()) {
			moreGamesBtn = new BtnTxt(R.string.more_games, xBtn, yBtn3, wBtn, hBtn) {
				@Override
				protected void onPress() {
					App.btnPress();
					PauseLayer.this.stage.onCall(0);
					if (PauseLayer.this.fishStage != null)
						Analytics.analytics(PauseLayer.this.fishStage.gameParams, "interrupt_MoreGames");
				}
			};
		}

		// Paired with stage.restore() in hide(), which the leave flag lets run only once.
		this.stage.save();
		this.stage._foucs.addObject(resumeBtn);
		this.stage._foucs.addObject(quitBtn);
		if (moreGamesBtn != null) {
			this.stage._foucs.addObject(moreGamesBtn);
		}
	}

	public void onAction() {
		// The layer stays attached until the leave animation has ended; once leave is set, the
		// buttons stop taking input.
		if (anim.ended() && leave && (fishStage != null)) {
			fishStage.pauseLayer = null;
			fishStage.top.endPause();
		}
		if (!leave) {
			resumeBtn.onAction();
			quitBtn.onAction();
			if (moreGamesBtn != null) {
				moreGamesBtn.onAction();
			}
		}
	}

	public void onRender() {
		// The backdrop tint fades in over one second: at 500 ms alpha is 500*255/1000 = 127, then
		// it is capped at 255.
		int alpha = (int) (Clock.eleapsedTime - start) * 255 / 1000;
		if (alpha > 255) {
			alpha = 255;
		}
		Game.drawColor((alpha << 24) | 0x77AA);
		anim.startRender();
		{
			Game.drawBitmap(bg_settings, marginLeft, marginTop);
			resumeBtn.onRender();
			quitBtn.onRender();
			if (moreGamesBtn != null) {
				moreGamesBtn.onRender();
			}
			title.onRender();
		}
		anim.endRender();
	}

	public void hide() {
		if (!leave) {
			stage.restore();
			leave = true;
			anim.leave();
			App.hideBanner();
		}
	}
}
