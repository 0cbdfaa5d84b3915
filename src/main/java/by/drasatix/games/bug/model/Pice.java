package by.drasatix.games.bug.model;

/**
 * A piece standing on cell (x, y) of the map. Road, start and goals extend it.
 */
public class Pice {

    /**
     * Column and row of the cell; the map's getPice(x, y) and neighbour lookups go by these.
     */
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

}
