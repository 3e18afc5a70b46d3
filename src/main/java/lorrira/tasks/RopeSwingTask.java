/*
 * On each executeStep call this task picks one interaction with the game world through the
 * unethicalite dialog, entity and inventory helpers, and reports whether it acted. Its static
 * initializer fills an int table first, then a string table whose entries are decrypted when the
 * class loads. Every action, object and item name the step uses is a lookup into that string
 * table, by an index taken from the int table. The step tries its cases in a fixed priority order
 * and stops at the first one that applies, so each call issues at most one interaction.
 */
package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArrayDeque;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Handling rope swing")
public class RopeSwingTask extends EvadeTask {
    /**
     * Holds seventeen entries, sized by intConstants4[17], which evaluates to 17; initStringTable
     * fills each entry once and the step reads them only through intConstants4 indices.
     */
    private static String[] stringTable;
    /**
     * Eighteen small ints used as indices, counts, distances and the cipher mode. Entries 10 to 17
     * hold their own index, while entries 0 to 9 are permuted; for example entry 0 is 1 and entry
     * 1 is 0, so intConstants4[0] != 0 is true and intConstants4[1] != 0 is false.
     */
    private static int[] intConstants4;

    static {
        // Must run before initStringTable, which reads intConstants4 for the table size, every
        // slot index and the cipher mode; with the calls swapped, class initialization would hit a
        // NullPointerException.
        initIntConstants();
        initStringTable();
    }

    private static boolean isGreaterOrEqual(int a, int b) {
        return a >= b;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Base64-decodes the first argument and decrypts it with a key made from a digest of the
     * second argument's UTF-8 bytes; any exception is printed and becomes a null return.
     */
    private static String aesDecrypt(String s, String s1) {
        try {
            SecretKeySpec k = new SecretKeySpec(MessageDigest.getInstance("").digest(s1.getBytes(StandardCharsets.UTF_8)), "");
            Cipher c = Cipher.getInstance("");
            // intConstants4[3] is 2, the value of Cipher.DECRYPT_MODE.
            c.init(intConstants4[3], k);
            return new String(c.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isLessOrEqual(int a, int b) {
        return a <= b;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isPositive(int v) {
        return v > 0;
    }

    /**
     * Follows the same flow as aesDecrypt, but uses a DES cipher and a key cut to intConstants4[6]
     * = 8 bytes.
     */
    private static String desDecrypt(String s, String s1) {
        try {
            // DES keys are 8 bytes, so the digest is truncated
            SecretKeySpec k = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s1.getBytes(StandardCharsets.UTF_8)), intConstants4[6]), "DES");
            Cipher c = Cipher.getInstance("DES");
            c.init(intConstants4[3], k);
            return new String(c.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants4 = new int[18];
        intConstants4[0] = " ".length();
        // Both XORs give 0x51, so the result is 0x51 & ~0x51 = 0.
        intConstants4[1] = (0x8B ^ 0xDA) & ~(0x35 ^ 0x64);
        intConstants4[2] = 0xe1 ^ 0xaf ^ (0x6f ^ 0x28);
        intConstants4[3] = "  ".length();
        intConstants4[4] = 0x2D ^ 0x28;
        intConstants4[5] = "   ".length();
        intConstants4[6] = 0x1D ^ 0x15;
        intConstants4[7] = 0x9B ^ 0x9F;
        // Addition binds tighter than XOR, so this is 192 ^ 198 = 6.
        intConstants4[8] = 62 + 45 - 84 + 169 ^ 24 + 3 - -101 + 70;
        intConstants4[9] = 0x80 ^ 0xba ^ (0x6c ^ 0x51);
        intConstants4[10] = 0x2d ^ 0x27;
        intConstants4[11] = " ".length() ^ (0xa9 ^ 0xa3);
        intConstants4[12] = 0xB ^ 0x78 ^ (0x4D ^ 0x32);
        intConstants4[13] = 0x2B ^ 0x26;
        intConstants4[14] = 0xA8 ^ 0xA6;
        intConstants4[15] = 0x50 ^ 0x5F;
        intConstants4[16] = 0x39 ^ 0x29;
        // This is 136 ^ 153 = 17, the string table length.
        intConstants4[17] = 75 + 11 - -6 + 44 ^ 112 + 31 - 52 + 62;
    }

    /**
     * Cleared when the exit branch fires.
     */
    private final List<TileObject> pendingObjects = new ArrayDeque<>();

    @Inject
    protected RopeSwingTask(LorriRaPlugin plugin) {
        // Passes EvadeTask a one-element int array holding intConstants4[2], which is 9.
        super(plugin, new int[]{intConstants4[2]});
    }

    @Override
    public boolean executeStep() {
        if (Dialog.isOpen()) {
            String str = Dialog.getText();
            // Dialog text that is not empty and contains any of string slots 0, 1 or 2 ends the
            // step with false before any object lookup.
            if (isPositive(str.length()) && (str.contains(stringTable[intConstants4[1]]) || str.contains(stringTable[intConstants4[0]]) || str.contains(stringTable[intConstants4[3]]))) {
                return intConstants4[1] != 0;
            }
        }
        Player player = Players.getLocal();
        // findNearestObject is inherited from EvadeTask; a null result ends the step with false.
        TileObject exit = findNearestObject();
        if (isNull(exit))
            return intConstants4[1] != 0;
        // Within 5 tiles (intConstants4[4]), the queue is emptied and the object is used with the
        // action in slot 3.
        if (isLessOrEqual(player.distanceTo(exit), intConstants4[4])) {
            pendingObjects.clear();
            exit.interact(stringTable[intConstants4[5]]);
            return intConstants4[0] != 0;
        }
        TileObject rope = TileObjects.getNearest(p -> p.hasAction(stringTable[intConstants4[16]]));
        // Only a match within 8 tiles counts; a farther one falls through to the beam check.
        if (isNotNull(rope) && isLessOrEqual(rope.distanceTo(player), intConstants4[6])) {
            rope.interact(stringTable[intConstants4[7]]);
            return intConstants4[0] != 0;
        }
        TileObject beam = TileObjects.getNearest(p -> p.getName().equals(stringTable[intConstants4[14]]) && p.hasAction(stringTable[intConstants4[15]]));
        if (isNotNull(beam)) {
            beam.interact(stringTable[intConstants4[4]]);
            return intConstants4[0] != 0;
        }
        // Holding the slot 6 item commits the step to this branch: if the slot 7 item or the slot
        // 8 object is not found, it returns false without trying the later branches.
        if (Inventory.contains(stringTable[intConstants4[8]])) {
            Item ropeItem = Inventory.getFirst(stringTable[intConstants4[9]]);
            TileObject anchor = TileObjects.getNearest(stringTable[intConstants4[6]]);
            if (isNotNull(ropeItem) && isNotNull(anchor)) {
                ropeItem.useOn(anchor);
                return intConstants4[0] != 0;
            }
            return intConstants4[1] != 0;
        }
        // Needs a count of at least 3 for slot 9; the first two entries of the slot 10 list are
        // then used on each other.
        if (isGreaterOrEqual(Inventory.getCount(stringTable[intConstants4[2]]), intConstants4[5])) {
            List<Item> items = Inventory.getAll(stringTable[intConstants4[10]]);
            Item log1 = items.get(intConstants4[1]);
            Item log2 = items.get(intConstants4[0]);
            if (isNotNull(log1) && isNotNull(log2)) {
                log1.useOn(log2);
                return intConstants4[0] != 0;
            }
            return intConstants4[1] != 0;
        }
        TileObject knot = TileObjects.getNearest(p -> p.getName().equals(stringTable[intConstants4[12]]) && p.hasAction(stringTable[intConstants4[13]]));
        if (isNotNull(knot)) {
            knot.interact(stringTable[intConstants4[11]]);
            return intConstants4[0] != 0;
        }
        return intConstants4[1] != 0;
    }

    /**
     * Base64-decodes the first argument, then XORs each char with the key char at position j mod
     * the key length, with j starting at 0; with a 3-char key, the fourth char reuses key char 0.
     */
    private static String xorDecode(String s, String s1) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] c = s1.toCharArray();
        int j = intConstants4[1];
        for (char v : s.toCharArray())
            sb.append((char) (v ^ c[j++ % c.length]));
        return String.valueOf(sb);
    }

    private static void initStringTable() {
        // Slots are written in a shuffled order, but each index from 0 to 16 is written exactly
        // once; a failing aesDecrypt or desDecrypt leaves its slot null.
        stringTable = new String[intConstants4[17]];
        stringTable[intConstants4[1]] = xorDecode("", "");
        stringTable[intConstants4[0]] = aesDecrypt("", "");
        stringTable[intConstants4[3]] = xorDecode("", "");
        stringTable[intConstants4[5]] = aesDecrypt("", "");
        stringTable[intConstants4[7]] = desDecrypt("", "");
        stringTable[intConstants4[4]] = aesDecrypt("", "");
        stringTable[intConstants4[8]] = aesDecrypt("", "");
        stringTable[intConstants4[9]] = aesDecrypt("", "");
        stringTable[intConstants4[6]] = xorDecode("", "");
        stringTable[intConstants4[2]] = desDecrypt("", "");
        stringTable[intConstants4[10]] = aesDecrypt("", "");
        stringTable[intConstants4[11]] = aesDecrypt("", "");
        stringTable[intConstants4[12]] = xorDecode("", "");
        stringTable[intConstants4[13]] = aesDecrypt("", "");
        stringTable[intConstants4[14]] = desDecrypt("", "");
        stringTable[intConstants4[15]] = desDecrypt("", "");
        stringTable[intConstants4[16]] = aesDecrypt("", "");
    }
}
