/*
 * Draws a starfield background that fills the camera viewport with 450x450 tiles and drifts
 * slowly. update moves the tile origin along a changing path, and draw tiles outward from that
 * origin. The viewport is assumed to span -half to +half around the origin. The texture is taken
 * from Assets when the object is built, so construction must follow Assets.load.
 */
package com.norvitix.tonictoken;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class Background {

    private Vector2 m_backgroundOrigin = new Vector2();

    private float m_elapsed = 0;

    private float tileWidth = 450;

    private float tileHeight = 450;

    private TonicTokenGame game;

    private OrthographicCamera camera;

    private Texture m_image;
    
    public Background(TonicTokenGame game) {
        this.game = game;
        this.camera = game.getCamera();
        m_image = Assets.backgroundImage;
    }

    public void update(float deltaTime) {
        m_elapsed += deltaTime;
        // The velocity is (36·cos(t/10), 24·sin(t/6)) units per second, so the drift direction
        // keeps turning. At t = 0 the drift is 36 units per second to the right with no vertical
        // motion.
        m_backgroundOrigin.add((float) (36f * deltaTime * Math.cos(m_elapsed / 10)), (float) (24f * deltaTime * Math.sin(m_elapsed / 6)));
    }

    public void draw(SpriteBatch batch) {

        float halfWidth = camera.viewportWidth / 2;
        float halfHeight = camera.viewportHeight / 2;

        float x0 = m_backgroundOrigin.x;
        float y0 = m_backgroundOrigin.y;

        // Stepping back by whole tiles puts the first row at or below the bottom edge. Example:
        // halfHeight 240 and origin y 100 give y0 = -350, and rows are drawn at -350 and 100,
        // covering -240 to 240.
        while (y0 > -halfHeight) {
            y0 -= tileHeight;
        }
        while (x0 > -halfWidth) {
            x0 -= tileWidth;
        }
        // Drawing stops once a tile starts past the top or right edge; the last tile overlaps that
        // edge.
        for (float y = y0; y < halfHeight; y += tileHeight) {
            for (float x = x0; x < halfWidth; x += tileWidth) {
                batch.draw(m_image, x, y, tileWidth, tileHeight);
            }
        }

    }
}
