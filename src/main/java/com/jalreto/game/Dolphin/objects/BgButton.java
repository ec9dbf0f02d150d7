/*
 * Button that carries one optional wrapped object and passes its work on to it. onAction first
 * copies focusClick and selected onto the wrapped object, then runs the button's own action, then
 * the wrapped object's action. onRender draws the button first and the wrapped object after it, so
 * the wrapped object appears on top. The position setters move the wrapped object along with the
 * button, and an AppOfDayButton gets an offset of half the size difference.
 */
package com.jalreto.game.Dolphin.objects;

import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.objects.Button;
import com.jalreto.game.engine.thirdparty.AppOfDayButton;

public class BgButton extends Button {

    GameObject wrappedObject;

    public BgButton(int res1, int res2) {
        super(res1, res2);
    }

    public void set(GameObject wrappedObject) {
        this.wrappedObject = wrappedObject;
    }

    @Override
    public void onAction() {
        if (wrappedObject != null) {
            wrappedObject.focusClick = focusClick;
            wrappedObject.selected = selected;
        }

        super.onAction();
        if (wrappedObject != null) {
            wrappedObject.onAction();
        }
    }

    @Override
    public void onRender() {
        super.onRender();
        if (wrappedObject != null) {
            wrappedObject.onRender();
        }
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        if (wrappedObject instanceof AppOfDayButton) {
            // The offset is half the width difference, taken from x. For example, a button of w
            // 100 at x 10 holding a wrapped object of w 80 puts the wrapped object at 10 - (100 -
            // 80) / 2 = 0.
            wrappedObject.setX(x - (w - wrappedObject.w) / 2);
        } else if (wrappedObject != null)
            wrappedObject.setX(x);
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        if (wrappedObject != null)
            if (wrappedObject instanceof AppOfDayButton) {
                wrappedObject.setY(y - (h - wrappedObject.h) / 2);
            } else
                wrappedObject.setY(y);
    }

    /**
     * Empty override, so the base class's onPress behaviour does not run for this button.
     */
    @Override
    protected void onPress() {
    }
}
