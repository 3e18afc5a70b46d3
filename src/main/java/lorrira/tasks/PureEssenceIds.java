/*
 * Holds the one item id RewardType.PURE_ESSENCE matches, copied from a static array filled at
 * class load.
 */
package lorrira.tasks;

import java.util.ArrayList;

class PureEssenceIds extends ArrayList<Integer> {

    private static int[] ids;

    static {
        initIds();
    }

    PureEssenceIds() {
        add(ids[0]);
    }

    private static void initIds() {
        ids = new int[1];
        ids[0] = 7937;
    }
}
