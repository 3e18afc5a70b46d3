/*
 * Holds the one item id RewardType.BOWSTRINGS matches, copied from a static array filled at class
 * load.
 */
package lorrira.tasks;

import java.util.ArrayList;

class BowstringIds extends ArrayList<Integer> {

    private static int[] ids;

    static {
        initIds();
    }

    BowstringIds() {
        add(ids[0]);
    }

    private static void initIds() {
        ids = new int[1];
        ids[0] = 1778;
    }
}
