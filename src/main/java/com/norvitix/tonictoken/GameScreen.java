/*
 * Runs one game: each render frame updates the camera, background and active GameState, then
 * clears and paints background, board, timers and the state's own drawing in one SpriteBatch pass.
 * All four states are built here with this screen and switched through enterState, which exits the
 * old state before entering the new one. The screen holds two same-sized boards from one pool, a
 * live board and a backup that can be filled from it or swapped with it. It converts between grid
 * squares and world coordinates, spreads stacked tokens within a square, and shows each side's
 * remaining time from elapsed values set through its setters.
 */
package com.norvitix.tonictoken;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class GameScreen implements Screen {
    /**
     * Active state; null until the constructor's enterState call, which is why enterState checks
     * for null before calling exit.
     */
    private GameState m_gameState;
    private TonicTokenGame m_game;
    private Background m_background;
    private BoardPool m_boardFactory;

    /**
     * Each state is created once per screen and given this screen, so switching states never
     * rebuilds them.
     */
    public GameState computerMoveState;
    public GameState playerMoveState;
    public GameState tokenMoveState;
    public GameState eternalExplosionState;

    private Board m_board;
    /**
     * Scratch board: initBackupBoard copies the live board into it and swapBoards exchanges the
     * two references.
     */
    private Board m_backupBoard;

    private Texture m_boardTexture;
    private int m_tokenSize;
    /**
     * World position of the grid's top-left corner; y grows upward, so row indexes count downward
     * from here.
     */
    private Vector2 m_boardUpperleft;

    /**
     * Reused by paintTokens so no Vector2 is allocated per token per frame.
     */
    private Vector2 m_tmpTokenLocation;
    /**
     * Time budget per side from difficulty and board size; remaining time is this minus that
     * side's elapsed time.
     */
    private float m_initTime = 0f;
    private float m_playerElapsed;
    private boolean m_computerTurn;
    private float m_computerElapsed;

    private SpriteBatch m_batch;

    public GameScreen(TonicTokenGame game) {
        this.m_game = game;
        m_background = game.getBackground();

        BoardSize size = game.getConfiguredBoardSize();
        m_boardFactory = new BoardPool(size.getWidth(), size.getHeight());

        computerMoveState = new ComputerMoveState(this);
        playerMoveState = new PlayerMoveState(this);
        tokenMoveState = new TokenMoveState(this);
        eternalExplosionState = new EternalExplosionState(this);

        // Both boards come from the same pool, so they share the configured dimensions and copyTo
        // can fill one from the other.
        m_board = m_boardFactory.newObject();
        m_backupBoard = m_boardFactory.newObject();

        m_boardTexture = size.getBoardTexture();
        this.m_tokenSize = size.getTokenSize();

        Difficulty diff = game.getConfiguredDifficulty();
        m_initTime = diff.getGameTime(size);

        // The entered state's enter runs before m_boardUpperleft, m_tmpTokenLocation and m_batch
        // are assigned below, so all three are still null during it.
        enterState(game.isComputerStart() ? computerMoveState : playerMoveState);

        // Top-left at (-288, 288); with the 574-unit grid used below, the grid spans x -288..286
        // and y 288..-286.
        m_boardUpperleft = new Vector2(-48 * 6, 48 * 6);
        m_tmpTokenLocation = new Vector2();
        m_batch = m_game.getSpriteBatch();
    }

    protected Board getBoard() {
        return m_board;
    }

    protected Board getBackupBoard() {
        return m_backupBoard;
    }

    /**
     * @return the game
     */
    public TonicTokenGame getGame() {
        return m_game;
    }

    /**
     * @return the boardFactory
     */
    public BoardPool getBoardFactory() {
        return m_boardFactory;
    }

    /**
     * The old state is exited before the field changes, so exit and enter never run on the same
     * state at once.
     */
    protected void enterState(GameState state) {
        if (m_gameState != null) {
            m_gameState.exit();
        }
        this.m_gameState = state;
        m_gameState.enter();

    }

    @Override
    public void render(float delta) {
        // Update runs first so paint shows this frame's state changes.
        update(delta);
        paint(delta);
    }

    /**
     * Updates state
     * 
     * @param deltaTime
     */
    public void update(float deltaTime) {
        m_game.getCamera().update();

        m_background.update(deltaTime);
        m_gameState.update(deltaTime);

        int keyPressed = m_game.pullKeyDown();
        // Back and escape both leave for a fresh MenuScreen; setScreen runs after the state
        // update, and render still calls paint afterwards for this frame.
        if (keyPressed == Keys.BACK || keyPressed == Keys.ESCAPE) {
            m_game.setScreen(new MenuScreen(m_game));
        }
    }

    /**
     * Renders current state
     * 
     * @param deltaTime
     */
    public void paint(float deltaTime) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        m_batch.setProjectionMatrix(m_game.getCamera().combined);
        m_batch.begin();

        // Background is drawn opaque with blending off; drawBoard and paintTimer switch blending
        // back on for everything drawn after it.
        m_batch.disableBlending();
        m_background.draw(m_batch);

        drawBoard();
        paintTimer();
        m_gameState.paint();

        m_batch.end();
    }

    /**
     * Paints all tokens on board
     */
    public void paintTokens() {
        // Walks every token slot and skips unused ones, positioning each through getTokenLocation
        // into the shared vector.
        for (int i = 0; i < getBoard().getMaxTokenCount(); i++) {
            Token token = getBoard().getTokenWithIndex(i);
            if (token.isUsed()) {
                getTokenLocation(token, m_tmpTokenLocation);
                paintToken(token, m_tmpTokenLocation.x, m_tmpTokenLocation.y);
            }
        }
    }

    /**
     * Draws board background and locket images
     */
    public void drawBoard() {
        m_batch.enableBlending();
        // The 648-unit board image covers x -327..321 and y -324..324, framing the 574-unit grid.
        m_batch.draw(m_boardTexture, -327, -324, 648, 648);

        // Two frames above the board, behind the portraits paintTimer draws at x -330 and 2.
        m_batch.draw(Assets.locketImage, -333, 360, 320, 148);
        m_batch.draw(Assets.locketImage, 6, 360, 320, 148);
    }

    public void setComputerTurn(boolean computerTurn) {
        this.m_computerTurn = computerTurn;
    }

    public boolean isComputerTurn() {
        return m_computerTurn;
    }

    public void setComputerTime(float elapsedTime) {
        this.m_computerElapsed = elapsedTime;
    }

    public void setPlayerTime(float elapsedTime) {
        this.m_playerElapsed = elapsedTime;
    }

    public void paintTimer() {
        m_batch.enableBlending();
        // The side to move is drawn at full alpha and the other at 0.3; the batch color tints
        // every later draw.
        m_batch.setColor(1, 1, 1, (m_computerTurn) ? 1 : 0.3f);
        m_batch.draw(Assets.computerImage, -330, 370, 128, 128);
        // Rounding up means 59.2 seconds left shows as 01:00; 125.3 becomes 126, giving 2 minutes
        // 6 seconds.
        float computerLeftTime = (float) Math.ceil(getComputerLeftTime());
        paintTimer((int) (computerLeftTime / 60), (int) (computerLeftTime % 60),
                -214, 409);

        m_batch.setColor(1, 1, 1, (!m_computerTurn) ? 1 : 0.3f);
        m_batch.draw(Assets.playerImage, 2, 370, 128, 128);
        float playerLeftTime = (float) Math.ceil(getPlayerLeftTime());
        paintTimer((int) (playerLeftTime / 60), (int) (playerLeftTime % 60),
                120, 409);

        // Restores an untinted color so the state's paint is not drawn faded.
        m_batch.setColor(1, 1, 1, 1);
    }

    public void playWoosh() {
        if (m_game.areSoundsEnabled()) {
            Assets.soundWoosh.play(1);
        }
    }

    public void playExplosion() {
        if (m_game.areSoundsEnabled()) {
            // Picks one explosion sound uniformly at random, an index from 0 to length - 1, played
            // at 0.4 volume.
            Assets.explosions[(int) (Math.random() * Assets.explosions.length)]
                    .play(0.4f);
        }
    }

    public void playOvation() {
        if (m_game.areSoundsEnabled()) {
            Assets.soundOvation.play(1);
        }
    }

    /**
     * Not clamped: once elapsed exceeds the budget the result is negative.
     */
    protected float getPlayerLeftTime() {
        return m_initTime - m_playerElapsed;
    }

    public float getPlayerElapsed() {
        return m_playerElapsed;
    }

    protected float getComputerLeftTime() {
        return m_initTime - m_computerElapsed;
    }

    /**
     * Splits each value into tens and units digits; 7 minutes 45 seconds yields glyphs 0, 7, 10,
     * 4, 5.
     */
    private void paintTimer(int minutes, int seconds, int x, int y) {
        int m1 = minutes / 10;
        int m2 = minutes % 10;

        int s1 = seconds / 10;
        int s2 = seconds % 10;

        // index 10 is the separator glyph of the LCD font
        this.paintTimer(x, y, m1, m2, 10, s1, s2);
    }

    private void paintTimer(int x, int y, int... indexes) {
        if (m_game.isTimerEnabled()) {
            for (int i = 0; i < indexes.length; i++) {
                // Each glyph is a 48x48 cell picked at x = index * 48 in the font image, drawn
                // 42x52 and spaced 38 apart so neighbours overlap by 4.
                m_batch.draw(Assets.lcdFontImage, i * 38 + x, y, 42, 52,
                        indexes[i] * 48, 0, 48, 48, false, false);
            }
        }
    }

    public void paintInterpolatedCoin(Token token, Vector2 sourcePosition,
            Vector2 targetPosition, float position) {
        // Linear blend: position 0 gives the source, 1 the target, 0.25 gives 75% source plus 25%
        // target; values outside 0..1 extrapolate.
        float posX = (1 - position) * sourcePosition.x + targetPosition.x
                * position;
        float posY = (1 - position) * sourcePosition.y + targetPosition.y
                * position;
        paintToken(token, posX, posY);
    }

    public void paintToken(Token token, float posX, float posY) {
        Texture tokenImage = (token.getColor() == Token.TokenColor.BLUE) ? Assets.blueTokenImage
                : Assets.redTokenImage;
        // Centers the token on the given point; m_tokenSize / 2 is integer division, so a size of
        // 64 draws at posX - 32.
        m_batch.draw(tokenImage, posX - m_tokenSize / 2, posY - m_tokenSize
                / 2, m_tokenSize, m_tokenSize);
    }

    public void drawExplosion(Square square, float animationProgress) {
        float centerX = getSquareCenterX(square);
        float centerY = getSquareCenterY(square);

        Animation anim = Assets.explosionAnimation;
        // The progress value is used as the animation's state time, so the frame depends on its
        // frame duration and play mode.
        TextureRegion keyFrame = (TextureRegion) anim.getKeyFrame(animationProgress);

        m_batch.setColor(1, 1, 1, 1);

        m_batch.enableBlending();
        // 400x400 frame centered on the square's center.
        m_batch.draw(keyFrame, centerX - 200, centerY - 200, 400, 400);
    }

    public Square getSquareAt(float posX, float posY) {
        // Shifts to grid-relative coordinates; y is negated below because rows increase downward.
        posX -= m_boardUpperleft.x;
        posY -= m_boardUpperleft.y;
        float squareFullWidth = 574 / m_board.getWidth();
        float squareFullHeight = 574 / m_board.getHeight();

        // Example: world (0, 0) on a 4x4 board becomes (288, -288), giving square (2, 2); points
        // outside the grid give indexes below 0 or at least the width, passed unchanged to
        // getSquare.
        int squareX = (int) Math.floor(posX / squareFullWidth);
        int squareY = (int) Math.floor(-posY / squareFullHeight);
        return m_board.getSquare(squareX, squareY);
    }

    public void getTokenLocation(Token token, Vector2 result) {
        float posX = 0, posY = 0;

        if (!token.isUsed()) {
            // unused tokens wait off screen, above for the computer, below for the player
            posX = 0;
            posY = m_game.getCamera().viewportHeight
                    * 0.75f
                    * ((token.getColor().equals(Token.COMPUTER_COLOR)) ? 1 : -1);
        } else {
            Square square = token.getSquare();
            posX = getSquareCenterX(square);
            posY = getSquareCenterY(square);

            // Tokens sharing a square are nudged by their index in its content so they don't
            // overlap; one token, or more than four, stays centered. With two, index 0 moves by
            // (-8, +12) and the other by (+12, -12).
            switch (square.getTokenCount()) {
            case 2:
                if (square.getContent().indexOf(token) == 0) {
                    posX -= 8;
                    posY += 12;
                } else {
                    posX += 12;
                    posY -= 12;
                }
                break;
            case 3:
                if (square.getContent().indexOf(token) == 0) {
                    posX -= 8;
                    posY += 16;
                } else if (square.getContent().indexOf(token) == 1) {
                    posX += 20;
                    posY -= 4;
                } else if (square.getContent().indexOf(token) == 2) {
                    posX -= 16;
                    posY -= 16;
                }
                break;
            case 4:
                if (square.getContent().indexOf(token) == 0) {
                    posX -= 12;
                    posY += 18;
                } else if (square.getContent().indexOf(token) == 1) {
                    posX += 22;
                    posY -= 6;
                } else if (square.getContent().indexOf(token) == 2) {
                    posX -= 9;
                    posY -= 11;
                } else if (square.getContent().indexOf(token) == 3) {
                    posX += 14;
                    posY += 16;
                }
                break;
            }
        }

        result.set(posX, posY);
    }

    private float getSquareCenterY(Square square) {
        int squareY = square.getY();
        float squareHeight = 574 / m_board.getHeight();
        // Example: 4x4 board, row 0 gives 288 - 0.5 * 574 / 4, near 216.
        float posY = m_boardUpperleft.y - (squareY + 0.5f) * squareHeight;
        return posY;
    }

    private float getSquareCenterX(Square square) {
        int squareX = square.getX();
        float squareWidth = 574 / m_board.getWidth();
        // Same layout horizontally, moving right from the corner's x.
        float posX = m_boardUpperleft.x + (squareX + 0.5f) * squareWidth;
        return posX;
    }

    @Override
    public void resize(int arg0, int arg1) {
    }

    @Override
    public void show() {
    	// Ads are refreshed and shown while this screen is visible and hidden again by hide.
    	m_game.refreshAds();
    	m_game.showAds(true);
    }

    @Override
    public void hide() {
        m_game.showAds(false);
    }

    /**
     * Exchanges references only; no board content is copied.
     */
    public void swapBoards() {
        Board tmpBoard = m_board;
        m_board = m_backupBoard;
        m_backupBoard = tmpBoard;
    }

    protected void initBackupBoard() {
        // Copies live into backup, never the other way.
        m_board.copyTo(m_backupBoard);
    }

    @Override
    public void pause() {
        // Only the active state receives lifecycle calls; the other states get no pause, resume or
        // dispose from here.
        m_gameState.pause();

    }

    @Override
    public void resume() {
        m_gameState.resume();
    }

    @Override
    public void dispose() {
        m_gameState.dispose();
    }

}
