/*
 * Holds the two item ids RewardType.COAL_AND_IRON_ORE matches, in array order: a literal, then one
 * computed bitwise at class load.
 */
package lorrira.tasks;

import java.util.ArrayList;

class CoalAndIronOreIds extends ArrayList<Integer> {

    private static int[] ids;

    static {
        initIds();
    }

    CoalAndIronOreIds() {
        add(ids[0]);
        add(ids[1]);
    }

    private static void initIds() {
        ids = new int[2];
        ids[0] = 454;
        ids[1] = -(~0x1108 & 0x774f) & (~0 & 0x67ff);
    }
}
