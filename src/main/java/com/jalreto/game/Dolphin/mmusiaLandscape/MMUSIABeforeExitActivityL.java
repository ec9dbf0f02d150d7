/*
 * Subclass of MMUSIABeforeExitActivity that declares no members, so it inherits all of its
 * behaviour unchanged.
 */
package com.jalreto.game.Dolphin.mmusiaLandscape;

import com.jalreto.mmusia.activities.MMUSIABeforeExitActivity;

public class MMUSIABeforeExitActivityL extends MMUSIABeforeExitActivity {
}
