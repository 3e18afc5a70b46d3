/*
 * Holds the one item id RewardType.RAW_LOBSTERS matches, computed by a bitwise expression when the
 * class loads.
 */
package lorrira.tasks;

import java.util.ArrayList;

class RawLobsterIds extends ArrayList<Integer> {
   private static int[] values;

   RawLobsterIds() {
      this.add(values[0]);
   }

   static {
      initValues();
   }

   private static void initValues() {
      values = new int[1];
      values[0] = ~18945 & 19323;
   }
}
