/*
 * Holds the base HUD state for a run: hearts left, collisions not yet offset, and stars collected.
 * Subclasses render it, and the stage calls the event hooks. The static positions are written by
 * renderers for other code to read.
 */
package com.jalreto.game.Dolphin.objects;

import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.objects.decors.Coeur;
import com.jalreto.game.Dolphin.objects.decors.Stars;
import com.jalreto.game.engine.Game;

abstract public class TopInformations {
		public static int xLife;
		public static int yLife;
		public static int xStars;
		public static int yStars;
		public int coeur;
		public int nCollisions = 0;
		int star;
		float mapX, mapY;
		long timeLife;

		public void onCollision() {
			coeur--;
			nCollisions++;
			Game.vibrate(500);
		}

		public void setMapXY(float x, float y) {
			this.mapX = x;
			this.mapY = y;
		}

		public abstract void onAction();

		public abstract void onRender();

		public void onStar(Stars s) {
			star++;
		}

		public void onStarMiss() {

		}

		public abstract void pause();

		public abstract void endPause();

		public int getStars() {
			return star;
		}

		public long getTotalTime() {
			return 0;
		}

		public void onLife(Coeur coeur) {
			// A heart comes back only while collisions outnumber pickups, so onLife never lifts
			// coeur above its starting count. timeLife starts the blink in the race HUD.
			if (nCollisions != 0) {
				this.coeur++;
				this.nCollisions--;
				timeLife = Clock.eleapsedTime;
			}
		}

		public abstract boolean highScore();
	}
