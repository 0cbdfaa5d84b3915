/*
 * Generates a random map by placing two false goals, one true goal and then a start, each on a
 * free cell. It then lays road from the start to every goal with Pointer. The goals are placed
 * before any road, so each path must go around the other goals, which Pointer treats as blocked.
 * Later roads may reuse road cells from earlier ones.
 */
package by.drasatix.games.bug.model;

import java.util.Random;

public class MapBuilder {

    private static final int MAX_RND_SEARCH = 100;
    final int FALSE_GOALS_COUNT = 2;
    final int MAX_BUILD_PATH_STEPS = 100;
    final int MAX_REPEAT_BUILD_PATH = 10;

    public MapBuilder() {
    }

    public Map buildMap() {
        Map map = new Map();

        Pice[] falsegoals = createFalseGoals(map);
        Pice truegoal = createTrueGoal(map);

        Pice start = createStartPosition(map);

        for (int i = 0; i < falsegoals.length; i++) {
            Pice falsegoal = falsegoals[i];
            buildRoad(start, falsegoal, map.getMap());

        }

        buildRoad(start, truegoal, map.getMap());
        return map;
    }

    private void buildRoad(Pice start, Pice goal, Pice[][] map) {

        // Makes up to 10 tries of up to 100 steps each. Every try starts again at start but keeps
        // the road laid by earlier tries. If no try reaches the goal, the road is left unfinished
        // without any error.
        for (int j = 0; j < MAX_REPEAT_BUILD_PATH; j++) {
            Pointer pointer = new Pointer(start, goal, map);

            for (int i = 0; i < MAX_BUILD_PATH_STEPS; i++) {
                pointer.move();
                if (pointer.isPathBuilt())
                    return;
            }
        }
    }

    private Pice createStartPosition(Map map) {
        Pice start = new Start();
        Random rnd = new Random();
        do {
            // The absolute value of the remainder by 9 is 0..8, so randomly placed pieces never
            // land in the last column or row. The loop repeats until the cell is empty.
            start.setX(Math.abs(rnd.nextInt() % (Map.XDemention - 1)));
            start.setY(Math.abs(rnd.nextInt() % (Map.YDemention - 1)));
        } while (!isAvailable(start, map));
        map.setStart(start);

        return start;
    }

    private Pice[] createFalseGoals(Map map) {

        Pice[] goals = new Pice[FALSE_GOALS_COUNT];

        for (int i = 0; i < FALSE_GOALS_COUNT; i++) {

            Pice pice = new FalseGoal();
            Random rnd = new Random();
            int j = 0;
            do {
                j++;
                pice.setX(Math.abs(rnd.nextInt() % (Map.XDemention - 1)));
                pice.setY(Math.abs(rnd.nextInt() % (Map.YDemention - 1)));

            } while (!isAvailable(pice, map) || j > MAX_RND_SEARCH);

            map.setPice(pice);
            goals[i] = pice;
        }

        return goals;
    }

    /**
     * A cell is free only when the grid holds no piece there.
     */
    private boolean isAvailable(Pice pice, Map map) {
        if (map.getPice(pice.getX(), pice.getY()) == null)
            return true;

        return false;
    }

    private Pice createTrueGoal(Map map) {

        Pice pice = new TrueGoal();
        Random rnd = new Random();
        int i = 0;
        do {
            i++;
            pice.setX(Math.abs(rnd.nextInt() % (Map.XDemention - 1)));
            pice.setY(Math.abs(rnd.nextInt() % (Map.YDemention - 1)));

        } while (!isAvailable(pice, map) || i > MAX_RND_SEARCH);

        map.setPice(pice);

        return pice;
    }

}
