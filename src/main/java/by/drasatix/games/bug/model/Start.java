/*
 * The bug's starting piece, shown as "S" in the grid's text dump.
 */
package by.drasatix.games.bug.model;

public class Start extends Pice{
	
	
	public String toString() {
		
		return "S";
	}

}
