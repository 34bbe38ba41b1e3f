/*
 * Pools boards of one fixed size. Each new board keeps a reference to this pool, so Board.explode
 * can obtain and free working copies.
 */
package com.norvitix.tonictoken;

import com.badlogic.gdx.utils.Pool;

public class BoardPool extends Pool<Board> {

    private int         m_width;
    private int         m_height;

    public BoardPool(int width, int height) {
        m_width = width;
        m_height = height;
    }

    @Override
    protected Board newObject() {
        return new Board(this, m_width, m_height);
    }

}
