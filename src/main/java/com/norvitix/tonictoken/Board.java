package com.norvitix.tonictoken;

/**
 * A board of squares holding tokens.
 */
public class Board {

    private BoardPool factory;

    /**
     * The dimensions of the board.
     */
    private int width;
    private int height;

    /**
     * The squares.
     */
    private Square[][] squares;

    /**
     * The tokens.
     */
    private Token[] tokens;

    /**
     * Create a new board, with a specified size.
     *
     * @param width
     *      Width for the new board
     * @param height
     *      Height for the new board
     */
    public Board(BoardPool factory, int width, int height) {

        this.factory = factory;

        this.width = width;
        this.height = height;

        // Each square's capacity is its neighbour count: 2 at a corner, 3 on an edge, 4 inside.
        squares = new Square[width][height];
        int tokenCount = 0;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int capacity = 4;
                if (x == 0) capacity--;
                if (y == 0) capacity--;
                if (x == width - 1) capacity--;
                if (y == height - 1) capacity--;
                squares[x][y] = new Square(x, y, capacity);
                tokenCount += capacity;
            }
        }

        // A 4x4 board has 8 + 24 + 16 = 48 capacity, so 49 tokens. A 5x5 board has 80, so 81
        // tokens.
        tokens = new Token[tokenCount + 1];
        for (int i = 0; i < tokenCount + 1; i++) {
            tokens[i] = new Token(i);
        }

    }

    /**
     * Gets the square at the specified board coordinates.
     *
     * @param x
     *      X position of the square.
     * @param y
     *      Y position of the square.
     * @return
     *      The square at the specified coordinates, or null if they are outside the board.
     */
    public Square getSquare(int x, int y) {
        if (x >= 0 && x < width && y >= 0 && y < height) {
            return squares[x][y];
        }
        else {
            return null;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Gets the token with a specified unique index.
     *
     * @param index
     *      The unique index of the token.
     * @return
     *      The token with the specified unique index.
     */
    public Token getTokenWithIndex(int index) {
        // There is no range check; the index must be from 0 to getMaxTokenCount() - 1.
        return tokens[index];
    }


    public int getMaxTokenCount() {
        return tokens.length;
    }

    /**
     * Gets an unused token.
     *
     * @return
     *      Returns null if no such token is available.
     */
    public Token getUnusedToken() {
        // Returns the unused token with the lowest index.
        for (int i = 0; i < tokens.length; i++) {
            if (!tokens[i].isUsed()) {
                return tokens[i];
            }
        }
        return null;
    }

    /**
     * Moves a token to a new position on the board.
     *
     * @param token
     *      The token to move
     * @param x
     *      The new x position
     * @param y
     *      The new y position
     */
    public void moveToken(Token token, int x, int y) {

        // An unused token has no square, so it is only added. x and y are not range-checked.
        if (token.isUsed()) {
            Square sourceSquare = token.getSquare();
            sourceSquare.removeToken(token);
        }
        Square destinationSquare = squares[x][y];
        destinationSquare.addToken(token);
    }

    public void copyTo(Board targetBoard) {

        if (targetBoard.getWidth() != width || targetBoard.getHeight() != height) {
            throw new IllegalArgumentException("Target board must be the same size as source");
        }

        // Tokens are matched by index, which works because boards of equal size have equal token
        // counts.
        for (int i = 0; i < tokens.length; i++) {
            Token sourceToken = getTokenWithIndex(i);
            Token destinationToken = targetBoard.getTokenWithIndex(i);

            sourceToken.copyTo(targetBoard, destinationToken);
        }

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                Square sourceSquare = squares[x][y];
                Square targetSquare = targetBoard.squares[x][y];
                sourceSquare.copyTo(targetBoard, targetSquare);
            }
        }

    }


    public int getTokenCount() {

        int count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Square square = squares[x][y];
                count += square.getTokenCount();
            }
        }

        return count;
    }

    public void dump() {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Square square = squares[x][y];
                String text = " ";
                if (square.getContent().size() > 0) {
                    if (square.getContent().get(0).getColor() == Token.TokenColor.RED) {
                        text = "R";
                    } else {
                        text = "B";
                    }
                }
                System.out.print(text + square.getContent().size());
            }
            System.out.println();
        }
    }

    /**
     * True only when no square is empty and every square's first token has the same colour. Only
     * the first token of each square is checked.
     */
    public boolean isFull() {

        Token.TokenColor color = null;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Square square = squares[x][y];
                if (square.isEmpty()) {
                    return false;
                }

                Token.TokenColor squareColor = square.getContent().get(0).getColor();
                if (color == null) {
                    color = squareColor;
                }
                else if (color != squareColor) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Reads this board and writes every move to a pooled working board. Squares filled during a
     * pass therefore explode only in the next pass. If single is true, only one pass runs.
     */
    public void explode(ExplosionResult explosionResult, boolean single) {

        int explosionCount = 0;

        // Used to keep track of the number of explosions.
        explosionResult.setExplosionCount(explosionCount);

        boolean repeatExplosion;
        boolean eternalExplosion;

        Board workingBoard = factory.obtain();

        // Copy this board into the temporary board.
        // Each pass reads this board, applies the explosions to the temporary board
        // and then copies the temporary board back to this board.
        copyTo(workingBoard);

        do {
            repeatExplosion = false;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    Square square = squares[x][y];

                    // If the square has at least enough tokens to reach capacity, we'll cause an explosion.
                    if (square.getContent().size() >= square.getCapacity()) {

                        // Set a flag to indicate that eventually all of the explosions have finished,
                        // we should repeat the explosion process again.  We may need to do this because,
                        // when we explode other squares, we may add to a square which itself needs to explode.
                        repeatExplosion = true;

                        // The count is a running total over all passes.
                        explosionResult.setExplosionCount(++explosionCount);

                        // Cause the token to explode in the direction of the neighbouring square.
                        for (int tokenIndex = 0; tokenIndex < square.getCapacity(); tokenIndex++) {
                            Token sourceToken = square.getContent().get(tokenIndex);

                            // Here, we move the token to the neighbouring square and switch the
                            // color of all tokens on that square.
                            Square destination = square.getNeighbour(workingBoard, tokenIndex);

                            // Move the existing token on the temporary board.
                            workingBoard.moveToken(workingBoard.getTokenWithIndex(sourceToken.getIndex()), destination.getX(), destination.getY());

                            // Set the colour of all tokens on the neighbouring square to that of the original token.
                            for (Token destinationToken : destination.getContent()) {
                                destinationToken.setColor(sourceToken.getColor());
                            }
                        }
                    }
                }
            }

            // Copy the temporary board back to this board.
            workingBoard.copyTo(this);

            // The limit is 24 explosions on a 4x4 board and 37.5 on a 5x5 board. Past it the loop
            // stops, even if squares are still at capacity.
            if (explosionCount > 1.5 * width * height) {
                // If the number of explosions exceeds a threshold, we have an eternal explosion.
                eternalExplosion = true;
            }
            else {
                eternalExplosion = false;
            }

            // Stop when no more squares explode, when an eternal explosion is detected,
            // or after a single pass when requested.
        } while (repeatExplosion && !eternalExplosion && !single);

        factory.free(workingBoard);

        explosionResult.setEternalExplosion(eternalExplosion);
        // Checked after the final copy back, so it sees the settled board.
        explosionResult.setBoardFull(isFull());
    }
}
