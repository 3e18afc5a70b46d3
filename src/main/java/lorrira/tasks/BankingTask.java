package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Bank.WithdrawMode;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(
   name = "Banking",
   priority = 15,
   blocking = true
)
public class BankingTask extends Task {
   private final LorriRaConfig config;
   private Player player;
   private final LorriRaPlugin plugin;
   private final RewardTracker tracker;
   private static int[] constants;
   private static String[] strings;

   // Base64-decodes the text, then XORs each character with the repeating key.
   private static String decryptXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = constants[0];

      while(isLess(index, length)) {
         char c = chars[index];
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         ++index;
         if ((37 + 95 - 104 + 76 ^ 2 + 105 - 17 + 42) >= 0) {
            continue;
         }

         return null;
      }

      return String.valueOf(result);
   }

   // Decrypts Base64 text with DES, keyed by the first bytes of the hashed key.
   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public boolean run() {
      this.player = Players.getLocal();
      if (isNull(this.player)) {
         return constants[0] != 0;
      } else if (!this.plugin.getEnabled()) {
         return constants[0] != 0;
      } else {
         int[] foodIds = new int[constants[1]];
         foodIds[constants[0]] = this.config.food().getItemId();
         Item food = Inventory.getFirst(foodIds);
         if (isNotNull(food) && notEqual(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS))) {
            String[] actions = new String[constants[2]];
            actions[constants[0]] = strings[constants[0]];
            actions[constants[1]] = strings[constants[1]];
            food.interact(actions);
            sleep(constants[3]);
            return constants[1] != 0;
         } else if (this.config.healInBank() && Bank.isOpen() && notEqual(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS))) {
            double foodNeeded = (double)(Skills.getLevel(Skill.HITPOINTS) - Skills.getBoostedLevel(Skill.HITPOINTS)) / this.config.food().getHealAmount();
            int amount = (int)Math.ceil(foodNeeded);
            Bank.withdraw(this.config.food().getItemId(), amount, WithdrawMode.ITEM);
            sleep(constants[1]);
            return constants[1] != 0;
         } else {
            if (this.plugin.getSetup().matchesInventory() && (!this.config.healInBank() || isAtLeast(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS)))) {
               if (Bank.isOpen()) {
                  Bank.close();
                  sleep(constants[1]);
                  return constants[1] != 0;
               } else if (!Bank.isOpen()) {
                  if (!this.plugin.getStartArea().contains(this.player)) {
                     Movement.walkTo(this.plugin.getStartArea());
                     return constants[1] != 0;
                  } else {
                     this.plugin.setEnabled(constants[0] != 0);
                     return constants[0] != 0;
                  }
               }
            }

            if (Bank.isOpen()) {
               this.plugin.getSetup().withdraw();
               sleep(constants[4]);
               return constants[1] != 0;
            }

            BankLocation bank = BankLocation.getNearest();
            if (isLess(bank.getArea().distanceTo2D(this.player.getWorldArea()), constants[5])) {
               TileObject bankObject = TileObjects.getNearest(object -> {
                  if (object.getName().contains(strings[constants[4]])) {
                     String[] actions = new String[constants[1]];
                     actions[constants[0]] = strings[constants[6]];
                     return object.hasAction(actions);
                  } else {
                     return constants[0] != 0;
                  }
               });
               if (isNull(bankObject)) {
                  System.out.print(strings[constants[2]]);
                  this.plugin.forceStop();
               }

               if (isNotNull(bankObject) && !this.player.isMoving()) {
                  bankObject.interact(strings[constants[3]]);
                  return constants[1] != 0;
               } else {
                  return constants[0] != 0;
               }
            } else {
               Movement.walkTo(bank);
               return constants[1] != 0;
            }
         }
      }
   }

   @Inject
   public BankingTask(LorriRaPlugin plugin, LorriRaConfig config, RewardTracker tracker) {
      this.config = config;
      this.tracker = tracker;
      this.plugin = plugin;
   }

   private static void initConstants() {
      constants = new int[8];
      constants[0] = (201 ^ 129 ^ (216 ^ 179)) & (93 ^ 9 ^ (217 ^ 174) ^ -1);
      constants[1] = 1;
      constants[2] = constants[1] << constants[1];
      constants[3] = constants[2] + constants[1];
      constants[4] = 4;
      constants[5] = 8;
      constants[6] = 5;
      constants[7] = 6;
   }

   private static void initStrings() {
      strings = new String[constants[7]];
      strings[constants[0]] = decryptXor("", "");
      strings[constants[1]] = decryptXor("", "");
      strings[constants[2]] = decryptDes("", "");
      strings[constants[3]] = decryptDes("", "");
      strings[constants[4]] = decryptXor("", "");
      strings[constants[6]] = decryptDes("", "");
   }

   static {
      initConstants();
      initStrings();
   }

   private static boolean isLess(int first, int second) {
      return first < second;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isAtLeast(int first, int second) {
      return first >= second;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean notEqual(int first, int second) {
      return first != second;
   }
}
