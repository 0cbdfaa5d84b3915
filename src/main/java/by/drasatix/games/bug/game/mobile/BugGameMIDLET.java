/*
 * Starts the game by making the one canvas current each time startApp runs, passing the MIDlet in
 * so Exit can end it.
 */
package by.drasatix.games.bug.game.mobile;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class BugGameMIDLET extends MIDlet {

    BugGameCanvas gCanvas = new BugGameCanvas(this);

    public BugGameMIDLET() {
    }

    public void startApp() {
        Display.getDisplay(this).setCurrent(gCanvas);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

}
