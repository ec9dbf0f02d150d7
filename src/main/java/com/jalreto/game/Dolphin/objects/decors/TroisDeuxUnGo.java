/*
 * Draws the stage's start countdown (3, 2, 1, then the go text) from the time elapsed since the
 * stage's start time, and calls stage.gone() once four seconds have passed. The gone flags let
 * each second's sound play only once, even though onRender runs every frame.
 */
package com.jalreto.game.Dolphin.objects.decors;

import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;

import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.Font;
import com.jalreto.game.Dolphin.Perfs;
import com.jalreto.game.Dolphin.R;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;

public class TroisDeuxUnGo {
	FishStage stage;
	int bufferHeight;
	int width;
	long startTime;
	boolean gone0=false;
	boolean gone1=false;
	boolean gone2=false;
	boolean gone3=false;
	Paint paintCounter;
	
	public TroisDeuxUnGo(FishStage stage) {
		
		this.stage = stage;
		paintCounter = new Paint();
		paintCounter.setTypeface(Font.rankFont());
		paintCounter.setTextAlign(Paint.Align.CENTER);
		startTime = stage.startTime;
		this.width = Game.getBufferWidth();
		this.bufferHeight = Game.getBufferHeight();
	}
	
	
	public void onRender() {
		int time = (int) ((Clock.eleapsedTime - startTime)/1000);
		// Sixtieths of a second within the current second, 0 to 59; at 1.5 s, time is 1 and
		// modTime is 30.
		int modTime = ((int) ((Clock.eleapsedTime - startTime)*60/1000)) % 60;
		if (time < 4) {
			if (time == 3 && !gone3) {
				App.sndStart();
				gone3 = true;
			}
			if (time == 2 && !gone2) {
				App.sndGo();
				gone2 = true;
			}
			if (time == 1 && !gone1) {
				App.sndGo();
				gone1 = true;
			}
			if (time == 0 && !gone0) {
				App.sndGo();
				gone0 = true;
			}
			
			// Each number shows for the first 55 sixtieths of its second; at modTime 30, alpha is
			// 25*255/55 = 115 and the size is scalef(100).
			if (modTime < 55) {
				String num;
				int alpha = (55 - modTime)*255 / 55;
				paintCounter.setTextSize(Game.scalef((80-modTime)*2));
				// Turns elapsed seconds into the number shown, so second 0 shows 3 and second 3
				// shows the go text.
				time = 3-time;
				
				int delta = (55 - modTime)*10 / 55;
	
				// The first pass draws a blue outline and the second pass the yellow fill on top.
				paintCounter.setStrokeWidth(7);
				paintCounter.setStyle(Paint.Style.FILL_AND_STROKE);
				paintCounter.setColor(alpha<<24 | 0x44aa);
	
				paintCounter.setMaskFilter(null);
				if (time == 0) num = Game.getResString(R.string.res_go); else num = "" + time; 
				Game.drawText(num, width / 2, bufferHeight / 2, paintCounter);
				paintCounter.setStyle(Paint.Style.FILL);
				
				paintCounter.setColor(alpha<<24 | 0xffdd77);
				
				if (Perfs.textEffects) {
					if (Game.androidSDKVersion < 28)
						paintCounter.setMaskFilter(new EmbossMaskFilter(new float[]{1,-1,1}, 0.8f, delta, delta));
				}
				Game.drawText(num, width / 2, bufferHeight / 2, paintCounter);
			}
			
		} else stage.gone();

	}

}
