package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.client.Static;

public abstract class EvadeTask extends Task
{
	private static final int segmentVarbitId = 6719, eventVarbitId = 1957;
	private static int[] intConstants;
	protected final LorriRaPlugin plugin;
	private final List<Integer> allowedIds;
	private static String[] stringConstants;
	
	protected EvadeTask(final LorriRaPlugin plugin, final int... array) {
		this.plugin = plugin;
		this.allowedIds = IntStream.of(array).boxed().collect(Collectors.toList());
	}
	
	@Override
	public boolean run() {
		if (this.plugin.getEnabled()) {
			return EvadeTask.intConstants["".length()] != 0;
		}
		this.plugin.setEventId(Static.getClient().getVarbitValue(EvadeTask.eventVarbitId));
		this.plugin.setSegment(Static.getClient().getVarbitValue(EvadeTask.segmentVarbitId));
		if (isEqual(this.plugin.getSegment(), EvadeTask.intConstants["   ".length()])) {
			return EvadeTask.intConstants["".length()] != 0;
		}
		if (!this.allowedIds.contains(this.plugin.getEventId())) {
			return EvadeTask.intConstants["".length()] != 0;
		}
		return this.executeStep();
	}
	
	public abstract boolean executeStep();
	
	private static void initStringConstants() {
		(EvadeTask.stringConstants = new String[EvadeTask.intConstants[0X63 ^ 0x67]])[EvadeTask.intConstants["".length()]] = decryptBlowfish("", "");
	}
	
	private static boolean isEqual(final int n, final int n2) {
		return n == n2;
	}
	
	// Decrypts a Base64 Blowfish ciphertext with a key derived from the digest of the given key string
	private static String decryptBlowfish(final String s, final String s2) {
		try {
			final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher instance = Cipher.getInstance("Blowfish");
			instance.init(EvadeTask.intConstants["   ".length()], key);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	public TileObject findNearestObject() {
		return TileObjects.getNearest(object -> {
			final String[] array = new String[EvadeTask.intConstants[0X42 ^ 0x46]];
			array[EvadeTask.intConstants["".length()]] = EvadeTask.stringConstants[EvadeTask.intConstants["".length()]];
			return object.hasAction(array);
		});
	}
	
	static {
		initIntConstants();
		initStringConstants();
	}
	
	private static void initIntConstants() {
		EvadeTask.intConstants = new int[5];
		EvadeTask.intConstants[0] = 0;
		EvadeTask.intConstants[1] = 1957;
		EvadeTask.intConstants[2] = 6719;
		EvadeTask.intConstants["   ".length()] = "  ".length();
		EvadeTask.intConstants[0x9 ^ 0xD] = " ".length();
	}
}
