/*
 * Keeps a running total of reward items gained by counting inventory additions whose item ID
 * belongs to the configured reward type. Guice shares one instance, the overlay reads the total
 * through its getter, and resetCollected puts it back to its start value.
 */
package lorrira.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import lombok.Getter;

import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.events.InventoryChanged;

@Singleton
public class RewardTracker {
    private final LorriRaPlugin plugin;

    private final LorriRaConfig config;

    /**
     * A sum of the added amounts rather than a count of events; it only grows between resets.
     */
    @Getter
    private int collected;

    @Getter
    private int targetCount;

    @Getter
    private int startCount;

    @Getter
    private int spawnCount;

    @Getter
    private int pendingCount;

    @Getter
    private int lastCount;

    @Getter
    private int missedCount;

    @Getter
    private int finalCount;

    private static int[] constants;

    static {
        initConstants();
    }

    /**
     * Compares by reference; here it is applied to ChangeType constants.
     */
    private static boolean isSame(Object key, Object key1) {
        return key == key1;
    }

    private static void initConstants() {
        constants = new int[1];
        // The start value that resetCollected writes back into collected.
        constants[0] = (40 ^ 126) & ~(120 ^ 46);
    }

    @Inject
    RewardTracker(LorriRaConfig config, LorriRaPlugin plugin)
    {
        this.plugin = plugin;
        this.config = config;
    }

    /**
     * Counts only ITEM_ADDED changes for item IDs in the configured reward's list. config.reward()
     * is read on every event, so changing the reward setting during a run adds the new type's
     * items to the same total.
     */
    @Subscribe
    public void onInventoryChanged(InventoryChanged event)
    {
        if (isSame(event.getChangeType(), InventoryChanged.ChangeType.ITEM_ADDED) && config.reward().getItemIds().contains(event.getItemId())) {
            collected += event.getAmount();
        }
    }

    public void resetCollected()
    {
        collected = constants[0];
    }
}
