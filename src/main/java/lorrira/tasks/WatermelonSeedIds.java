/*
 * Holds the one item id RewardType.WATERMELON_SEEDS matches, computed bitwise in the static
 * initialiser before any instance is built.
 */
package lorrira.tasks;

import java.util.ArrayList;

class WatermelonSeedIds extends ArrayList<Integer> {
   private static int[] values;

   static {
      initValues();
   }

   private static void initValues() {
      values = new int[1];
      values[0] = -(~5228 & 32637) & (~0 & 32729);
   }

   WatermelonSeedIds() {
      this.add(values[0]);
   }
}
