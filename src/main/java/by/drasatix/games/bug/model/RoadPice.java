/*
 * A path cell, shown as "+" when the grid is dumped as text.
 */
package by.drasatix.games.bug.model;

public class RoadPice extends Pice{ 

	
	public String toString() {
		
		return "+";
	}
}
