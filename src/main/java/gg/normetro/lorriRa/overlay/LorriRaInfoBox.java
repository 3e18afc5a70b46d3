/*
 * Draws a bottom-left overlay panel that summarizes a run: a title, the time elapsed since the
 * plugin's start instant, progress with an hourly rate, and the chosen reward's collected count
 * with its rate. The static initializer fills an int table first and then a label table, and this
 * order is required because label slots, the label array size and the cipher settings are all read
 * from the int table. Each render call reads the plugin's start time and progress and the
 * tracker's collected total again, and scaleToHour turns each count into a per-hour rate.
 */
package gg.normetro.lorriRa.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

import lorrira.tasks.RewardTracker;
import lorrira.tasks.RewardType;

/**
 * This class handles rendering the information panel overlay.
 *
 *  row 1: info box title
 *  row 2: total run time
 *  row 3: progress, with its hourly rate
 *  row 4: the chosen reward collected so far, with its hourly rate
 **/

public class LorriRaInfoBox extends OverlayPanel
{
    /**
     * Row labels and format strings, each used with two integer arguments; initLabels fills them
     * once and they are read by index through constants.
     */
    private static String[] labels;

    /**
     * Table of label indices, layout sizes, a divisor and a multiplier, the cipher mode and the
     * key length; initLabels and both decrypt helpers read it, so it must be filled first.
     */
    private static int[] constants;

    static {
        initConstants();
        initLabels();
    }

    /**
     * Extrapolates a count to an hourly rate as count × 3,600,000 ms ÷ elapsed ms since the
     * plugin's start. For 50 after 30 minutes: 50 × 3,600,000 / 1,800,000 = 100. The product is
     * computed as a double and truncated to int, so fractions are dropped, and a zero elapsed
     * duration returns 0 instead of dividing.
     */
    public long scaleToHour(int current)
    {
        Duration runtime = Duration.between(plugin.getStarted(), Instant.now());
        if (!runtime.isZero())
        {
            return (int) ((double) current * Duration.ofHours(1L).toMillis() / runtime.toMillis());
        }
        return 0;
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        // Returning null draws nothing for this frame, and no children are added.
        if (plugin.isPaintDisabled())
        {
            return null;
        }

        // Ten pixels of padding on every side.
        panelComponent.setBorder(new Rectangle(constants[0], constants[0], constants[0], constants[0]));

        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(labels[constants[1]])
                .build());

        // The width is 193 + 20 = 213, and the height value passed is 0.
        panelComponent.setPreferredSize(new Dimension(
                constants[2] + constants[3],
                constants[1])
        );

        // Elapsed time is taken once here; scaleToHour reads Instant.now() again, so the rate rows
        // can be a few milliseconds later than this row.
        final Duration duration = Duration.between(plugin.getStarted(), Instant.now());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[4]])
                .right(Time.format(duration))
                .build());

        // The progress format label receives the raw progress first and then this per-hour figure.
        final int progressForHour = (int) scaleToHour(plugin.getProgress());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[5]])
                .right(String.format(labels[constants[6]], plugin.getProgress(), progressForHour))
                .build());

        // An identity check against the XP_TOME constant chooses the experience row, and every
        // other reward falls through to the generic count row.
        if (isSame(config.reward(), RewardType.XP_TOME))
        {
            // The cast applies to the long product of the hourly tome count and 1375, so that
            // product is narrowed to int before the integer division by constants[7] drops any
            // remainder.
            final int xpForHour = (int) (scaleToHour(rewardTracker.getCollected()) * 1375L) / constants[7];
            // The shown total is collected × constants[10] ÷ constants[7] in int arithmetic, so a
            // remainder is dropped here as well.
            panelComponent.getChildren().add(LineComponent.builder()
                    .left(labels[constants[8]])
                    .right(String.format(labels[constants[9]],
                            rewardTracker.getCollected() * constants[10] / constants[7],
                            xpForHour))
                    .build());
        } else {
            // For any other reward the row shows the raw collected count and its hourly rate,
            // labelled with the reward's display name.
            final int collectedForHour = (int) scaleToHour(rewardTracker.getCollected());
            panelComponent.getChildren().add(LineComponent.builder()
                    .left(config.reward().getDisplayName())
                    .right(String.format(labels[constants[11]],
                            rewardTracker.getCollected(),
                            collectedForHour))
                    .build());
        }

        // The parent OverlayPanel lays out and draws the children added above.
        return super.render(graphics);
    }

    private final RewardTracker rewardTracker;

    private final LorriRaPlugin plugin;

    private final LorriRaConfig config;

    /**
     * Taken from the plugin when the overlay is built.
     */
    private final TaskManager taskManager;

    /**
     * Guice builds the overlay from the plugin, config and tracker, and the constructor pins it to
     * the bottom-left corner.
     */
    @Inject
    private LorriRaInfoBox(LorriRaPlugin plugin, LorriRaConfig config,
                                  RewardTracker rewardTracker) {
        this.plugin = plugin;
        this.taskManager = plugin.getManager();
        this.config = config;
        this.rewardTracker = rewardTracker;
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    /**
     * Compares by reference rather than equals(); here it is only applied to RewardType constants.
     */
    private static boolean isSame(Object key1, Object key2) {
        return key1 == key2;
    }

    /**
     * Fourteen slots: label indices 0 through 8, layout sizes 10, 193 and 20, the value 2 used as
     * the cipher mode, and 8 used as the DES key length.
     */
    private static void initConstants() {
        constants = new int[14];
        constants[0] = 10;
        constants[1] = 0;
        constants[2] = 193;
        constants[3] = 20;
        constants[4] = 1;
        constants[5] = 2;
        constants[6] = 3;
        // constants[7] and constants[10] come from bitwise expressions and serve as the divisor
        // and multiplier in the experience row.
        constants[7] = -(~0x42f0 & 0x7ef3) & (~0x11 & 0x3ffb);
        constants[8] = 4;
        constants[9] = 5;
        constants[10] = -(~0x494a & 0x796b) & (~0xa80 & 0x3fff);
        constants[11] = 6;
        constants[12] = 7;
        constants[13] = 8;
    }

    /**
     * Allocates seven slots (constants[12]) and fills each of indices 0 through 6 once; the slots
     * at indices 3 and 5 come from decryptFullDigest and the other five from decryptDes.
     */
    private static void initLabels() {
        labels = new String[constants[12]];
        labels[constants[1]] = decryptDes("",
                "");
        labels[constants[4]] =
                decryptDes("", "");
        labels[constants[5]] = decryptDes("",
                "");
        labels[constants[6]] = decryptFullDigest(
                "",
                "");
        labels[constants[8]] = decryptDes("",
                "");
        labels[constants[9]] = decryptFullDigest(
                "",
                "");
        labels[constants[11]] = decryptDes("",
                "");
    }

    /**
     * Hashes the key text's UTF-8 bytes, uses the whole digest as the key, Base64-decodes the
     * cipher text and decrypts it in mode 2, which is Cipher.DECRYPT_MODE. Any failure prints the
     * stack trace and returns null, which is then stored as the label.
     */
    private static String decryptFullDigest(String cipherText, String secretKey)
    {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Works like decryptFullDigest, except that Arrays.copyOf cuts the digest to its first 8
     * bytes, the key length a DES key takes.
     */
    private static String decryptDes(String cipherText, String secretKey)
    {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(secretKey.getBytes(StandardCharsets.UTF_8)), constants[13]),
                    "DES");
            Cipher desCipher = Cipher.getInstance("DES");
            desCipher.init(constants[5], secretKeySpec);
            return new String(desCipher.doFinal(Base64.getDecoder()
                    .decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
