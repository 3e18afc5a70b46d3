/*
 * Holds the one item id RewardType.SILVER_BARS matches, copied from a static array filled at class
 * load.
 */
package lorrira.tasks;

import java.util.ArrayList;

class SilverBarIds extends ArrayList<Integer> {

    private static int[] ids;

    static {
        initIds();
    }

    SilverBarIds() {
        add(ids[0]);
    }

    private static void initIds() {
        ids = new int[1];
        ids[0] = 2356;
    }
}
