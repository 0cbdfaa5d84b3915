/*
 * Holds the bug's current piece and the map it walks on, and moves it by one cell per call when
 * the neighbour is a piece it may enter. Each move returns a code telling the caller what kind of
 * piece it landed on, or CANT_MOVE if it stayed put.
 */
package by.drasatix.games.bug.model;

public class Bug {

    /**
     * These are the move results. CANT_MOVE is 0 and means position is unchanged.
     */
    public static final int MOVE_ON_ROAD = 1;
    public static final int CANT_MOVE = 0;
    public static final int MOVE_ON_TRUE_GOAL = 2;
    public static final int MOVE_ON_FALSE_GOAL = 3;
    public static final int MOVE_ON_START = 4;

    private Pice position;
    private Map map;

    public void setMap(Map map) {
        this.map = map;
    }

    public Pice getPosition() {
        return position;
    }

    public void setPosition(Pice position) {
        this.position = position;
    }

    /**
     * The edge check comes before getPice so the index never leaves 0..9, and an empty (null) cell
     * acts as a wall. The other three moves do the same, with up lowering y and down raising it.
     */
    public int left() {
        if (this.position.getX() == 0)
            return CANT_MOVE;

        Pice pice = this.map.getPice(this.position.getX() - 1, this.position.getY());
        if (pice != null) {
            return moveNextPice(pice);
        }

        return CANT_MOVE;
    }

    public int right() {
        if (this.position.getX() == Map.XDemention - 1)
            return CANT_MOVE;

        Pice pice = this.map.getPice(this.position.getX() + 1, this.position.getY());
        if (pice != null) {
            return moveNextPice(pice);
        }

        return CANT_MOVE;
    }

    public int up() {
        if (this.position.getY() == 0)
            return CANT_MOVE;

        Pice pice = this.map.getPice(this.position.getX(), this.position.getY() - 1);
        if (pice != null) {

            return moveNextPice(pice);

        }

        return CANT_MOVE;
    }

    public int down() {
        if (this.position.getY() == Map.YDemention - 1)
            return CANT_MOVE;

        Pice pice = this.map.getPice(this.position.getX(), this.position.getY() + 1);
        if (pice != null) {
            return moveNextPice(pice);

        }

        return CANT_MOVE;
    }

    /**
     * Only road, goal and start pieces can be entered. Any other kind of piece returns CANT_MOVE
     * and leaves position as it was.
     */
    private int moveNextPice(Pice pice) {
        if (pice instanceof RoadPice) {
            position = pice;
            return MOVE_ON_ROAD;
        } else if (pice instanceof TrueGoal) {
            position = pice;
            return MOVE_ON_TRUE_GOAL;
        } else if (pice instanceof FalseGoal) {
            position = pice;
            return MOVE_ON_FALSE_GOAL;
        } else if (pice instanceof Start) {
            position = pice;
            return MOVE_ON_START;
        }

        return CANT_MOVE;
    }

}
