package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Game;

@TaskDesc(
   name = "Logging out",
   priority = 2147483646,
   blocking = true
)
public class LogoutTask extends Task {
   private final LorriRaConfig config;
   private Player player;
   private static String[] strings;
   private static int[] constants;
   private final LorriRaPlugin plugin;
   private final RewardTracker tracker;

   static {
      initConstants();
      initStrings();
   }

   public boolean run() {
      if (!this.plugin.getBankTomeFound()) {
         return constants[0] != 0;
      } else {
         Player local = Players.getLocal();
         if (!this.plugin.getStartArea().contains(local) && !this.plugin.getEndArea().contains(local)) {
            return constants[0] != 0;
         } else {
            Game.logout();
            System.out.println(strings[constants[0]]);
            return constants[0] != 0;
         }
      }
   }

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
         if (8 - 11 + 106 - 82 <= -1) {
            return null;
         }
      }

      return String.valueOf(result);
   }

   private static boolean isLess(int first, int second) {
      return first < second;
   }

   @Inject
   public LogoutTask(LorriRaPlugin plugin, LorriRaConfig config, RewardTracker tracker) {
      this.config = config;
      this.tracker = tracker;
      this.plugin = plugin;
   }

   private static void initConstants() {
      constants = new int[2];
      constants[0] = 0;
      constants[1] = 1;
   }

   private static void initStrings() {
      strings = new String[constants[1]];
      strings[constants[0]] = decryptXor("", "");
   }
}
