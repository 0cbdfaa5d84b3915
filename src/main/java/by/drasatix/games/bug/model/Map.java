/*
 * Stores a 10 by 10 grid of pieces indexed [x][y], with null meaning an empty cell, plus a
 * reference to the start piece.
 */
package by.drasatix.games.bug.model;

public class Map {

    public static final int XDemention = 10;
    public static final int YDemention = 10;

    /**
     * getMap returns this same array, so the builder's path code writes straight into it.
     */
    Pice[][] map = new Pice[XDemention][YDemention];
    Pice start = new Pice();

    public Pice[][] getMap() {
        return map;
    }

    public Pice getStart() {
        return start;
    }

    public void setPice(Pice pice) {
        // Overwrites whatever is in the cell named by the piece's own coordinates, which must be
        // within 0..9.
        map[pice.getX()][pice.getY()] = pice;
    }

    public Pice getPice(int x, int y) {
        return map[x][y];
    }

    public void setStart(Pice start) {
        this.start = start;
        setPice(this.start);
    }

    /**
     * The neighbour getters return null both at the grid's edge and for an empty cell.
     */
    public Pice getLeft(Pice pice) {
        if (pice.getX() == 0)
            return null;

        return map[pice.getX() - 1][pice.getY()];
    }

    public Pice getRight(Pice pice) {
        if (pice.getX() == XDemention - 1)
            return null;

        return map[pice.getX() + 1][pice.getY()];
    }

    public Pice getUp(Pice pice) {
        if (pice.getY() == 0)
            return null;

        return map[pice.getX()][pice.getY() - 1];
    }

    public Pice getDown(Pice pice) {
        if (pice.getY() == YDemention - 1)
            return null;

        return map[pice.getX()][pice.getY() + 1];
    }

}
