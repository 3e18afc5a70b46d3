package lorrira.tasks;

import java.util.ArrayList;

class ConstantIdListB extends ArrayList<Integer> {
   private static int[] values;

   ConstantIdListB() {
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
