package by.drasatix.games.bug.model;

/**
 * Walks from a start cell toward a finish cell, turning empty cells into RoadPice along the way.
 */
class Pointer {

    final int DIRECTION_RIGHT = 0;
    final int DIRECTION_LEFT = 1;
    final int DIRECTION_UP = 2;
    final int DIRECTION_DOWN = 3;

    Pice current;
    Pice previous;
    Pice finish;
    Pice[][] map;

    private boolean isBuilt = false;

    public Pointer(Pice start, Pice finish, Pice[][] map) {
        this.current = start;
        this.previous = start;
        this.finish = finish;
        this.map = map;
    }

    /**
     * Each call takes one step, or a detour of up to three when a horizontal step is blocked. It
     * closes the vertical gap first, then the horizontal one. The path is marked built only when
     * current's coordinates equal finish's.
     */
    public void move() {
        if (current.getY() == finish.getY()) {

            if (current.getX() == finish.getX()) {
                markAsBuilt();
                return;
            } else if (current.getX() > finish.getX()) {
                moveLeft();
                return;
            } else if (current.getX() < finish.getX()) {
                moveRight();
                return;
            }

        } else if (current.getY() > finish.getY()) {
            moveUp();
            return;
        } else if (current.getY() < finish.getY()) {
            moveDown();
            return;
        }

    }

    private void markAsBuilt() {
        isBuilt = true;
    }

    /**
     * A blocked horizontal step falls back to moveDown's search order, then goes on up to two cells
     * toward the finish, so that the next vertical step comes back past the blocking piece.
     */
    private void moveRight() {
        if (isRightAvailable()) {

            int x = this.current.getX() + 1;
            int y = this.current.getY();

            markPice(x, y);

        } else {
            moveDown();
            for (int i = 0; i < 2 && isRightAvailable(); i++)
                markPice(this.current.getX() + 1, this.current.getY());
        }
    }

    private void moveLeft() {
        if (isLeftAvailable()) {
            int x = this.current.getX() - 1;
            int y = this.current.getY();

            markPice(x, y);
        } else {
            moveDown();
            for (int i = 0; i < 2 && isLeftAvailable(); i++)
                markPice(this.current.getX() - 1, this.current.getY());
        }
    }

    /**
     * direction always starts at DIRECTION_DOWN (3). Each case falls through to the next when
     * blocked, so the order tried is down, left, right, up, and the first open one is taken. If
     * all are blocked, nothing moves.
     */
    private void moveDown() {
        int direction = DIRECTION_DOWN;
        switch (direction) {
        case (DIRECTION_DOWN):
            if (isDownAvailable()) {
                int x = this.current.getX();
                int y = this.current.getY() + 1;
                markPice(x, y);
                break;
            }
            direction = DIRECTION_LEFT;
        case (DIRECTION_LEFT):
            if (isLeftAvailable()) {
                int x = this.current.getX() - 1;
                int y = this.current.getY();
                markPice(x, y);
                break;
            }
            direction = DIRECTION_RIGHT;
        case (DIRECTION_RIGHT):
            if (isRightAvailable()) {
                int x = this.current.getX() + 1;
                int y = this.current.getY();
                markPice(x, y);
                break;
            }
            direction = DIRECTION_UP;
        case (DIRECTION_UP):
            if (isUpAvailable()) {

                int x = this.current.getX();
                int y = this.current.getY() - 1;
                markPice(x, y);
            }
        }

    }

    /**
     * This uses the same fall-through scheme starting upward: up, left, right, then down.
     */
    private void moveUp() {
        int direction = DIRECTION_UP;
        switch (direction) {
        case (DIRECTION_UP):
            if (isUpAvailable()) {
                int x = this.current.getX();
                int y = this.current.getY() - 1;
                markPice(x, y);
                break;
            }
            direction = DIRECTION_LEFT;
        case (DIRECTION_LEFT):
            if (isLeftAvailable()) {
                int x = this.current.getX() - 1;
                int y = this.current.getY();
                markPice(x, y);
                break;
            }
            direction = DIRECTION_RIGHT;
        case (DIRECTION_RIGHT):
            if (isRightAvailable()) {
                int x = this.current.getX() + 1;
                int y = this.current.getY();
                markPice(x, y);
                break;
            }
            direction = DIRECTION_DOWN;
        case (DIRECTION_DOWN):
            if (isDownAvailable()) {
                int x = this.current.getX();
                int y = this.current.getY() + 1;
                markPice(x, y);

            }
        }

    }

    /**
     * current moves to (x, y) only if that cell is empty, in which case a new road is created, or
     * is already road or the finish. Any other piece leaves current where it is, so that step
     * makes no progress.
     */
    private void markPice(int x, int y) {
        Pice next = this.map[x][y];
        if (next == null) {
            current = new RoadPice();
            current.setX(x);
            current.setY(y);
            this.map[x][y] = current;
        } else if (next instanceof RoadPice || next == finish) {
            current = next;
            current.setX(x);
            current.setY(y);
            this.map[x][y] = current;
        }
    }

    /**
     * A neighbour is open when it is inside the grid and is either empty, road or the finish.
     * Other goals and the start block the pointer.
     */
    private boolean isRightAvailable() {
        if (this.current.getX() == Map.XDemention - 1)
            return false;

        if ((this.map[this.current.getX() + 1][this.current.getY()] != null)
                && (!(this.map[this.current.getX() + 1][this.current.getY()] instanceof RoadPice))
                && (this.map[this.current.getX() + 1][this.current.getY()] != finish))
            return false;

        return true;
    }

    private boolean isLeftAvailable() {
        if (this.current.getX() == 0)
            return false;

        if ((this.map[this.current.getX() - 1][this.current.getY()] != null)
                && (!(this.map[this.current.getX() - 1][this.current.getY()] instanceof RoadPice))
                && (this.map[this.current.getX() - 1][this.current.getY()] != finish))
            return false;

        return true;
    }

    private boolean isDownAvailable() {
        if (this.current.getY() == Map.YDemention - 1)
            return false;

        if ((this.map[this.current.getX()][this.current.getY() + 1] != null)
                && (!(this.map[this.current.getX()][this.current.getY() + 1] instanceof RoadPice))
                && (this.map[this.current.getX()][this.current.getY() + 1] != finish))
            return false;

        return true;
    }

    private boolean isUpAvailable() {
        if (this.current.getY() == 0)
            return false;

        if ((this.map[this.current.getX()][this.current.getY() - 1] != null)
                && (!(this.map[this.current.getX()][this.current.getY() - 1] instanceof RoadPice))
                && (this.map[this.current.getX()][this.current.getY() - 1] != finish))
            return false;

        return true;
    }

    public boolean isPathBuilt() {
        return isBuilt;
    }

}
