import processing.core.PApplet;
import processing.core.PFont;

/**
 * Draws a crescent: a filled circle that follows the mouse, with two fixed tangent circles painted
 * over it in the background colour.
 */
public class Drepanoide extends PApplet {

    int bgFill;
    int primaryFill;
    int secondaryFill;
    int primaryStroke;
    int secondaryStroke;
    int letterColor;

    int areaWidth;
    int areaHeight;

    float centerX;
    float centerY;

    // Coordinate / posizioni degli elementi principali
    float leftCircleX;      // centro cerchio sinistro (O)
    float pointAX;          // punto A sul cerchio sinistro
    float pointAY;
    float rightCircleX;     // centro cerchio destro (O')
    float pointA1X;         // punto A'
    float movingCircleX;    // centro del cerchio mobile (disegnato)


    // Parametri circolari
    float circleRadius;
    float circleDistance;

    PFont letterFont;

    public void setup() {
        size(500, 350);
        // Sizes given to ellipse() are radii, so the circles have radius circleRadius and the
        // markers radius 2.
        ellipseMode(RADIUS);
        smooth();
        letterFont = loadFont("C16.vlw");
        textFont(letterFont);
        textAlign(CENTER);
        bgFill = color(255, 255, 255);
        primaryFill = color(0, 0, 0);
        primaryStroke = color(0);
        secondaryFill = color(0, 255, 0, 50);
        secondaryStroke = color(0, 255, 0);
        letterColor = color(0, 0, 255);
        areaWidth = width;
        areaHeight = height;
        // At 500 px wide, the distance is 200 and the radius 100, with centres at 150 and 350, so
        // the fixed circles touch at centerX.
        circleDistance = areaWidth * 0.40f;
        circleRadius = circleDistance / 2;
        centerX = areaWidth / 2;
        centerY = areaHeight * 0.66f;
        leftCircleX = centerX - circleRadius;
        rightCircleX = centerX + circleRadius;
        // Frames are drawn only by redraw() in the mouse handlers.
        noLoop();
    }

    public void mousePressed() {
        redraw();
    }

    public void mouseMoved() {
        redraw();
    }

    public void mouseDragged() {
        redraw();
    }

    public void mouseReleased() {
        redraw();
    }

    public void draw() {
        aggiorna();
        background(bgFill);
        smooth();
        noStroke();
        fill(primaryFill);
        ellipse(movingCircleX, pointAY, circleRadius, circleRadius); // disegniamo il cerchio mobile

        // le due circonferenze fisse, riempite col colore di sfondo, ritagliano il cerchio mobile
        stroke(bgFill);        // colore stroke uguale allo sfondo
        strokeWeight(2);       // linea nitida
        fill(bgFill);          // riempiamo con il colore di background così "cancelliamo" la zona interna
        // These must come after the moving circle, so that only the crescent of it stays visible.
        ellipse(leftCircleX, centerY, circleRadius, circleRadius);
        ellipse(rightCircleX, centerY, circleRadius, circleRadius);

        if (mousePressed) {
            strokeWeight(1);
            stroke(secondaryStroke);
            fill(bgFill);
            ellipse(leftCircleX, centerY, circleRadius, circleRadius);
            ellipse(rightCircleX, centerY, circleRadius, circleRadius);

            strokeWeight(2);

            stroke(secondaryStroke);
            fill(secondaryFill);
            // A A' O' O is a parallelogram, since A' lies circleDistance to the right of A.
            quad(pointAX, pointAY, pointA1X, pointAY, rightCircleX, centerY, leftCircleX, centerY);

            // Evidenziamo i centri e i punti A, A' e scriviamo le lettere
            stroke(letterColor);
            fill(letterColor);
            ellipse(leftCircleX, centerY, 2, 2);      // O
            ellipse(rightCircleX, centerY, 2, 2);     // O'
            ellipse(pointAX, pointAY, 2, 2);          // A
            ellipse(pointA1X, pointAY, 2, 2);         // A'
            text("O", leftCircleX, centerY + 20);
            text("O'", rightCircleX, centerY + 20);
            text("A", pointAX - 20, pointAY - 20);
            text("A'", pointA1X + 20, pointAY - 20);
        }
    }

    /**
     * mouseX is clamped to 150..350, keeping the acos argument within [-1, 1]. sin(acos) is never
     * negative, so A stays on the upper half; mouseX 250 gives A = (150, centerY - 100). The
     * moving centre equals the clamped mouseX, and A and A' are the ends of its horizontal
     * diameter.
     */
    public void aggiorna() {
        // mousePos è limitato in orizzontale tra centerX-circleRadius e centerX+circleRadius
        float mousePos = constrain(mouseX, centerX - circleRadius, centerX + circleRadius);

        // Punto A (sul cerchio sinistro)
        pointAX = mousePos - circleRadius;
        // A' (punto sul cerchio destro alla stessa altezza di A)
        pointA1X = pointAX + circleDistance;

        // Calcolo altezza A con intersezione del cerchio sinistro
        pointAY = centerY - circleRadius * sin(acos((leftCircleX - pointAX) / circleRadius));

        // Centro del cerchio mobile, un raggio a destra di A (stesso raggio)
        movingCircleX = pointAX + circleRadius;
    }

    static public void main(String[] passedArgs) {
        PApplet.main(new String[]{"--bgcolor=#F0F0F0", "Drepanoide"});
    }
}
