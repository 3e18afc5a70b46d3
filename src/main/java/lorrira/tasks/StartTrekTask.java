/*
 * Decides, once per call, the next step of a trip between two map regions for an automated game
 * client, returning true when it acted and false to let other work run. An open amount prompt is
 * cleared first, then the task stands aside while the plugin's enabled flag is set, the player is
 * missing or busy, the plugin segment is 2, or a dialog is open. In the plugin's start area it
 * checks health, inventory space and items, then talks to a nearby NPC or sets the enabled flag.
 * In the fixed area it drops items, walks to the plugin's end area and talks to an NPC there. Item
 * and NPC names are decoded at each call by the private helpers.
 */
package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Start trek task")
public class StartTrekTask extends Task {

    private final LorriRaConfig config;
    /**
     * Second region, with corners from x 3420 to 3443 and y 3456 to 3491 on plane 0; it is only
     * checked when the player is not in the plugin's start area.
     */
    WorldArea area = new WorldArea(
            new WorldPoint(3420, 3456, 0),
            new WorldPoint(3443, 3491, 0)
    );
    private final LorriRaPlugin plugin;

    @Inject
    public StartTrekTask(LorriRaPlugin plugin, LorriRaConfig config) {
        this.config = config;
        this.plugin = plugin;
    }

    @Override
    public boolean run(){

        // Runs before every other check, so an open amount prompt is answered with 0 even while
        // the plugin's enabled flag is set.
        if (Dialog.isEnterInputOpen()){
            Dialog.enterAmount(0);
            return true;
        }

        if (plugin.getEnabled()) return false;

        Player local = Players.getLocal();
        if (local == null) return false;

        // Waits out movement and animations so no new action cuts one short.
        if (local.isMoving() || local.isAnimating()) return false;

        if (this.plugin.getSegment() == 2) return false;
        if (Dialog.isOpen()) return false;

        // Every path in this branch returns, so the fixed area below is never reached from inside
        // the start area.
        if (this.plugin.getStartArea().contains(local)){

            // With hpToBank at 20, a boosted HP of 20 sets the flag, while 21 goes on to the item
            // checks.
            if (config.healInBank() && config.hpToBank() >= Skills.getBoostedLevel(Skill.HITPOINTS)){
                plugin.setEnabled(true);
                return false;
            }

            if (Inventory.contains(decryptAes("", ""))){
                // Up to three matching items count against free space; with 8 free slots, 5
                // matches give 8 - 3 = 5 and fail, while 1 match gives 7 and passes.
                if (Inventory.getFreeSlots() - (Math.min(3, Inventory.getAll(decryptDes("", ""), xorDecode("", "")).size())) >= 6
                        && (!config.stamina() || Inventory.contains(i ->
                            i.getName().contains(decryptDes("", "")) &&
                            i.hasAction(decryptDes("", ""))))){

                    NPC nearest = NPCs.getNearest(n -> n.getName().contains(decryptDes("", "")) &&
                            n.hasAction(decryptDes("", "")) &&
                            (n.getName().contains(decryptAes("", "")) || n.getName().contains(decryptDes("", ""))));

                    // The NPC must be fewer than 10 tiles away, or the player walks back toward
                    // the start area and is checked again on a later call.
                    if (Objects.nonNull(nearest) && local.distanceTo(nearest) < 10){
                        nearest.interact(xorDecode("", ""));
                        sleep(5);
                        return true;
                    }

                    Movement.walkTo(this.plugin.getStartArea());
                    return true;
                }
            }

            // Reached when the first item is missing or the space or config checks fail.
            plugin.setEnabled(true);
            return false;
        }

        if (area.contains(local)){
            // While dropAll returns true the call ends here, so walking waits until it returns
            // false.
            if (Inventory.dropAll(xorDecode("", "")))
                return true;

            if (!this.plugin.getEndArea().contains(local)) {
                Movement.walkTo(this.plugin.getEndArea());
                return true;
            }

            NPC nearest = NPCs.getNearest(n -> n.getName().contains(decryptDes("", "")) &&
                    n.hasAction(xorDecode("", "")) &&
                    (n.getName().contains(xorDecode("", "")) || n.getName().contains(decryptAes("", ""))));

            if (Objects.nonNull(nearest)){
                nearest.interact(xorDecode("", ""));
                sleep(5);
                return true;
            }
        }

        // Reached outside both areas, or at the end area when no NPC matches.
        return false;
    }

    /**
     * Base64-decodes the input, then XORs each character with the key characters in turn, so with
     * a 3-character key the fifth character uses key character 1.
     */
    private static String xorDecode(String input, String k) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        char[] keyChars = k.toCharArray();
        int j = 0;

        for (char c : input.toCharArray()) {
            sb.append((char) (c ^ keyChars[j % keyChars.length]));
            j++;
        }

        return String.valueOf(sb);
    }

    /**
     * Hashes the key and keeps its first 8 bytes as the DES key, then decrypts the Base64 text.
     * Any exception prints a stack trace and yields null.
     */
    private static String decryptDes(String strToDecrypt, String secretKey) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            key = Arrays.copyOf(key, 8);
            SecretKeySpec desKey = new SecretKeySpec(key, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, desKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8)));

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the whole key digest as the cipher key. Like decryptDes, it prints any failure and
     * returns null.
     */
    private static String decryptAes(String input, String k) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            SecretKeySpec secretKeySpec = new SecretKeySpec(sha.digest(k.getBytes(StandardCharsets.UTF_8)), "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)));

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
