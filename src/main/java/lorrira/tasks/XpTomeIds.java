/*
 * Holds the seven item ids that RewardType.XP_TOME matches and that ClaimBankTomesTask treats as
 * tomes. Each is computed by a bitwise expression once at class load, and each instance copies all
 * seven in array order.
 */
package lorrira.tasks;

import java.util.ArrayList;

class XpTomeIds extends ArrayList<Integer> {
   private static int[] values;

   static {
      initValues();
   }

   XpTomeIds() {
      this.add(values[0]);
      this.add(values[1]);
      this.add(values[2]);
      this.add(values[3]);
      this.add(values[4]);
      this.add(values[5]);
      this.add(values[6]);
   }

   private static void initValues() {
      values = new int[7];
      values[0] = -(~5220 & 30206) & (~0 & 32767);
      values[1] = -(~5292 & 21949) & (~0 & 24447);
      values[2] = ~386 & 8171;
      values[3] = -(~6272 & 6530) & (~8192 & 16243);
      values[4] = ~24712 & 32491;
      values[5] = ~16 & 7804;
      values[6] = -(98 + 8 - 82 + 115) & (~16640 & 24575);
   }
}
