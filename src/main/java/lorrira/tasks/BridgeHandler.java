/*
 * Each step refreshes a shared stage value from the plugin and then picks one in-game action. If a
 * particular named object is in range, it interacts either with that object or with another
 * object, depending on which side of it the player stands on X. Otherwise it finds a bridge object
 * and sets how many items are needed. In the first stage it uses those items on the bridge or
 * takes more from a supply object. In the second it uses them, picks up a ground item, or
 * interacts with a matching NPC. All names, actions and numbers come from two static tables filled
 * once by the static initializer, ints first.
 */
package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Handling bridge")
public class BridgeHandler extends EvadeTask
{
    /**
     * Action names, object names and item names used by executeStep. initStrings fills it, and
     * every slot is addressed through an intConstants2 entry rather than a literal index.
     */
    private static String[] stringConstants2;
    /**
     * Holds numeric values such as stages, counts, NPC ids and an animation, and also serves as
     * the index table for stringConstants2, so it must be filled before any string lookup.
     */
    private static int[] intConstants2;

    @Inject
    protected BridgeHandler(LorriRaPlugin plugin)
    {
        // The static initializer has already run when an instance is built, so these table values
        // exist here; they are the same two values that executeStep compares the stage against.
        super(plugin, new int[]{intConstants2[2], intConstants2[4]});
    }

    @Override
    public boolean executeStep()
    {
        Player player = Players.getLocal();
        // This must run before the stage checks below so they see the plugin's current event id,
        // not the one from the previous step.
        updateState();

        TileObject namedObject = TileObjects.getNearest(x -> x.hasAction(stringConstants2[intConstants2[21]]) && (x.getName().equals(stringConstants2[intConstants2[22]])));

        if (isNotNull(namedObject))
        {
            // The player's world X decides the action: at or beyond the object's X (player 3200,
            // object 3198) it looks for the second object, and below it (player 3195) it interacts
            // with the named object itself.
            if (isGreaterOrEqual(player.getWorldX(), namedObject.getWorldX()))
            {
                TileObject actionObject = TileObjects.getNearest(x -> x.hasAction(stringConstants2[intConstants2[20]]));

                if (isNotNull(actionObject))
                {
                    actionObject.interact(stringConstants2[intConstants2[1]]);
                    // intConstants2[3] is 1, so every branch that performs an action returns true;
                    // only the final fall-through returns the other comparison.
                    return intConstants2[3] != 0;
                }
            }
            else
            {
                namedObject.interact(stringConstants2[intConstants2[3]]);
                return intConstants2[3] != 0;
            }
        }
        else
        {
            TileObject bridge = TileObjects.getNearest(x -> x.getName().contains(stringConstants2[intConstants2[19]]));

            if (isNotNull(bridge))
            {
                // The amount of items needed depends on which bridge variant is nearby
                int requiredCount = intConstants2[5];
                if (bridge.getName().contains(stringConstants2[intConstants2[0]]))
                {
                    requiredCount = intConstants2[5];
                }
                else if (bridge.getName().contains(stringConstants2[intConstants2[5]]))
                {
                    requiredCount = intConstants2[0];
                }
                else if (bridge.getName().contains(stringConstants2[intConstants2[6]]))
                {
                    requiredCount = intConstants2[3];
                }

                // First stage: with enough items in the inventory they are used on the bridge;
                // otherwise the nearest matching supply object is interacted with to obtain more.
                if (isEqual(TrekState.getStage(), intConstants2[2]))
                {

                    if (isGreaterOrEqual(Inventory.getCount(stringConstants2[intConstants2[7]]), requiredCount))
                    {
                        Item item = Inventory.getFirst(stringConstants2[intConstants2[8]]);
                        if (isNotNull(item))
                        {
                            item.useOn(bridge);
                        }
                        // Returns true even when getFirst found nothing and no item was used.
                        return intConstants2[3] != 0;

                    }

                    TileObject supplyObject = TileObjects.getNearest(x -> x.getName().equals(stringConstants2[intConstants2[17]]) && x.hasAction(stringConstants2[intConstants2[18]]));

                    if (isNotNull(supplyObject))
                    {
                        supplyObject.interact(stringConstants2[intConstants2[9]]);
                        return intConstants2[3] != 0;
                    }
                }

                // Second stage, checked separately rather than as an else. The priority is to use
                // items when there are enough, then pick up the nearest matching ground item, then
                // interact with an NPC.
                if (isEqual(TrekState.getStage(), intConstants2[4]))
                {
                    if (isGreaterOrEqual(Inventory.getCount(stringConstants2[intConstants2[2]]), requiredCount))
                    {
                        Item item = Inventory.getFirst(stringConstants2[intConstants2[10]]);
                        if (isNotNull(item))
                        {
                            item.useOn(bridge);
                        }
                        return intConstants2[3] != 0;
                    }

                    TileItem groundItem = TileItems.getNearest(stringConstants2[intConstants2[11]]);

                    if (isNotNull(groundItem))
                    {
                        groundItem.interact(stringConstants2[intConstants2[4]]);
                        return intConstants2[3] != 0;
                    }

                    // The NPC search only happens while the player is interacting with nothing, so
                    // an interaction already under way isn't restarted on every step.
                    if (isNull(player.getInteracting()))
                    {
                        // An NPC qualifies only when its name matches, its current animation
                        // differs from intConstants2[14], and its id is one of two listed values.
                        NPC target = NPCs.getNearest(x -> x.getName().equals(stringConstants2[intConstants2[13]]) && isNotEqual(x.getAnimation(), intConstants2[14]) && (isEqual(x.getId(), intConstants2[15])
                                || isEqual(x.getId(), intConstants2[16])));
                        if (isNotNull(target))
                        {
                            target.interact(stringConstants2[intConstants2[12]]);
                            return intConstants2[3] != 0;
                        }
                    }
                }
            }
        }
        // Reached when no branch found a target to act on.
        return intConstants2[1] != 0;
    }

    private void updateState()
    {
        // The stage lives in TrekState and is overwritten on every step with the plugin's event
        // id, so it reflects the latest event rather than building up over time.
        TrekState.setStage(plugin.getEventId());
    }

    private static boolean isGreaterOrEqual(int var0, int var1)
    {
        return var0 >= var1;
    }

    private static boolean isNotEqual(int var0, int var1)
    {
        return var0 != var1;
    }

    private static boolean isEqual(int var0, int var1)
    {
        return var0 == var1;
    }

    private static boolean isLess(int var0, int var1)
    {
        return var0 < var1;
    }

    private static boolean isNull(Object var0)
    {
        return var0 == null;
    }

    private static boolean isNotNull(Object var0)
    {
        return var0 != null;
    }

    private static String decryptAes(final String s, final String s2)
    {
        try
        {
            // The key is the message digest of s2's UTF-8 bytes, and the input is Base64-decoded
            // before decryption. The mode, intConstants2[0], is 2, which is Cipher.DECRYPT_MODE.
            // Any exception is printed and null returned, so a table slot can end up null.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(intConstants2[0], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String s, final String s2)
    {
        try
        {
            // Arrays.copyOf cuts or zero-pads the digest to intConstants2[2] bytes before it
            // becomes the DES key. The mode value and the failure handling are the same as in
            // decryptAes.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), intConstants2[2]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(intConstants2[0], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(final String s, final String s2)
    {
        // The input is Base64-decoded to text first. Each character is then XORed with a key
        // character chosen by n modulo the key length. Because n advances with i, the key repeats
        // cyclically: with a two-character key, successive characters alternate between its two
        // characters. An empty key makes the modulo throw, and unlike the decrypt methods this one
        // catches nothing.
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = intConstants2[1];
        final char[] charArray2 = s3.toCharArray();
        for (int length = charArray2.length, i = intConstants2[1]; isLess(i, length); ++i)
        {
            final char c = charArray2[i];
            sb.append((char) (c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }

    private static void initInts()
    {
        // There are 24 slots. Several values are written as constant expressions instead of
        // literals, and slot 23 sets the size of the string table.
        intConstants2 = new int[24];
        intConstants2[0] = 2;
        intConstants2[1] = ((0x7E ^ 0x79 ^ (0xDE ^ 0x94)) & (0x24 ^ 0x4C ^ (0x3 ^ 0x26) ^ -1) & ((0xDD ^ 0xC6 ^ (0x6F ^ 0x35)) & (0x22 ^ 0x57 ^ (0x23 ^ 0x17) ^ -1) ^ -1));
        intConstants2[2] = (0x1B ^ 0x0 ^ (0xD ^ 0x1E));
        intConstants2[3] = 1;
        intConstants2[4] = (0x1C ^ 0x17);
        intConstants2[5] = 3;
        intConstants2[6] = (0x9 ^ 0x23 ^ (0x62 ^ 0x4C));
        intConstants2[7] = (0x80 ^ 0x85);
        intConstants2[8] = (0xA5 ^ 0xA3);
        intConstants2[9] = (0x50 ^ 0x57);
        intConstants2[10] = (0x1A ^ 0x13);
        intConstants2[11] = (0x90 ^ 0x9A);
        intConstants2[12] = (0x36 ^ 0x48 ^ (0xD2 ^ 0xA0));
        intConstants2[13] = (0x62 ^ 0x6F);
        intConstants2[14] = -(~0x1A04 & 0x7A8d) & (~1 & 0x77dd);
        intConstants2[15] = -(~0x6204 & 0x6325) & (~0x40c0 & 0x57f7);
        intConstants2[16] = -(~0x734 & 0x4f7d) & (~4 & 0x5e5f);
        intConstants2[17] = (0xAD ^ 0xB4 ^ (0xB9 ^ 0xAE));
        intConstants2[18] = (0xA1 ^ 0xAE);
        intConstants2[19] = (0x54 ^ 0x6F ^ (0x27 ^ 0xC));
        intConstants2[20] = (0x7B ^ 0x3C ^ (0x28 ^ 0x7E));
        intConstants2[21] = 36 + 3 - -109 + 32 ^ 143 + 83 - 173 + 113;
        intConstants2[22] = (0xB ^ 0x20 ^ (0x35 ^ 0xD));
        intConstants2[23] = 34 + 92 - 70 + 121 ^ 137 + 104 - 191 + 115;
    }

    private static void initStrings()
    {
        // The table's size and every slot index come from intConstants2, so this depends on
        // initInts having completed.
        stringConstants2 = new String[intConstants2[23]];
        stringConstants2[intConstants2[1]] = decryptDes("", "");
        stringConstants2[intConstants2[3]] = decryptAes("", "");
        stringConstants2[intConstants2[0]] = decryptDes("", "");
        stringConstants2[intConstants2[5]] = decryptDes("", "");
        stringConstants2[intConstants2[6]] = decryptDes("", "");
        stringConstants2[intConstants2[7]] = decryptAes("", "");
        stringConstants2[intConstants2[8]] = xorDecode("", "");
        stringConstants2[intConstants2[9]] = decryptAes("", "");
        stringConstants2[intConstants2[2]] = decryptDes("", "");
        stringConstants2[intConstants2[10]] = xorDecode("", "");
        stringConstants2[intConstants2[11]] = decryptDes("", "");
        stringConstants2[intConstants2[4]] = decryptDes("", "");
        stringConstants2[intConstants2[12]] = decryptAes("", "");
        stringConstants2[intConstants2[13]] = decryptAes("", "");
        stringConstants2[intConstants2[17]] = xorDecode("", "");
        stringConstants2[intConstants2[18]] = xorDecode("", "");
        stringConstants2[intConstants2[19]] = decryptAes("", "");
        stringConstants2[intConstants2[20]] = xorDecode("", "");
        stringConstants2[intConstants2[21]] = decryptAes("", "");
        stringConstants2[intConstants2[22]] = decryptAes("", "");
    }

    static
    {
        // The order matters: initStrings reads intConstants2 for both sizing and indexing, and
        // would fail on a null array if it ran first.
        initInts();
        initStrings();
    }
}
