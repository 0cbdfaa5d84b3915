/*
 * Draws a 10 by 10 grid of map pieces in a 150 pixel square centred on the screen and moves a bug
 * over it in reply to game keys. keyPressed updates the shared map, bug and three flags, then asks
 * for a repaint. paint reads that state to clear the square, show a win or lose face, or draw the
 * cells with the bug on top. FIRE builds a new map and resets the flags, and it is the only way
 * off a face screen.
 */
package by.drasatix.games.bug.game.mobile;

import by.drasatix.games.bug.model.Bug;
import by.drasatix.games.bug.model.FalseGoal;
import by.drasatix.games.bug.model.Map;
import by.drasatix.games.bug.model.MapBuilder;
import by.drasatix.games.bug.model.Pice;
import by.drasatix.games.bug.model.RoadPice;
import by.drasatix.games.bug.model.Start;
import by.drasatix.games.bug.model.TrueGoal;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class BugGameCanvas extends Canvas implements CommandListener {

    public final int CENTER_X = getWidth() / 2;
    public final int CENTER_Y = getHeight() / 2;

    public static final int GAME_WIDTH = 150;
    public static final int GAME_HEIGHT = 150;

    /**
     * These are computed once when the canvas is constructed. On a 240 by 320 screen the game
     * square starts at (45, 85).
     */
    public final int GAME_ORIGIN_X = (getWidth() - GAME_WIDTH) / 2;
    public final int GAME_ORIGIN_Y = (getHeight() - GAME_HEIGHT) / 2;

    MapBuilder mb = new MapBuilder();
    Bug bug = new Bug();
    /**
     * The map is replaced on each FIRE, and the bug is given the new one through setMap.
     */
    Map map;
    /**
     * Starts true so the first paint wipes the game square to white. It is set again whenever the
     * view changes to a face or to a new map.
     */
    private boolean needClear = true;
    /**
     * Once either face flag is set, paint draws only that face until FIRE clears both flags,
     * though moves still reach the bug meanwhile.
     */
    private boolean showSmile;
    private boolean showSad;
    private MIDlet mid;

    public BugGameCanvas(MIDlet mid) {
        this.mid = mid;
        map = mb.buildMap();
        bug.setPosition(map.getStart());
        bug.setMap(map);
        Command exit = new Command("Exit", Command.EXIT, 6);
        addCommand(exit);
        setCommandListener(this);

    }

    public void commandAction(Command command, Displayable displayable) {
        // Any command of EXIT type ends the MIDlet, not only the one added in the constructor.
        if (command.getCommandType() == Command.EXIT)
            mid.notifyDestroyed();

    }

    public void keyPressed(int keyCode) {
        // getGameAction maps the device-specific key code to one of Canvas's game actions such as
        // UP or FIRE.
        int game = getGameAction(keyCode);

        // res stays Bug.CANT_MOVE for FIRE and unmapped keys, so neither face gets shown for them.
        int res = Bug.CANT_MOVE;

        switch (game) {
        case Canvas.FIRE:
            // The new map is random. The bug is put back on its start and handed the new map,
            // since its moves look up neighbours through it.
            map = mb.buildMap();
            bug.setPosition(map.getStart());
            bug.setMap(map);
            needClear = true;
            showSmile = false;
            showSad = false;
            break;
        case Canvas.DOWN:
            res = bug.down();
            break;
        case Canvas.UP:
            res = bug.up();
            break;
        case Canvas.LEFT:
            res = bug.left();
            break;
        case Canvas.RIGHT:
            res = bug.right();
            break;
        default:
            break;

        }
        // Only a step onto a goal changes the view. Road and start moves just repaint the bug in
        // its new cell.
        if (res == Bug.MOVE_ON_TRUE_GOAL) {
            showSmile = true;
            needClear = true;
        } else if (res == Bug.MOVE_ON_FALSE_GOAL) {
            showSad = true;
            needClear = true;
        }
        repaint();

    }

    public void paint(Graphics g) {

        // Each cell is 15 pixels square: 150 / 10.
        final int DM_BOX = GAME_WIDTH / Map.XDemention;
        try {
            // This runs only on the first paint and after a face or a new map is chosen, because
            // needClear is reset right here.
            if (needClear) {
                g.setColor(0xFFFFFF);
                g.fillRect(GAME_ORIGIN_X, GAME_ORIGIN_Y, Map.XDemention * DM_BOX,
                        Map.YDemention * DM_BOX);
                needClear = false;
            }
            // The return skips the grid and the bug, so only the face stays on screen.
            if (showSmile) {
                Image img = Image.createImage("/SMILE.jpg");
                g.drawImage(img, GAME_ORIGIN_X, GAME_ORIGIN_Y, 0);
                return;
            }
            if (showSad) {
                Image img = Image.createImage("/SadFace.jpg");
                g.drawImage(img, GAME_ORIGIN_X, GAME_ORIGIN_Y, 0);
                return;
            }

            // cells is indexed [x][y], so each inner array is one column.
            Pice[][] cells = map.getMap();

            // Dumps the grid as text to standard output on every paint, one column per printed
            // line, using each piece's toString letter and '-' for an empty cell.
            for (int i = 0; i < cells.length; i++) {
                Pice[] pices = cells[i];
                for (int j = 0; j < pices.length; j++) {
                    Pice pice = pices[j];

                    if (pice != null)
                        System.out.print(pice.toString());
                    else
                        System.out.print("-");
                }
                System.out.println("\n\r");
            }

            for (int i = 0; i < cells.length; i++) {
                Pice[] pices = cells[i];
                for (int j = 0; j < pices.length; j++) {
                    Pice pice = pices[j];
                    g.setColor(0x000000);
                    // i is the column and j the row. With DM_BOX at 15, cell (3, 4) is outlined at
                    // the origin plus (45, 60).
                    g.drawRect(GAME_ORIGIN_X + (i * DM_BOX), GAME_ORIGIN_Y + (j * DM_BOX), DM_BOX,
                            DM_BOX);

                    // Empty cells get the stone image, and the bug can't enter them.
                    if (pice == null) {
                        Image img = Image.createImage("/Stone4.jpg");
                        g.drawImage(img, GAME_ORIGIN_X + (i * DM_BOX), GAME_ORIGIN_Y + (j * DM_BOX),
                                0);
                    } else {
                        // These branches use the piece's own coordinates, which match i and j
                        // because Map.setPice and the path builder store each piece at its own x
                        // and y.
                        if (pice instanceof Start) {
                            g.setColor(0xFF0000);
                            g.fillRect(GAME_ORIGIN_X + (pice.getX() * DM_BOX),
                                    GAME_ORIGIN_Y + (pice.getY() * DM_BOX), DM_BOX, DM_BOX);
                        } else if (pice instanceof RoadPice) {
                            g.setColor(0x888888);
                            Image img = Image.createImage("/grass.jpg");
                            g.drawImage(img, GAME_ORIGIN_X + (pice.getX() * DM_BOX),
                                    GAME_ORIGIN_Y + (pice.getY() * DM_BOX), 0);
                        } else if (pice instanceof TrueGoal) {
                            g.setColor(255);
                            Image img = Image.createImage("/rose.jpg");
                            g.drawImage(img, GAME_ORIGIN_X + (pice.getX() * DM_BOX),
                                    GAME_ORIGIN_Y + (pice.getY() * DM_BOX), 0);

                        } else if (pice instanceof FalseGoal) {
                            g.setColor(0x000000);
                            Image img = Image.createImage("/badflower.png");
                            g.drawImage(img, GAME_ORIGIN_X + (pice.getX() * DM_BOX),
                                    GAME_ORIGIN_Y + (pice.getY() * DM_BOX), 0);
                        }
                    }
                }
            }

            // The bug is drawn last so it sits on top of whatever cell it is on, including the red
            // start square.
            Image img = Image.createImage("/Bug.png");
            g.drawImage(img, GAME_ORIGIN_X + (bug.getPosition().getX() * DM_BOX),
                    GAME_ORIGIN_Y + (bug.getPosition().getY() * DM_BOX), 0);

        } catch (Exception e) {
            // A failure such as an image that can't be loaded is printed, and the rest of this
            // paint is skipped.
            e.printStackTrace();
        }
    }

}
