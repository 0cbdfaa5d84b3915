/*
 * Checks the bug's moves, the map's neighbour lookups, the map builder and the path pointer. Most
 * checks run on a small map placed by hand. put, handMap and bugAt are static so that the canvas
 * test can build the same map. Each neighbour or move check is traced against that layout: row 0
 * holds start, road and true goal, the false goal sits below the road, and one road piece sits
 * alone at the far corner (9,9).
 */
package by.drasatix.games.bug.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The model's rules: the bug's steps, the map's lookups and the builder's roads.
 */
public class ModelTest {

    /**
     * setPice takes only the piece, so its x and y are set before the call.
     */
    static Pice put(Map map, Pice pice, int x, int y) {
        pice.setX(x);
        pice.setY(y);
        map.setPice(pice);
        return pice;
    }

    /** Start (0,0), road (1,0) and (9,9), true goal (2,0), false goal (1,1). */
    public static Map handMap() {
        Map map = new Map();
        // The start is both placed on the grid and registered as the map's start.
        map.setStart(put(map, new Start(), 0, 0));
        put(map, new RoadPice(), 1, 0);
        put(map, new TrueGoal(), 2, 0);
        put(map, new FalseGoal(), 1, 1);
        put(map, new RoadPice(), 9, 9);
        return map;
    }

    public static Bug bugAt(Map map, int x, int y) {
        Bug bug = new Bug();
        bug.setMap(map);
        // The bug's position is the very piece stored at (x, y), so assertSame against map lookups
        // holds.
        bug.setPosition(map.getPice(x, y));
        return bug;
    }

    @Test
    public void bugStepsOntoRoadStartAndGoals() {
        Map map = handMap();
        Bug bug = bugAt(map, 0, 0);
        // Trace: start to road (1,0), back to start, right again, down to the false goal (1,1), up
        // to the road, then right to the true goal (2,0).
        assertEquals(Bug.MOVE_ON_ROAD, bug.right());
        assertSame(map.getPice(1, 0), bug.getPosition());
        assertEquals(Bug.MOVE_ON_START, bug.left());
        assertSame(map.getStart(), bug.getPosition());
        bug.right();
        assertEquals(Bug.MOVE_ON_FALSE_GOAL, bug.down());
        assertEquals(Bug.MOVE_ON_ROAD, bug.up());
        assertEquals(Bug.MOVE_ON_TRUE_GOAL, bug.right());
        assertSame(map.getPice(2, 0), bug.getPosition());
    }

    @Test
    public void bugStaysOnStoneAndAtTheEdges() {
        Map map = handMap();
        Bug bug = bugAt(map, 0, 0);
        // Left and up from (0,0) leave the grid, and down hits the empty (0,1); each returns
        // CANT_MOVE and leaves the bug where it was.
        assertEquals(Bug.CANT_MOVE, bug.left());
        assertEquals(Bug.CANT_MOVE, bug.up());
        assertEquals(Bug.CANT_MOVE, bug.down());
        assertSame(map.getStart(), bug.getPosition());

        bug = bugAt(map, 9, 9);
        // From the corner (9,9), right and down leave the grid, and left hits the empty (8,9).
        assertEquals(Bug.CANT_MOVE, bug.right());
        assertEquals(Bug.CANT_MOVE, bug.down());
        assertEquals(Bug.CANT_MOVE, bug.left());
        assertSame(map.getPice(9, 9), bug.getPosition());
    }

    @Test
    public void mapStoresPiecesAndLooksUpNeighbours() {
        Map map = handMap();
        Pice road = map.getPice(1, 0);
        assertEquals(1, road.getX());
        assertSame(map.getStart(), map.getLeft(road));
        assertSame(map.getPice(2, 0), map.getRight(road));
        assertSame(map.getPice(1, 1), map.getDown(road));
        // Row 0 is the top edge, so up from (1,0) has no neighbour.
        assertNull(map.getUp(road));
        assertNull(map.getLeft(map.getStart()));
        assertNull(map.getDown(map.getStart()));
        Pice corner = map.getPice(9, 9);
        assertNull(map.getRight(corner));
        assertNull(map.getDown(corner));
        assertNull(map.getUp(corner));
    }

    @Test
    public void builtMapHoldsItsPiecesAndRoadsReachTheStart() {
        // Builds 500 maps and checks every one.
        for (int n = 0; n < 500; n++) {
            Map map = new MapBuilder().buildMap();
            Pice start = map.getStart();
            assertTrue(start instanceof Start);
            assertSame(start, map.getPice(start.getX(), start.getY()));

            // Flood from the start through road and count what it reaches.
            boolean[][] seen = new boolean[Map.XDemention][Map.YDemention];
            // The flood counts the start plus every road piece it reaches through road pieces.
            int reached = flood(map, start, seen);
            int roads = 0, goals = 0, falsegoals = 0;
            for (int x = 0; x < Map.XDemention; x++)
                for (int y = 0; y < Map.YDemention; y++)
                    if (map.getPice(x, y) instanceof RoadPice)
                        roads++;
                    else if (map.getPice(x, y) instanceof TrueGoal)
                        goals++;
                    else if (map.getPice(x, y) instanceof FalseGoal)
                        falsegoals++;
            // Reaching roads + 1 pieces means every road connects to the start; with 12 roads the
            // flood must return 13.
            assertEquals(roads + 1, reached);
            assertEquals(1, goals);
            assertEquals(2, falsegoals);
        }
    }

    @Test
    public void pointerGoesAroundAGoalOnTheFinishRowAndEntersTheFinish() {
        // A false goal at (2,0) lies on row 0 between the start (0,0) and the true goal (4,0), so
        // the pointer cannot go straight along the row.
        Map map = new Map();
        map.setStart(put(map, new Start(), 0, 0));
        put(map, new FalseGoal(), 2, 0);
        Pointer pointer = new Pointer(map.getStart(), put(map, new TrueGoal(), 4, 0), map.getMap());
        // The cap of 100 moves makes a pointer that never finishes fail the test instead of
        // hanging it.
        for (int i = 0; i < 100 && !pointer.isPathBuilt(); i++)
            pointer.move();
        assertTrue(pointer.isPathBuilt());
    }

    private int flood(Map map, Pice pice, boolean[][] seen) {
        // Recursion stops at a missing neighbour, an already seen cell, or any piece other than
        // road or start; goals are never counted.
        if (pice == null || seen[pice.getX()][pice.getY()]
                || !(pice instanceof RoadPice || pice instanceof Start))
            return 0;
        // Marking before recursing stops neighbours from counting each other again, so loops in
        // the road end.
        seen[pice.getX()][pice.getY()] = true;
        return 1 + flood(map, map.getLeft(pice), seen) + flood(map, map.getRight(pice), seen)
                + flood(map, map.getUp(pice), seen) + flood(map, map.getDown(pice), seen);
    }

}
