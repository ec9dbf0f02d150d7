/*
 * Timed banner for the fish stage, drawn centred in three layers from static paints shared by all
 * instances: a dark-blue shadow offset up-left, a white outline, then a green fill. It slides in
 * from the left during its first second, rests until second 3, slides out to the right, and at 4 s
 * removes itself by clearing fishStage.message.
 */
package com.jalreto.game.Dolphin.objects;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;

import com.jalreto.game.Dolphin.Font;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.modCommon;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.Dolphin.stages.HomeStage;
import com.jalreto.game.engine.Game;

public class Message {

	static final Paint pBlur = new Paint();
	static final Paint pTxt = new Paint();
	static final Paint pStroke = new Paint();
	String str;
	int w, textY;
	long time;
	FishStage fishStage;
	int txtW;

	static {
		pBlur.setColor(0xFF0044AA);
		pTxt.setColor(0xFF09C936);
		pStroke.setColor(0xFFFFFFFF);

		pBlur.setTextAlign(Paint.Align.CENTER);
		pTxt.setTextAlign(Paint.Align.CENTER);
		pStroke.setTextAlign(Paint.Align.CENTER);

		pBlur.setTypeface(Font.rankFont());
		pTxt.setTypeface(Font.rankFont());
		pStroke.setTypeface(Font.rankFont());

		pBlur.setTextSize(Game.scalei(50));
		pTxt.setTextSize(Game.scalei(50));
		pStroke.setTextSize(Game.scalei(50));

		pBlur.setStrokeWidth(Game.scalef(7));
		pStroke.setStrokeWidth(Game.scalef(4));

		pBlur.setStyle(Paint.Style.FILL_AND_STROKE);
		pStroke.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	public Message(String str, FishStage fishStage) {
		this.str = str;
		this.fishStage = fishStage;
		w = FishStage.width;
		float textHeight = Game.getTextHeight(str, pBlur);
		// textY is the text baseline: the stage top margin plus half the text height.
		textY = (int) (fishStage.marginTop + (textHeight / 2));

		// pBlur is static, so once this blur filter is set it stays on for every later Message as
		// well, even if the fps check fails then.
		if (HomeStage.fps > 20 && modCommon.isSDK3Up()) {
			pBlur.setMaskFilter(new BlurMaskFilter(2, BlurMaskFilter.Blur.NORMAL));
		}
		txtW = Game.getTextWidth(str, pTxt);
		time = Clock.eleapsedTime;
	}

	public void onRender() {
		float t = (Clock.eleapsedTime - time) / 1000f;

		if (t > 4) {
			fishStage.message = null;
		} else {
			int dx = 0;
			if (t < 1) {
				// dx runs from -txtW to 0 during the first second and from 0 to +txtW after second
				// 3; at t = 0.5, dx = -txtW / 2, and at t = 3.5, dx = +txtW / 2.
				dx = (int) ((t - 1) * txtW);
			} else if (t > 3) {
				dx = (int) ((t - 3) * txtW);
			}
			Game.drawText(str, w / 2 - Game.scalei(5) + dx, textY - Game.scalei(5), pBlur);
			Game.drawText(str, w / 2 + dx, textY, pStroke);
			Game.drawText(str, w / 2 + dx, textY, pTxt);
		}
	}
}
