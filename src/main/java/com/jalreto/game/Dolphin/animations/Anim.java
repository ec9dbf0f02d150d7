/*
 * Screen transition: startRender and endRender bracket each frame's drawing, ended reports
 * completion, and leave restarts the transition as an exit.
 */
package com.jalreto.game.Dolphin.animations;

import android.graphics.Path;

public interface Anim {

	public Path getClipPath();

	public boolean ended();

	public void leave();

	public void startRender();

	public void endRender();
}
