/*
 * Groups x and y start and end bounds as four package-visible ints.
 */
package Common;

    class BlockRange {

        int xStart, xEnd;
        int yStart, yEnd;
    }
