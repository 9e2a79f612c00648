/*
 * Launches the Drepanoide sketch in a real window before each test, sends it mouse events through
 * postEvent and checks the colours that get reads back at known points. post notes the current
 * frameCount, posts the event and then blocks in waitForFrame until a later frame has been drawn,
 * so each assertion reads pixels drawn after the event was handled. Each test gets a new sketch,
 * which is disposed with its window afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import processing.core.PApplet;
import processing.event.MouseEvent;

/**
 * Runs the sketch as main does, posts mouse events to it and reads the pixels it draws.
 */
public class DrepanoideTest {

    /**
     * Colours are full-alpha ARGB ints, as get returns them, so they can be compared to pixels
     * with assertEquals.
     */
    static final int WHITE = 0xFFFFFFFF;
    static final int BLACK = 0xFF000000;
    static final int BLUE = 0xFF0000FF;

    Drepanoide sketch;

    @Before
    public void start() throws InterruptedException {
        sketch = new Drepanoide();
        PApplet.runSketch(new String[]{"--bgcolor=#F0F0F0", "Drepanoide"}, sketch);
        waitForFrame(1); // frame 1 is setup(), frame 2 the first draw()
    }

    @After
    public void close() {
        sketch.dispose();
        sketch.frame.dispose();
    }

    /**
     * Polls every 20 ms up to 500 times, about ten seconds, and fails the test if frameCount never
     * rises above seen.
     */
    void waitForFrame(int seen) throws InterruptedException {
        for (int i = 0; i < 500 && sketch.frameCount <= seen; i++) {
            Thread.sleep(20);
        }
        assertTrue("the sketch drew no new frame", sketch.frameCount > seen);
    }

    void post(int action, int x, int y) throws InterruptedException {
        int seen = sketch.frameCount;
        // The event has no native object, no modifiers, the left button and a click count of one.
        sketch.postEvent(new MouseEvent(null, System.currentTimeMillis(), action, 0, x, y, PApplet.LEFT, 1));
        waitForFrame(seen);
    }

    @Test
    public void startShowsAnEmptyWhiteWindow() {
        assertEquals(500, sketch.width);
        assertEquals(350, sketch.height);
        // The moving circle lies under the left fixed circle.
        assertEquals(WHITE, sketch.get(150, 231));
        assertEquals(WHITE, sketch.get(250, 131));
    }

    @Test
    public void moveDrawsTheCrescentAtTheMouse() throws InterruptedException {
        post(MouseEvent.MOVE, 250, 100);
        assertEquals(BLACK, sketch.get(250, 131));
        assertEquals(BLACK, sketch.get(250, 40));
        assertEquals(WHITE, sketch.get(150, 231));
        assertEquals(WHITE, sketch.get(350, 231));
    }

    @Test
    public void pressShowsTheConstruction() throws InterruptedException {
        post(MouseEvent.MOVE, 250, 100);
        post(MouseEvent.PRESS, 250, 100);
        assertEquals(BLUE, sketch.get(150, 231)); // O
        assertEquals(BLUE, sketch.get(350, 231)); // O'
        assertEquals(BLUE, sketch.get(150, 131)); // A
        assertEquals(BLUE, sketch.get(350, 131)); // A'
        // Only a greenish cast is required here, with green above red, not an exact fill colour.
        int tint = sketch.get(200, 200);
        assertTrue(sketch.green(tint) > sketch.red(tint));
        assertTrue("no letter A", hasBlue(125, 100, 135, 115));
    }

    @Test
    public void dragMovesTheConstruction() throws InterruptedException {
        post(MouseEvent.PRESS, 250, 100);
        post(MouseEvent.DRAG, 300, 100);
        // Traced: 100 sin 120° is about 86.6, so 231 - 86.6 gives about 144.
        assertEquals(BLUE, sketch.get(400, 144)); // A' = (400, 231 - 100 sin 120°)
        assertEquals(BLACK, sketch.get(300, 60));
    }

    @Test
    public void mouseXIsClampedToTheFixedCentres() throws InterruptedException {
        post(MouseEvent.PRESS, 480, 100);
        assertEquals(BLUE, sketch.get(450, 231)); // A' at 350 + radius
        post(MouseEvent.DRAG, 10, 100);
        assertEquals(BLUE, sketch.get(50, 231)); // A at 150 - radius
    }

    /**
     * Scans the rectangle, both ends inclusive, and returns on the first strongly blue, low-red
     * pixel, so antialiased letter edges still count; it returns false if x0 > x1 or y0 > y1.
     */
    boolean hasBlue(int x0, int y0, int x1, int y1) {
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                int c = sketch.get(x, y);
                if (sketch.blue(c) > 200 && sketch.red(c) < 100) {
                    return true;
                }
            }
        }
        return false;
    }
}
