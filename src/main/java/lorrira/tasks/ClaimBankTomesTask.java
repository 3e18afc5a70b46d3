/*
 * When claimBankTomes is on, each run takes one step toward reading banked tomes. It reads up to
 * perTick held tomes, or else opens the bank, or else withdraws tomes, or else records that the
 * bank has none and yields. True means it acted, and false lets the task manager move on, as the
 * banking tests show with the trek carrying on after the bank runs dry. Its descriptor gives it
 * the top priority and marks it blocking.
 */
package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Bank.WithdrawMode;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Banking",
        priority = Integer.MAX_VALUE,
        blocking = true
)
public class ClaimBankTomesTask extends Task {
    /**
     * Decrypted once at class load; decrypt returns null if any step throws, and the interactions
     * then pass that null.
     */
    private static final String INTERACT_ACTION = decrypt("gPjywy8gppw=", "SIPxn");

    private final LorriRaPlugin plugin;
    private final LorriRaConfig config;

    private final RewardTracker tracker;

    private Player player;

    /**
     * Matches any XP tome id, whatever reward is configured.
     */
    private List<Integer> tomeItemIds = RewardType.XP_TOME.getItemIds();

    /**
     * Set when the open bank holds no tomes; nothing shown clears it, so from then on the task
     * yields whenever none are held.
     */
    private boolean bankOutOfTomes;

    @Inject
    public ClaimBankTomesTask(LorriRaPlugin plugin, LorriRaConfig config, RewardTracker tracker) {
        this.config = config;
        this.tracker = tracker;
        this.plugin = plugin;
    }

    // Blowfish-decrypts a Base64 string with a key derived from the MD5 of the given password
    private static String decrypt(String encoded, String password) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean run() {
        // Off by default, so the task returns false at once and never touches the bank.
        if (!config.claimBankTomes()) {
            return false;
        }

        List<Item> tomes = Inventory.getAll(i -> tomeItemIds.contains(i.getId()));

        // Held tomes take precedence; the bank is only visited when none are held.
        if (tomes.isEmpty()) {
            if (bankOutOfTomes) {
                return false;
            }
            // Opening and withdrawing fall on separate runs, since each branch performs one
            // action.
            if (!Bank.isOpen()) {
                Bank.open();
            } else if (Bank.contains(x -> tomeItemIds.contains(x.getId()))) {
                // Asks for 28 of the matching items in one withdrawal.
                Bank.withdraw(x -> tomeItemIds.contains(x.getId()), 28, WithdrawMode.ITEM);
            } else {
                bankOutOfTomes = true;
                return false;
            }
        } else {
            // The bound is re-read on each pass; with perTick 2 and three tomes held it reads
            // tomes 0 and 1 only.
            for (int i = 0; i < Math.min(config.perTick(), tomes.size()); i++) {
                tomes.get(i).interact(INTERACT_ACTION);
            }
        }
        return true;
    }
}
