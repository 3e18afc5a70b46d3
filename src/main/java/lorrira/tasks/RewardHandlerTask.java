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
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "RewardHandlerTask", blocking = true, priority = 10)
public class RewardHandlerTask extends Task {
    private static String[] stringTable;
    private final LorriRaPlugin plugin;
    private final String[] tomeNames;
    private static int[] constants;
    private final LorriRaConfig config;
    
    static {
        initIntConstants();
        initStringTable();
    }
    
    private static void initIntConstants() {
        (constants = new int[18])[0] = (0x17 ^ 0x10);
        constants[1] = 0;
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 6;
        constants[8] = 8;
        constants[9] = 9;
        constants[10] = 274;
        constants[11] = 11;
        constants[12] = 10;
        constants[13] = 12;
        constants[14] = 13;
        constants[15] = 14;
        constants[16] = (92 ^ 83);
        constants[17] = 16;
    }
    
    @Inject
    public RewardHandlerTask(final LorriRaPlugin plugin, final LorriRaConfig config) {
        final String[] tomeNames = new String[RewardHandlerTask.constants[0]];
        tomeNames[RewardHandlerTask.constants[1]] = RewardHandlerTask.stringTable[RewardHandlerTask.constants[1]];
        tomeNames[RewardHandlerTask.constants[2]] = RewardHandlerTask.stringTable[RewardHandlerTask.constants[2]];
        tomeNames[RewardHandlerTask.constants[3]] = RewardHandlerTask.stringTable[RewardHandlerTask.constants[3]];
        tomeNames[RewardHandlerTask.constants[4]] = RewardHandlerTask.stringTable[RewardHandlerTask.constants[4]];
        tomeNames[RewardHandlerTask.constants[5]] = RewardHandlerTask.stringTable[RewardHandlerTask.constants[5]];
        tomeNames[RewardHandlerTask.constants[6]] = RewardHandlerTask.stringTable[RewardHandlerTask.constants[6]];
        tomeNames[RewardHandlerTask.constants[7]] = RewardHandlerTask.stringTable[RewardHandlerTask.constants[7]];
        this.tomeNames = tomeNames;
        this.plugin = plugin;
        this.config = config;
    }
    
    public boolean run() {
        if (!this.config.bankXPTomes() && Inventory.contains(this.tomeNames)) {
            final Item tome = Inventory.getFirst(this.tomeNames);
            if (isNotNull(tome)) {
                tome.interact(RewardHandlerTask.stringTable[RewardHandlerTask.constants[0]]);
                return RewardHandlerTask.constants[2] != 0;
            }
        }
        final String[] array = new String[RewardHandlerTask.constants[2]];
        array[RewardHandlerTask.constants[1]] = RewardHandlerTask.stringTable[RewardHandlerTask.constants[8]];
        if (!Inventory.contains(array)) {
            return RewardHandlerTask.constants[1] != 0;
        }
        final String[] array2 = new String[RewardHandlerTask.constants[2]];
        array2[RewardHandlerTask.constants[1]] = RewardHandlerTask.stringTable[RewardHandlerTask.constants[9]];
        final Item chest = Inventory.getFirst(array2);
        if (isNotNull(chest)) {
            Widget rewardChestInterface;
            if (isNotNull(rewardChestInterface = Widgets.get(RewardHandlerTask.constants[10], RewardHandlerTask.constants[11])) && rewardChestInterface.isVisible()) {
                System.out.println(RewardHandlerTask.stringTable[RewardHandlerTask.constants[12]]);
                rewardChestInterface.interact(RewardHandlerTask.stringTable[RewardHandlerTask.constants[11]]);
                return RewardHandlerTask.constants[2] != 0;
            }
            final int rewardWidgetIndex = this.config.reward().getWidgetIndex();
            Widget itemWidget;
            if (isNotNull(itemWidget = Widgets.get(RewardHandlerTask.constants[10], RewardHandlerTask.constants[7], rewardWidgetIndex))) {
                System.out.println(RewardHandlerTask.stringTable[RewardHandlerTask.constants[13]]);
                itemWidget.interact(RewardHandlerTask.stringTable[RewardHandlerTask.constants[14]]);
                return RewardHandlerTask.constants[2] != 0;
            }
            System.out.println(RewardHandlerTask.stringTable[RewardHandlerTask.constants[15]]);
            chest.interact(RewardHandlerTask.stringTable[RewardHandlerTask.constants[16]]);
            return RewardHandlerTask.constants[2] != 0;
        }
        else {
            return RewardHandlerTask.constants[1] != 0;
        }
    }
    
    // Base64-decodes the data, then XORs it with the repeating key
    private static String decryptXor(String data, final String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decrypted = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = RewardHandlerTask.constants[1];
        final char[] charArray;
        final int length = (charArray = data.toCharArray()).length;
        int i = RewardHandlerTask.constants[1];
        while (isLessThan(i, length)) {
            final char c = charArray[i];
            decrypted.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(decrypted);
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    // Decrypts Base64 data with a key derived from a digest of the given key
    private static String decryptWithDigestKey(final String data, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(RewardHandlerTask.constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    // Decrypts Base64 data with DES, keyed by the first 8 bytes of a digest of the given key
    private static String decryptDes(final String data, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), RewardHandlerTask.constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(RewardHandlerTask.constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static void initStringTable() {
        (RewardHandlerTask.stringTable = new String[RewardHandlerTask.constants[17]])[RewardHandlerTask.constants[1]] = decryptXor("", "");
        RewardHandlerTask.stringTable[RewardHandlerTask.constants[2]] = decryptWithDigestKey("", "");
        RewardHandlerTask.stringTable[RewardHandlerTask.constants[3]] = decryptXor("", "");
        RewardHandlerTask.stringTable[RewardHandlerTask.constants[4]] = decryptXor("", "");
        RewardHandlerTask.stringTable[RewardHandlerTask.constants[5]] = decryptWithDigestKey("", "");
        RewardHandlerTask.stringTable[RewardHandlerTask.constants[6]] = decryptXor("", "");
        RewardHandlerTask.stringTable[RewardHandlerTask.constants[7]] = decryptDes("", "");
        RewardHandlerTask.stringTable[RewardHandlerTask.constants[0]] = decryptXor("", "");
        RewardHandlerTask.stringTable[RewardHandlerTask.constants[8]] = decryptDes("", "");
        RewardHandlerTask.stringTable[RewardHandlerTask.constants[9]] = decryptWithDigestKey("", "");
        RewardHandlerTask.stringTable[RewardHandlerTask.constants[12]] = decryptDes("", "");
        RewardHandlerTask.stringTable[RewardHandlerTask.constants[11]] = decryptDes("", "");
        RewardHandlerTask.stringTable[RewardHandlerTask.constants[13]] = decryptWithDigestKey("", "");
        RewardHandlerTask.stringTable[RewardHandlerTask.constants[14]] = decryptXor("", "");
        RewardHandlerTask.stringTable[RewardHandlerTask.constants[15]] = decryptDes("", "");
        RewardHandlerTask.stringTable[RewardHandlerTask.constants[16]] = decryptWithDigestKey("", "");
    }
}
