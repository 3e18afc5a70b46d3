package lorrira.tasks;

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
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Stamina handler")
public class StaminaTask extends Task
{
    private static String[] stringTable;
    private final LorriRaPlugin plugin;
    private final LorriRaConfig config;
    private static int[] constants;
    
    static {
        initIntConstants();
        initStringTable();
    }
    
    private static void initIntConstants() {
        (constants = new int[6])[0] = 0;
        constants[1] = 30;
        constants[2] = 60;
        constants[3] = " ".length();
        constants[4] = "  ".length();
        constants[5] = 8;
    }
    
    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }
    
    // Decrypts Base64 data with DES, keyed by the first 8 bytes of a digest of the given key
    private static String decryptDes(final String data, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), StaminaTask.constants[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(StaminaTask.constants[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    @Inject
    StaminaTask(final LorriRaPlugin plugin, final LorriRaConfig config) {
        this.plugin = plugin;
        this.config = config;
    }
    
    public boolean run() {
        final Item stamina = Inventory.getFirst(item -> item.getName().contains(StaminaTask.stringTable[StaminaTask.constants[3]]));
        if (isNull(stamina)) {
            return StaminaTask.constants[0] != 0;
        }
        if (isAtLeast(Movement.getRunEnergy(), StaminaTask.constants[1])) {
            return StaminaTask.constants[0] != 0;
        }
        if (Movement.isStaminaBoosted()) {
            return StaminaTask.constants[0] != 0;
        }
        if (isLessThan(Movement.getRunEnergy(), StaminaTask.constants[2])) {
            stamina.interact(StaminaTask.stringTable[StaminaTask.constants[0]]);
            return StaminaTask.constants[3] != 0;
        }
        return StaminaTask.constants[0] != 0;
    }
    
    private static void initStringTable() {
        (StaminaTask.stringTable = new String[StaminaTask.constants[4]])[StaminaTask.constants[0]] = decryptXor("", "");
        StaminaTask.stringTable[StaminaTask.constants[3]] = decryptDes("", "");
    }
    
    // Base64-decodes the data, then XORs it with the repeating key
    private static String decryptXor(String data, final String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decrypted = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = StaminaTask.constants[0];
        final char[] charArray;
        final int length = (charArray = data.toCharArray()).length;
        int i = StaminaTask.constants[0];
        while (isLessThan(i, length)) {
            final char c = charArray[i];
            decrypted.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(decrypted);
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
}
