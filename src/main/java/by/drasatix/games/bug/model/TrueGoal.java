/*
 * The winning goal piece, printed as "T" in the grid's text dump.
 */
package by.drasatix.games.bug.model;

public class TrueGoal extends Pice{

	
	public String toString() {
		
		return "T";
	}
	
}
