/*
 * Pairs a y and x coordinate; the constructor takes y first.
 */
package Common;

public class ErrorPosition {
    public int y;
    public int x;
    public ErrorPosition(int y, int x) {
        this.y = y;
        this.x = x;
    }
}
