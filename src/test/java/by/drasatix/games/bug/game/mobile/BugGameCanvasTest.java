/*
 * Drives the MIDlet's canvas under MicroEmulator's headless device and checks what it paints by
 * reading pixels back. Reference colours are read once from the centre pixel of each resource
 * image. Each test gets a fresh MIDlet and its canvas, and often swaps in ModelTest's hand-built
 * map and bug. It then presses keys translated from game actions, paints into an off-screen image,
 * and compares the centre pixel of each 15-pixel cell with the expected colour.
 */
package by.drasatix.games.bug.game.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import by.drasatix.games.bug.model.Map;
import by.drasatix.games.bug.model.ModelTest;
import by.drasatix.games.bug.model.Pice;
import by.drasatix.games.bug.model.RoadPice;
import by.drasatix.games.bug.model.Start;
import by.drasatix.games.bug.model.TrueGoal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Start, moves, faces, new map and Exit through the canvas that the MIDlet builds, under
 * MicroEmulator's headless device.
 */
public class BugGameCanvasTest {

    /**
     * Centre-pixel RGB of each resource image, with alpha masked off, filled in once by device().
     */
    private static int STONE, GRASS, ROSE, BAD_FLOWER, BUG, SMILE, SAD;

    private BugGameMIDLET midlet;
    private BugGameCanvas canvas;

    @BeforeClass
    public static void device() throws IOException {
        // The headless device has to exist before any Image or Display call, which is why the
        // colours are read only after it starts.
        Headless.main(new String[0]);
        STONE = color("/Stone4.jpg");
        GRASS = color("/grass.jpg");
        ROSE = color("/rose.jpg");
        BAD_FLOWER = color("/badflower.png");
        BUG = color("/Bug.png");
        SMILE = color("/SMILE.jpg");
        SAD = color("/SadFace.jpg");
    }

    @Before
    public void midlet() {
        midlet = new BugGameMIDLET();
        // Tests use the canvas the MIDlet built itself, so they exercise its real wiring.
        canvas = midlet.gCanvas;
    }

    private static int color(String name) throws IOException {
        Image img = Image.createImage(name);
        // One pixel at the image centre serves as that image's signature colour when matching
        // painted cells.
        return pixel(img, img.getWidth() / 2, img.getHeight() / 2);
    }

    private static int pixel(Image img, int x, int y) {
        int[] rgb = new int[1];
        img.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The mask drops alpha, so the comparisons are on RGB only.
        return rgb[0] & 0xFFFFFF;
    }

    private Image screen() {
        // Painting into an off-screen image of the canvas's size lets the test read pixels without
        // a real screen.
        Image img = Image.createImage(canvas.getWidth(), canvas.getHeight());
        canvas.paint(img.getGraphics());
        return img;
    }

    /** The centre of cell (x, y) as painted. */
    private int cell(Image img, int x, int y) {
        // Cells are 15 pixels square, and +7 picks the centre; cell (2,1) is sampled at origin X +
        // 37, origin Y + 22.
        return pixel(img, canvas.GAME_ORIGIN_X + x * 15 + 7, canvas.GAME_ORIGIN_Y + y * 15 + 7);
    }

    private void press(int action) {
        // Goes through getKeyCode so the press matches whatever key the device maps to that game
        // action.
        canvas.keyPressed(canvas.getKeyCode(action));
    }

    /** ModelTest's map, with the bug on its start (0,0). */
    private void handMap() {
        canvas.map = ModelTest.handMap();
        canvas.bug = ModelTest.bugAt(canvas.map, 0, 0);
    }

    @Test
    public void startShowsTheCanvasAndDrawsTheMaze() throws Exception {
        midlet.startApp();
        // Polls for up to 100 × 20 ms, two seconds in all, because the display may switch to the
        // canvas after startApp returns.
        for (int i = 0; i < 100 && Display.getDisplay(midlet).getCurrent() != canvas; i++)
            Thread.sleep(20);
        assertSame(canvas, Display.getDisplay(midlet).getCurrent());

        PrintStream out = System.out;
        ByteArrayOutputStream dump = new ByteArrayOutputStream();
        // Captures standard output while painting; the finally block restores it so later output
        // is not swallowed.
        System.setOut(new PrintStream(dump, true));
        Image img;
        try {
            img = screen();
        } finally {
            System.setOut(out);
        }

        Pice[][] map = canvas.map.getMap();
        StringBuffer column = new StringBuffer();
        for (int y = 0; y < Map.YDemention; y++)
            column.append(map[0][y] == null ? "-" : map[0][y].toString());
        // The captured output must begin with column 0 read top to bottom, using "-" for an empty
        // cell and the piece's toString otherwise.
        assertTrue(dump.toString().startsWith(column.toString()));

        Pice bug = canvas.bug.getPosition();
        assertSame(canvas.map.getStart(), bug);
        for (int x = 0; x < Map.XDemention; x++) {
            for (int y = 0; y < Map.YDemention; y++) {
                Pice p = map[x][y];
                // The bug's cell wins over its piece, an empty cell expects stone, and Start is
                // tested ahead of RoadPice so the start cell expects pure red.
                int expected = p == bug ? BUG : p == null ? STONE : p instanceof Start ? 0xFF0000
                        : p instanceof RoadPice ? GRASS : p instanceof TrueGoal ? ROSE : BAD_FLOWER;
                assertEquals("cell " + x + "," + y, expected, cell(img, x, y));
            }
        }
    }

    @Test
    public void arrowsMoveTheBugAlongRoadNotIntoStone() {
        handMap();
        // From (0,0), DOWN hits the empty (0,1) and does nothing. RIGHT then moves onto the road
        // at (1,0), leaving the start red and (0,1) stone.
        press(Canvas.DOWN);
        press(Canvas.RIGHT);
        Image img = screen();
        assertEquals(BUG, cell(img, 1, 0));
        assertEquals(0xFF0000, cell(img, 0, 0));
        assertEquals(STONE, cell(img, 0, 1));
    }

    @Test
    public void roseShowsTheSmile() {
        handMap();
        press(Canvas.RIGHT);
        // Two steps right reach the true goal at (2,0); the smile is expected at both opposite
        // corner cells.
        press(Canvas.RIGHT);
        Image img = screen();
        assertEquals(SMILE, cell(img, 0, 0));
        assertEquals(SMILE, cell(img, 9, 9));
    }

    @Test
    public void badFlowerShowsTheSadFace() {
        handMap();
        press(Canvas.RIGHT);
        // RIGHT to (1,0) and then DOWN onto the false goal at (1,1); the sad face is expected at
        // cell (5,5).
        press(Canvas.DOWN);
        assertEquals(SAD, cell(screen(), 5, 5));
    }

    @Test
    public void fireBuildsANewMapAndClearsTheFace() {
        handMap();
        Map old = canvas.map;
        press(Canvas.RIGHT);
        press(Canvas.RIGHT);
        // FIRE after reaching the goal must replace the map and put the bug on the new map's
        // start.
        press(Canvas.FIRE);
        assertNotSame(old, canvas.map);
        Pice start = canvas.map.getStart();
        assertSame(start, canvas.bug.getPosition());
        assertEquals(BUG, cell(screen(), start.getX(), start.getY()));
    }

    @Test
    public void exitDestroysTheMidlet() {
        // The MIDlet built in @Before is already the current one before Exit is sent.
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
        canvas.commandAction(new Command("Exit", Command.EXIT, 6), canvas);
        assertNull(MIDletBridge.getCurrentMIDlet());
    }

}
