package com.norvitix.tonictoken;

import com.badlogic.gdx.graphics.Texture;

/**
 * Enumerates a list of known board sizes.  For each board size, we keep the configuration value
 * used to refer to this board size, the width, the height, the board texture, the token size
 * and the average ply.
 */
public enum BoardSize {

    /**
     * The textures are read from Assets once, when the enum is first used. If Assets.load has not
     * run by then, they stay null for good.
     */
    SIZE4x4(4, 4, "4x4", Assets.board4x4Image, 52, 26),
    SIZE5x5(5, 5, "5x5", Assets.board5x5Image, 48, 44);

    private int width;
    private int height;
    private String configValue;
    private Texture boardTexture;
    private int tokenSize;
    private int m_averagePly;

    BoardSize(int width, int height, String configValue, Texture boardTexture, int tokenSize, int averagePly) {
        this.width = width;
        this.height = height;
        this.configValue = configValue;
        this.boardTexture = boardTexture;
        this.tokenSize = tokenSize;
        m_averagePly = averagePly;
    }

    public Texture getBoardTexture() {
        return boardTexture;
    }

    public int getHeight() {
        return height;
    }

    public int getTokenSize() {
        return tokenSize;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Returns null when no size matches, and also for a null value.
     */
    public static BoardSize getSizeForValue(String configValue) {
        for (BoardSize v: BoardSize.values()) {
            if (v.configValue.equals(configValue)) {
                return v;
            }
        }
        return null;
    }

    public int getAveragePly() {
        return m_averagePly;
    }


}
