/*
 * Shows a 96x96 star animation centred on a fixed point. It plays once after the star becomes
 * visible, then hides itself. setVisible restarts the clock, update advances it and ends the run,
 * and paint picks the frame for the current time. Assets.load must run before construction,
 * because the constructor reads Assets.starAnimation.
 */
package com.norvitix.tonictoken;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimatedStar {

    public boolean visible = false;
    public float  elapsed = 0;

    private int     x;
    private int     y;
    private int     starWidth;
    private int     starHeight;

    private float m_animationDuration;

    public AnimatedStar(int x, int y) {
        this.x = x;
        this.y = y;
        this.starWidth = 96;
        this.starHeight = 96;

        // The star animation has four ping-pong frames at 0.1 s each. Seven frames play
        // 0,1,2,3,2,1,0, which is 0.7 s and ends back on the first frame.
        m_animationDuration = Assets.starAnimation.getFrameDuration() * 7;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean v) {
        // elapsed is reset only on a real change, so repeated setVisible(true) calls do not
        // restart a running animation.
        if (this.visible != v) {
            this.visible = v;
            this.elapsed = 0;
        }
    }

    public void update(float dt) {
        if (visible) {
            elapsed += dt;
            if (elapsed >= m_animationDuration) {
                setVisible(false);
            }
        }
    }

    public void paint(SpriteBatch batch) {
        if (visible) {
            TextureRegion animationFrame = (TextureRegion) Assets.starAnimation.getKeyFrame(elapsed, true);
            // Integer halves centre the sprite on (x, y): 96 / 2 = 48.
            batch.draw(animationFrame, x - starWidth / 2, y - starHeight / 2, starWidth, starHeight);
        }
    }

}
