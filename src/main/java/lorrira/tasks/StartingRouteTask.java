package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.util.Random;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Starting route")
public class StartingRouteTask extends Task
{
    private final LorriRaPlugin plugin;
    private static final int startButtonWidgetId;
    private static int[] constants;
    private int runEnergyThreshold;
    private final Client client;
    private final Random random;
    
    static {
        initIntConstants();
        startButtonWidgetId = StartingRouteTask.constants[2];
    }
    
    public boolean run() {
        if (this.plugin.getRunning()) {
            final Widget startButton = this.client.getWidget(StartingRouteTask.startButtonWidgetId);
            if (isNotNull(startButton)) {
                startButton.interact(StartingRouteTask.constants[3], StartingRouteTask.constants[4], StartingRouteTask.constants[5], startButton.getId());
                return StartingRouteTask.constants[3] != 0;
            }
        }
        final Player localPlayer;
        if (isNull(localPlayer = Players.getLocal())) {
            return StartingRouteTask.constants[6] != 0;
        }
        if (!this.plugin.getStartArea().contains(localPlayer) && !this.plugin.getEndArea().contains(localPlayer)) {
            if (!localPlayer.isMoving() && !localPlayer.isAnimating()) {
                return StartingRouteTask.constants[6] != 0;
            }
            // Turn run on once energy exceeds a randomised threshold
            if (!Movement.isRunEnabled() && isGreaterThan(Movement.getRunEnergy(), this.runEnergyThreshold)) {
                Movement.toggleRun();
                this.runEnergyThreshold = this.random.nextInt(StartingRouteTask.constants[0]) + StartingRouteTask.constants[1];
                return StartingRouteTask.constants[3] != 0;
            }
            return StartingRouteTask.constants[6] != 0;
        }
        else {
            return StartingRouteTask.constants[6] != 0;
        }
    }
    
    private static boolean isGreaterThan(final int n, final int n2) {
        return n > n2;
    }
    
    @Inject
    public StartingRouteTask(final LorriRaPlugin plugin, final Client client) {
        this.random = new Random();
        this.runEnergyThreshold = this.random.nextInt(StartingRouteTask.constants[0]) + StartingRouteTask.constants[1];
        this.plugin = plugin;
        this.client = client;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static void initIntConstants() {
        (constants = new int[7])[0] = 10;
        constants[1] = 20;
        // Packed widget id: group 329, child 21
        constants[2] = 0x1490015;
        constants[3] = " ".length();
        constants[4] = 57;
        constants[5] = -" ".length();
        constants[6] = 0;
    }
}
