/*
 * Rising bubble decor. Each action step moves it up 10 units and swings it sideways around ox on a
 * cosine whose amplitude d grows by 2 per step. Once it rises above horizon it is parked at x =
 * -100. Each render shifts ox by two thirds of the map's x scroll since the last render, which
 * gives a parallax drift, and then draws the bitmap scaled by s.
 */
package com.jalreto.game.Dolphin.objects;

import android.graphics.Matrix;
import android.graphics.Paint;

import com.jalreto.game.Dolphin.gameParams.Rand;
import com.jalreto.game.Dolphin.objects.decors.AquaItem;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;

public class Bubble extends AquaItem {

	static Matrix matrix;
	
	float omapX;
	float omapY;
	int horizon;
	int decX;
	public float ox;
	float s;
	public int i;
	float d;
	
	public Bubble(float x, float y, float mapX, float mapY) {
		this(x,y,mapX,mapY,FishStage.horizon,3);
	}
	
	
	public Bubble(float x, float y, float mapX, float mapY, int horizon, int decX){
		omapX = mapX;
		omapY = mapY;
		this.horizon = horizon;
		this.decX = decX;
		p = new Paint();
		b = Game.getBitmap(100);
		this.x = x ;
		this.y = y ;
		this.ox = x;
		// matrix is static and is reassigned by every new bubble, so all bubbles share one
		// instance; onRender resets it before each draw.
		matrix = new Matrix();
		// Scale falls in [0.5, 1), the phase i starts in 0..99, and ox is jittered by -2..1.
		this.s = Rand.decors.nextFloat() /2 + 0.5f;
		this.i = Rand.decors.nextInt(100);
		this.ox += (Rand.decors.nextInt(4) - 2);
		this.d =  1;
	}
	
	@Override
	public void onAction(float mapX, float mapY) {
		// The phase advances 20 degrees per step. At i = 9 the angle is 180 degrees, which puts
		// the bubble d units left of ox.
		x = (int) (ox + d * Math.cos(i*Math.PI / 180 * 20));
		this.y -= 10;
		i++;
		d+=2;
		if(this.y < horizon){
			this.x = -100;
		}
	}
	
	@Override
	public void onRender(float mapX, float mapY){
		ox += (mapX - omapX) * 2f/3f;
		omapX = mapX;
		matrix.reset();
		matrix.preScale(s, s);
		matrix.postTranslate(x - mapX, y - mapY);
		Game.drawBitmap(b, matrix, p);
	}
}
