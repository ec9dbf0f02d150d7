/*
 * Player fish steered by touch or key. onAction updates its angle, speed and position each tick,
 * spawns bubbles, and handles jumps, the double jump and the floor. onRender draws the bubbles,
 * any power-up overlay and then the fish. y grows downward, so a fish above FishStage.horizon is
 * in the air and one below it is in water. boulet and aimant expire 10 s and 15 s after they start
 * on Clock.eleapsedTime, and clignotte blinks the fish for about 3.2 s.
 */
package com.jalreto.game.Dolphin.objects;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.FloatMath;

import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.activities.DolphinActivity;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.gameParams.GameParams;
import com.jalreto.game.Dolphin.objects.decors.AquaItem;
import com.jalreto.game.Dolphin.objects.decors.Decor;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.game.gamelib.dataStruct.LimitedQueue;

import java.util.Queue;

public class Fish {

	/**
	 * Angles are in degrees and negative means nose up: pressAngle tilts up per pressed tick,
	 * fallAngle tilts down per released tick, and deltaAngle is the clamp in both directions.
	 */
	public static final int pressAngle = 8;
	public static final int fallAngle = 5;
	public static final int deltaAngle = 55;
	
	int sensFishAnim = 1;
	int fishAnim;
	Bitmap[] fish;
	Bitmap[] fishEyesClosed;
	/**
	 * Eyes-closed countdown. It is set to 10 on a touch and counted down on each non-blinking
	 * render; the closed-eye frames are drawn while it is positive.
	 */
	int yeux_fermes;

	public int angleFish;
	int fishWidth;
	public int fishHeight;
	public float fishCX, fishCY;
	public float fishR;
	public float speedyfish;
	public float fishX;
	public float fishY;
	public float dfishX;
	public float dfishY;
	long lastBubble;

	public boolean clignotte;
	long clignotteTime;
	long bouletTime;
	long aimentTime;
	public boolean boulet;
	public boolean aimant;
	GameParams gameParams;
	JumpAnim jump;
	Queue<Bubble> bulles;
	
	boolean doubleTap;
	float speedup;
	float slowdown;
	Bitmap aimant1;
	Bitmap aimant2;
	Bitmap boulet1;
	Bitmap flip;
	Paint paint;
	Matrix matrix;
	
	/**
	 * Power-up durations in milliseconds, compared against Clock.eleapsedTime.
	 */
	static final long secondeBoulet = 10 * 1000;
	static final long secondeAimant = 15 * 1000;

	public Fish(GameParams g) {
		paint = new Paint();
		this.matrix = new Matrix();
		aimant1 = Game.getBitmap(87);
		aimant2 = Game.getBitmap(88);
		boulet1 = Game.getBitmap(90);
		flip = Game.getBitmap(120);
		gameParams = g;
		jump = new JumpAnim();
		bulles = new LimitedQueue<Bubble>(350);
		this.fish = new Bitmap[6];
		this.fishEyesClosed = new Bitmap[6];
		fish[0] = Game.getBitmap(134);
		fish[1] = Game.getBitmap(135);
		fish[2] = Game.getBitmap(136);
		fish[3] = Game.getBitmap(137);
		fish[4] = Game.getBitmap(138);
		fish[5] = Game.getBitmap(139);

		fishEyesClosed[0] = Game.getBitmap(140);
		fishEyesClosed[1] = Game.getBitmap(141);
		fishEyesClosed[2] = Game.getBitmap(142);
		fishEyesClosed[3] = Game.getBitmap(143);
		fishEyesClosed[4] = Game.getBitmap(144);
		fishEyesClosed[5] = Game.getBitmap(145);

		fishWidth = fish[0].getWidth();
		fishHeight = fish[0].getHeight();
		// Rotation pivot and collision radius, scaled from fixed design values.
		fishCX = Game.scalef(54.285714285714284375f);
		fishCY = Game.scalef(16.428571428571428125f);
		fishR = Game.scalef(10.714285714285714062f);
		fishX = FishStage.width / 5;
		// Starts 50 units below the horizon, in the water.
		fishY = FishStage.horizon + 50;
		angleFish = 0;
		// True while the double jump is still available; onRender draws the flip bitmap while it
		// is false.
		doubleTap = true;
		speedup =Game.scalef(0.042857142857142855f);
		slowdown = Game.scalef(0.085714285714285710f);
	}
	
	public void onAction(Respiration respiration, float mapX, float mapY, boolean started, long t){
		float ex_angleFish = angleFish;
		if (TouchScreen.eventDown) {
			if(yeux_fermes <= 0)
				yeux_fermes = 10;
		}
		if(started){
			// Held input versus a fresh press. A key counts as new only while newKeyUp is set, and
			// newKeyUp is cleared here so that holding the key does not repeat the press.
			boolean eventKeyDown = TouchScreen.pressed || DolphinActivity.keyDown;
			boolean eventNewKeyDown = TouchScreen.eventDown || (DolphinActivity.keyDown && DolphinActivity.newKeyUp);
			
			if(DolphinActivity.keyDown)
				DolphinActivity.newKeyUp = false;
			
			// back in the water: the double jump is available again
			if(fishY > FishStage.horizon){
				doubleTap = true;
			}
			
			// Input held in water: the nose tilts up by 8 with a speedup, or by only 4 with no
			// speedup under boulet, and a bubble is dropped at most once per tick.
			if (eventKeyDown && fishY > FishStage.horizon) {
				if(boulet)
					angleFish -= 4;
				else{
					speedup();
					angleFish -= pressAngle;
				}
				if(respiration != null)
					respiration.onSwim();
				if(Game.tick - lastBubble >= 1){
					lastBubble = Game.tick;
					addBubble(mapX, mapY);
				}
			} else {
				// double jump: only once per jump, while in the air
				if (!boulet && doubleTap && eventNewKeyDown && fishY < FishStage.horizon) {
					speedup();
					doubleTap = false;
					angleFish = -deltaAngle;
					App.sndOnDblJmp();
				} else {
					// No input: the nose drops by fallAngle, or by 10 with boulet. In water the
					// fish slows down and bubbles every 2 ticks; in the air it still gains speed.
					if(boulet)
						angleFish += 10;
					else
						angleFish += fallAngle;
					if(fishY > FishStage.horizon){
						if(Game.tick - lastBubble >= 2){
							lastBubble = Game.tick;
							addBubble(mapX, mapY);
						}
						slowdown();
					}else
						speedup();
				}
			}
		}else{
			// Before the start, idle bubbles appear and speed ramps quadratically with t. For
			// example, t = 1500 gives 0.25 * normSpeed.
			if(Game.tick - lastBubble >= 2){
				if(fishY > FishStage.horizon){
					lastBubble = Game.tick;
					addBubble(mapX, mapY);
				}
			}
			float f = t / 3000f;
			speedyfish = f * f * gameParams.normSpeed;
		}
		// Keeps the angle within [-55, 55].
		if (angleFish < -deltaAngle)
			angleFish = -deltaAngle;
		if (angleFish > deltaAngle)
			angleFish = deltaAngle;
		// tfishHeight below is half the rotated sprite's vertical extent plus half its height. At
		// 0 degrees it equals fishHeight, so the fish is kept fishHeight above FishStage.height.
		float angleFish_rd = angleFish * (float) Math.PI / 180f;

		// Donc => y' = speed * sin(a°); x'= speed * cos(a°);

		// Correction du Y pour ne pas rentrer dans le sol
		float tfishHeight =  Math.abs(FloatMath.sin(angleFish_rd) * fishWidth / 2) + FloatMath.cos(angleFish_rd) * fishHeight / 2 + fishHeight / 2;
												// Diagonales de
																					// l'image

		dfishX = FloatMath.cos(angleFish_rd) * speedyfish;
		dfishY = FloatMath.sin(angleFish_rd) * speedyfish;
		// Si on est dans l'eau => Decalle vers le CAP (0°)
		if (angleFish > 0 && fishY + dfishY > FishStage.height - tfishHeight) {
			// Heading down into the floor: the nose lifts by 7.5 degrees, truncated (20 becomes
			// 12), never below 0, and dfishY and tfishHeight are recomputed for the new angle.
			angleFish = (int) (angleFish - 7.5f);
			if (angleFish < 0) {
				angleFish = 0;
			}
			angleFish_rd = angleFish * (float) Math.PI / 180f;
			dfishY = FloatMath.sin(angleFish_rd) * speedyfish;
			tfishHeight =  Math.abs(FloatMath.sin(angleFish_rd) * fishWidth / 2) + FloatMath.cos(angleFish_rd) * fishHeight / 2 + fishHeight / 2;
		}

		// The frame advances every 3 ticks through the 6 frames and wraps to 0. It holds on frame
		// 3 while the nose is dropping and on frame 5 while it is rising.
		if (Game.tick - lastChangeFish >= 3) {
			lastChangeFish = Game.tick;
			if ((fishAnim == 3 && (angleFish-ex_angleFish) > 0) || (fishAnim == 5 && (angleFish-ex_angleFish) < 0) ){
				//don t change
			}else{
			fishAnim += sensFishAnim;
			if (fishAnim == fish.length || fishAnim == -1) {
				fishAnim = 0;
			}
			}
		}
		float oldFishY = fishY;
		fishX += dfishX;
		fishY += dfishY;
		// Crossing the horizon downward ends a jump and crossing it upward starts one; landing
		// exactly on it counts as both. Either case splashes at the crossing.
		boolean jmpEnd = oldFishY <= FishStage.horizon && fishY >= FishStage.horizon;
		boolean jmpStart = oldFishY >= FishStage.horizon && fishY <= FishStage.horizon;
		if (jmpStart || jmpEnd) {
			jump.splash(fishX, FishStage.horizon, mapX);
			if (jmpStart){
				if(respiration != null)
					respiration.onJmp();
				App.sndOnJmp();
			}
			if (jmpEnd){
				if(respiration != null)
					respiration.onEndJmp();
				App.sndOnEndJmp();
			}
		}

		// Collision et correction avec l'eau du fond
		if (fishY > (FishStage.height - tfishHeight)) {
			// Floor clamp: pins the fish to the lowest allowed y and tilts the nose up by
			// fallAngle.
			fishY = FishStage.height - tfishHeight;
			angleFish -= fallAngle;
		}
		actionBubbles(mapX, mapY);
		// Expires each power-up once its duration has passed since it started.
		if(boulet && (Clock.eleapsedTime - bouletTime > secondeBoulet))
			boulet = false;
		if(aimant && (Clock.eleapsedTime - aimentTime > secondeAimant))
			aimant = false;
		
	}
	
	
	/**
	 * Adds speed, capped at gameParams.maxSpeed.
	 */
	private void speedup(){
		speedyfish += speedup;
		if (speedyfish > gameParams.maxSpeed)
			speedyfish = gameParams.maxSpeed;
	}
	
	/**
	 * Removes speed, floored at gameParams.minSpeed.
	 */
	private void slowdown(){
		speedyfish -= slowdown;
		if (speedyfish < gameParams.minSpeed)
			speedyfish = gameParams.minSpeed;
	}
	/**
	 * Tick of the last animation frame change, read and written in onAction.
	 */
	long lastChangeFish;
	
	public void actionBubbles(float mapX, float mapY){
		for(Bubble b : bulles){
				b.onAction(mapX, mapY);
		}	
	}
	
	private void addBubble(float mapX, float mapY){
		// Offsets the spawn point from fishX, fishY by (fishWidth - fishCX) times the cosine and
		// fishCY times the sine of the fish angle.
		float dx = (float) (Math.cos(angleFish * Math.PI / 180f) * (fishWidth - fishCX));
		float dy = (float) (Math.sin(angleFish * Math.PI / 180f) *  fishCY);
		bulles.add(new Bubble(fishX + dx, fishY + dy, mapX, mapY));
	}
	
	public void onRender(float mapX, float mapY) {
		Bubble o;
		Bitmap b;
		float angleFish2;
		// Drops bubbles from the head of the queue while their right edge lies left of mapX,
		// stopping at the first one that does not, so checks follow insertion order.
		while((o = bulles.peek()) != null && o.x+o.w < mapX)
			bulles.poll();
		for(Bubble o2 : bulles){
			o2.onRender(mapX, mapY);
		}
		// After a double jump the flip bitmap is drawn at the full angle. Otherwise the swim frame
		// is drawn with the nose-down tilt capped at 30 degrees.
		if(!doubleTap){
			b = flip;
			angleFish2 = angleFish;
		}else{
			if (yeux_fermes > 0) {
				b = fishEyesClosed[fishAnim];
			} else
				b = fish[fishAnim];
			angleFish2 = angleFish > 30 ? 30 : angleFish;
		}
		
		if(aimant){
			long reste = secondeAimant - Clock.eleapsedTime + aimentTime;
			if(clignotte(reste ,secondeAimant)){
				Bitmap bai;
				// Switches between the two magnet bitmaps every 50 ms of remaining time.
				if(reste % 100 < 50)
					bai = aimant1;
				else
					bai = aimant2;
				int baicx = bai.getWidth()/2;
				int baicy = bai.getHeight()/2;
				float dx = (float) (Math.cos(angleFish * Math.PI / 180f) * (fishWidth - fishCX)) - baicx;
				float dy = (float) (Math.sin(angleFish * Math.PI / 180f) *  fishCY) - baicy;
				matrix.reset();
				matrix.preRotate(angleFish, baicx, baicy);
				matrix.postTranslate(fishX + dx -  mapX , fishY + dy -  mapY);
				Game.drawBitmap(bai, matrix, paint);
			}
		}else if(boulet){
			if(clignotte(secondeBoulet - Clock.eleapsedTime + bouletTime ,secondeBoulet)){
				Bitmap bai = boulet1;
				int baicx = bai.getWidth()/2;
				int baicy = bai.getHeight()/2;
				matrix.reset();
				// The boulet overlay turns by half the absolute fish angle, so it tilts the same
				// way whether the nose is up or down.
				matrix.preRotate(Math.abs(angleFish)/2 , baicx, baicy);
				matrix.postTranslate(fishX -  mapX - baicx, fishY -  mapY - baicy);
				Game.drawBitmap(bai, matrix, paint);
			}
		}
		matrix.reset();
		matrix.preRotate(angleFish2, fishCX, fishCY);
		matrix.postTranslate(fishX - fishCX -  mapX, fishY - fishCY -  mapY);
		// Blinking uses 200 ms phases and draws on odd phases. From phase 16 (3.2 s) blinking
		// stops; yeux_fermes is counted down only on the non-blinking path.
		if (clignotte) {
			long now = Clock.eleapsedTime;
			int f = (int) ((now - clignotteTime) / 200);
			if (f > 15) {
				clignotte = false;
				Game.drawBitmap(b, matrix, paint);
			} else {
				if (f % 2 == 1)
					Game.drawBitmap(b, matrix, paint);
			}
		} else{
			Game.drawBitmap(b, matrix, paint);
			yeux_fermes--;
		}
		jump.onRender(mapX, mapY);

	}
	/**
	 * Decides whether to draw an overlay. It returns true until the last quarter of the duration,
	 * then flickers by sin(30 / sqrt(0.2 + 0.8 * d)) as d falls from 1 to 0, and the flicker
	 * speeds up toward expiry. For example, reste = time / 4 gives sin(30) < 0, which hides the
	 * overlay.
	 */
	public static boolean clignotte(long reste, long time) {
		long timeClignotte = time/4;
		if(reste < timeClignotte){
			float d = ((float)reste) /timeClignotte;
			if ((float) Math.sin(30d / Math.sqrt(0.2f + 0.8f * d)) < 0)
				return false;
		}
		return true;
	}
	
	/**
	 * Circle overlap test. It rejects early on vertical distance alone, then compares the squared
	 * distance with the squared sum of radii. For example, radii 10 + 10 with dx = dy = 15 give
	 * 400 > 450, which is false.
	 */
	public boolean collision(AquaItem o) {
		float r2 = o.r + fishR;
		r2 *= r2;
		float dy = fishY - o.cy;
		dy *= dy;

		if (r2 < dy) {
			return false;
		}
		float dx = fishX - o.cx;
		return r2 > dx * dx + dy;
	}
	

	/**
	 * Starts blinking and cancels both power-ups.
	 */
	public void clignotte() {
		this.clignotte = true;
		this.clignotteTime = Clock.eleapsedTime;
		aimant = false;
		boulet = false;
	}
	
	/**
	 * Magnet replaces boulet and restarts its 15 s timer.
	 */
	public void aimant() {
		this.aimentTime = Clock.eleapsedTime;
		this.aimant = true;
		boulet = false;
	}
	
	/**
	 * Pulls a decor lying ahead of the fish (dX < 0) and within 600 scaled units. The pull is 1800
	 * / dist² with the magnet or 400 / dist² without it, capped at 1. For example, at dist 60 with
	 * the magnet the pull is 0.5, which moves the decor half of dY and a third of dX toward the
	 * fish.
	 */
	public void aimant(Decor d){
		double dX = (fishX - d.cx);
		double dY = (fishY - d.cy);
		if(dX < 0){
			double norm = Math.sqrt(dX*dX +dY*dY);
			if(norm < Game.scalei(600)){
				double pull = (aimant ? 1800 : 400) /(norm*norm);
				if(pull > 1.0)
					pull= 1.0;
				dX = dX * pull * 2d/3d;
				dY = dY * pull;
				d.x += dX;
				d.cx += dX;
				d.y += dY;
				d.cy += dY;
			}
		}
	}
	
	
	
	/**
	 * Boulet replaces the magnet and restarts its 10 s timer.
	 */
	public void boulet() {
		this.bouletTime = Clock.eleapsedTime;
		this.boulet = true;
		aimant = false;
	}
}
