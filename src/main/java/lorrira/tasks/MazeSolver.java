/*
 * Searches a 10 × 10 grid of 0/1 cells with depth-first backtracking for a route of open cells
 * from the top-left cell to the bottom-right cell. solve allocates fresh solution and visited
 * grids, findPath recurses and asks canVisit whether each cell may be entered, and a found route
 * is returned as five rows of the solution grid.
 */
package lorrira.tasks;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Finds a path through a grid maze by backtracking from the top-left cell.
 **/

public class MazeSolver {

    /**
     * Holds the grid size 10, the kept row count 5, the open-cell value 1, zero, the goal index 9
     * and the end row 6; initStrings and GRID_SIZE both read it, so it must be filled first.
     */
    private static int[] constants;

    private static String[] strings;

    static final int GRID_SIZE;

    static {
        initConstants();
        initStrings();
        GRID_SIZE = constants[1];
    }

    private static boolean isNonNegative(int row) {
        return row >= 0;
    }

    private static boolean isZero(int result) {
        return result == 0;
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }

    private static boolean isLess(int x, int y) {
        return x < y;
    }

    /**
     * A cell can be entered only if both indices are in 0..9, the maze holds 1 there and the cell
     * is not yet visited. Bounds are checked first, so out-of-range coordinates never index the
     * arrays, and the low bit of result (1 or 0) gives the boolean.
     */
    public static boolean canVisit(int[][] maze, int row, int col, int[][] visited) {
        int result;
        if (isNonNegative(row) && isLess(row, constants[1])
            && isNonNegative(col) && isLess(col, constants[1])
            && isEqual(maze[row][col], constants[2])
            && isZero(visited[row][col])) {
            result = constants[2];
                } else {
            result = constants[4];
        }
        return (result & 1) != 0;
    }

    /**
     * The goal is (9, 9) with an open cell; it is checked before canVisit and marked in the
     * solution without being marked visited. Any other enterable cell is marked, and its
     * neighbours are tried right, down, up and left, stopping at the first success.
     */
    public static boolean findPath(int[][] maze, int row, int col, int[][] solution, int[][] visited) {
        if (isEqual(row, constants[5]) && isEqual(col, constants[5]) && isEqual(maze[row][col], constants[2])) {
            solution[row][col] = constants[2];
            return (constants[2] & 1) != 0;
        } else if (canVisit(maze, row, col, visited)) {
            solution[row][col] = constants[2];
            visited[row][col] = constants[2];
            if (findPath(maze, row, col + constants[2], solution, visited)
                || findPath(maze, row + constants[2], col, solution, visited)
                || findPath(maze, row - constants[2], col, solution, visited)
                || findPath(maze, row, col - constants[2], solution, visited)) {
                return (constants[2] & 1) != 0;
            }
            // At a dead end only the solution mark is undone and visited stays set, so no later
            // branch of the same solve enters this cell again.
            solution[row][col] = constants[4];
            return (constants[4] & 1) != 0;
        } else {
            return (constants[4] & 1) != 0;
        }
    }

    /**
     * The search starts at (0, 0), and the maze must be at least 10 × 10 because indices up to 9
     * are read.
     */
    public static int[][] solve(int[][] maze) {
        final int[][] solution = new int[constants[1]][constants[1]];
        final int[][] visited = new int[constants[1]][constants[1]];
        if (!findPath(maze, constants[4], constants[4], solution, visited)) {
            // On failure this prints strings[0] and returns an all-zero 5 × 10 grid.
            System.out.print(strings[constants[4]]);
            return new int[constants[0]][constants[1]];
        } else {
            return cropBorder(solution);
        }
    }

    /**
     * Copies solution rows 1 through 5, all ten columns, into crop rows 0 through 4, so rows 0 and
     * 6–9 are dropped; each crop row is its own copy.
     */
    public static int[][] cropBorder(int[][] solution) {
        final int[][] crop = new int[constants[0]][constants[1]];
        for (int row = constants[2]; isLess(row, constants[3]); row++) {
            System.arraycopy(solution[row], constants[4], crop[row - constants[2]], constants[4], constants[1]);
        }
        return crop;
    }

    private static void initStrings() {
        strings = new String[constants[2]];
        strings[constants[4]] = decodeXor("", "");
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = 5;
        constants[1] = 10;
        constants[2] = 1;
        constants[3] = 6;
        constants[4] = 0;
        constants[5] = 9;
    }

    /**
     * Base64-decodes the input as UTF-8, then XORs each character with the secret's characters in
     * turn and wraps round, so with a three-character secret, characters 0, 3 and 6 all use its
     * first character.
     */
    private static String decodeXor(String obfuscated, String secret) {
        String inputString = new String(Base64.getDecoder().decode(obfuscated.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] secretChar = secret.toCharArray();
        int secretPos = constants[4];
        for (char inputChar : inputString.toCharArray()) {
            result.append((char) (inputChar ^ secretChar[secretPos % secretChar.length]));
            secretPos++;
        }
        return String.valueOf(result);
    }
}
