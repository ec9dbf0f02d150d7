/*
 * Shows an end screen whose score is the run distance, checked against the young high score read
 * from prefs at construction. showTitle builds the large centered score, a play-again button that
 * resets the stage, and the title; onRender draws these over the parent's layers.
 */
package com.jalreto.game.Dolphin.objects.endGame;

import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.Prefs;
import com.jalreto.game.Dolphin.PrefsCollector;
import com.jalreto.game.Dolphin.R;
import com.jalreto.game.Dolphin.objects.BtnTxtImprove;
import com.jalreto.game.Dolphin.objects.Text;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;

public class EndObjectChild extends EndObject {
	Text title;
	int exScore;

	public EndObjectChild(int distance, int stars, FishStage f) {
		super(distance, stars, f);
		Prefs p = PrefsCollector.get();
		this.exScore = p.scoreYoung;
	}

	@Override
	public int getScore() {
		return distance;
	}

	@Override
	public boolean noTitle() {
		// Stays true until showTitle sets title, so the parent's onAction builds the title only
		// once.
		return title == null;
	}

	@Override
	public boolean newRecord() {
		return exScore < getScore();
	}

	@Override
	public void showTitle() {
		int btnH = height/4;
		int btnW = width*3/4;
		showBtn(500);
		boolean newRecord = exScore < getScore();
		String shareText = String.format(Game.getResString(R.string.res_share_txt_highscore_child), getScore(), "http://link.example/share");
		// A young-mode BgScore centered on the screen, showing the distance with an m suffix.
		bgScore = new BgScore(getScore(), width/2, height/2, true);
		btn = new BtnTxtImprove(R.string.play_again, width / 2, yBtn, btnW, btnH) {
			@Override
			protected void onPress() {
				App.btnPress();

				fishStage.reset();
			}
		};
		title = makeTitle(newRecord ? R.string.res_new_record : R.string.great_run, newRecord, shareText, btn);
		title.setCX(width / 2);
		title.setY(Game.scalei(10));
		
		// The star appears only after the score counter finishes.
		bgScore.drawStar();		
	}

	@Override
	public void onRender(float xAbs, float yAbs) {
		super.onRender(xAbs, yAbs);
		if (bgScore!=null)
			bgScore.onRender();
		if (btn != null)
			btn.onRender();
		if (title != null)
			title.onRender();
	}

}
