/*
 * A goal piece that shows as "F" in the grid's text dump.
 */
package by.drasatix.games.bug.model;

public class FalseGoal extends Pice {

    public String toString() {
        return "F";
    }

}
