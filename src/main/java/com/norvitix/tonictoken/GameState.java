/*
 * Base for the game screen's modes: each reads the screen's game on construction and receives
 * enter, exit, update, paint and lifecycle calls.
 */
package com.norvitix.tonictoken;

public abstract class GameState {
    protected TonicTokenGame m_game;

    public GameState(GameScreen gameScreen) {
        this.m_game = gameScreen.getGame();
    }

    public abstract void exit();

    public abstract void update(float deltaTime);

    public abstract void paint();

    public abstract void enter();

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();
}
