/*
 * Draws a side-scrolling scene from three layers: a repeated horizon strip, a repeated sand strip
 * and flat water and sky colours. Each draw call takes the map offset and subtracts it, so the
 * layers scroll with the camera. Tile sizes are read from the bitmaps once in the constructor.
 */
package com.jalreto.game.Dolphin.objects.backgrounds;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.jalreto.game.engine.Game;

public class ComponedBackground {

	 public int backgroundHeight;
     public int horizonY;
     int screenWidth;
     int screenHeight;
     Bitmap sable, horizon;
     int sableWidth, horizonWidth, sableHeight, horizonHeight;
     /**
      * Shared paint used only for the sky rectangle above the horizon.
      */
     static final Paint p=new Paint();static{
		p.setColor(0xFF87EBFF);
	}

    public ComponedBackground(int backgroundHeight, 
                              int screenWidth, int screenHeight, 
                              Bitmap sable, Bitmap horizon,
                              int horizonY) {
            this.backgroundHeight = backgroundHeight;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.sable = sable;
            this.horizon = horizon;
            sableWidth = sable.getWidth();
            horizonWidth = horizon.getWidth();
            sableHeight = sable.getHeight();
            horizonHeight = horizon.getHeight();
            this.horizonY = horizonY;
    }


    public int getHeight() {
            return backgroundHeight;
    }
    
    public int getWidth(){
        return Game.getBufferWidth()*3;
    }

    public void onRenderLine(int mapX, int mapY) {
            // One tile more than the screen width is looped, because the first tile starts up to a
            // tile width left of zero. With a width of 200, a screen of 480 and mapX = 450, tiles
            // land at -50, 150, 350 and 550.
            for(int x=0;x<screenWidth+horizonWidth;x+=horizonWidth)
                    Game.drawBitmap(horizon, x-mapX%horizonWidth, horizonY-mapY - horizonHeight/2);
    }

    public void onRenderSable(int mapX,int mapY) {
            for(int x=0;x<screenWidth+sableWidth;x+=sableWidth)
                    Game.drawBitmap(sable, x-mapX%sableWidth, backgroundHeight-mapY-sableHeight);
    }

    public void onRenderWatter(float mapX, int mapY) {
    	// Fills the whole canvas with the water colour, then paints the sky from the top down to
    	// the horizon's screen position.
    	Game.drawColor(0xFF1A97FF);
    	Game.drawRect(0,0, screenWidth, horizonY-mapY,p);
    }
}
