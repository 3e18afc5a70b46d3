package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

@TaskDesc(
   name = "Drop task"
)
public class DropTask extends Task {
   private final LorriRaPlugin plugin;
   private static String[] strings;
   private static int[] constants;

   private static void initConstants() {
      constants = new int[3];
      constants[0] = (37 ^ 65 ^ 72 ^ 77) & (71 ^ 89 ^ 44 + 13 - -32 + 38 ^ -1);
      constants[1] = 1;
      constants[2] = constants[1] << constants[1];
   }

   private static void initStrings() {
      strings = new String[constants[1]];
      strings[constants[0]] = decryptBlowfish("", "");
   }

   public boolean run() {
      if (!Inventory.isFull()) {
         return constants[0] != 0;
      } else {
         String[] names = new String[constants[1]];
         names[constants[0]] = strings[constants[0]];
         return Inventory.dropAll(names);
      }
   }

   static {
      initConstants();
      initStrings();
   }

   @Inject
   public DropTask(LorriRaPlugin plugin) {
      this.plugin = plugin;
   }

   // Decrypts Base64 text with Blowfish, keyed by the hashed key.
   private static String decryptBlowfish(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
