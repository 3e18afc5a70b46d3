/*
 * Automates temple trekking. On start it stops itself unless bank tomes are to be claimed, or both
 * a required equipped item and a required inventory item are present. Otherwise it builds an
 * inventory setup from the config, shows an info box and registers the reward tracker on the event
 * bus until stop. Game, welcome and spam chat messages set the running and bank-tome flags and
 * count finished treks in progress. The start and end areas are fixed in the constructor, and a
 * numeric constant table and a lookup string table are built once when the class loads and shared
 * by every method.
 */
package gg.normetro.lorriRa;

import com.google.inject.Provides;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.util.Log;
import gg.normetro.lorriRa.overlay.LorriRaInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.ChatMessageType;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

import lorrira.tasks.RewardTracker;
import lorrira.tasks.BankingTask;
import lorrira.tasks.DropTask;
import lorrira.tasks.LogoutTask;
import lorrira.tasks.RewardHandlerTask;
import lorrira.tasks.StaminaTask;
import lorrira.tasks.StartingRouteTask;
import lorrira.tasks.StartTrekTask;
import lorrira.tasks.ClaimBankTomesTask;
import lorrira.tasks.BogTask;
import lorrira.tasks.BridgeHandler;
import lorrira.tasks.HandlingEvade;
import lorrira.tasks.RopeSwingTask;

@PluginDescriptor(
        name = "Squire Temple Trekking",
        description = "Zooming through temple trekking for rewards",
        enabledByDefault = false,
        tags = {"temple", "trekking", "tt"}
)
public class LorriRaPlugin extends SquirePlugin {

	@Inject private OverlayManager overlayManager;

	public int eventId;
	@Inject
	private RewardTracker tracker;
	// Reset to 0 in onStart and raised by one for each chat message containing lookupStrings[8].
	private int progress;

	// Filled by the static initializer; an entry holds null when its decryption throws.
	private static String[] lookupStrings;

	public boolean running;

	public WorldArea startArea;

	public WorldArea endArea;

	public int segment;

	@Inject
	private LorriRaConfig config;
	@Inject
	private LorriRaInfoBox infoBox;
	@Inject
	private EventBus eventBus;

	// The constructor sets this true from constants[0], and onStart sets it false.
	public boolean enabled;

	private InventorySetup setup;
	private boolean bankTomeFound;

	public LorriRaPlugin(){
		// Start corner points are (3472,3232) and (3488,3245), end corner points are (3431,3478)
		// and (3442,3490), all on plane 0, the same values held in constants[1] to constants[9].
		this.startArea = new WorldArea(new WorldPoint(3472, 3232, 0), new WorldPoint(3488, 3245, 0));
		this.endArea = new WorldArea(new WorldPoint(3431, 3478, 0), new WorldPoint(3442, 3490, 0));
		// The static block has already run, and constants[0] is 1, so enabled starts true.
		this.enabled = isNonZero(this.constants[0]);
	}

	static {
		// Constants must come first: xorDecode, decryptDes and decryptWithDigest all index into
		// constants, so building lookupStrings first would hit a null array.
		initConstants();
		initLookupStrings();
	}

	private static void initLookupStrings() {
		// Ten slots, indices 0 to 9; onStart reads 0, 1, 2 and 9, and onChatMessage reads 3 to 8.
		lookupStrings = new String[10];
		lookupStrings[0] = decryptWithDigest("", "");
		lookupStrings[1] = decryptWithDigest("", "");
		lookupStrings[2] = xorDecode("", "");
		lookupStrings[3] = decryptWithDigest("", "");
		lookupStrings[4] = decryptDes("", "");
		lookupStrings[5] = decryptDes("", "");
		lookupStrings[6] = decryptWithDigest("", "");
		lookupStrings[7] = decryptDes("", "");
		lookupStrings[8] = xorDecode("", "");
		lookupStrings[9] = decryptDes("", "");
	}

	// Numeric constants shared by the plugin's methods
	private static int[] constants;

	private static void initConstants() {
		// Twenty-two entries, several built from XOR expressions; for example constants[17] is
		// 0x4a ^ 0x42 = 8, the DES key length used by decryptDes, and constants[11] is 2, the
		// value of Cipher.DECRYPT_MODE.
		constants = new int[22];
		constants[0] = 1;  // " ".length()
		constants[1] = 3472;
		constants[2] = 3232;
		constants[3] = 0;
		constants[4] = 3488;
		constants[5] = 3245;
		constants[6] = 3431;
		constants[7] = 3478;
		constants[8] = 3442;
		constants[9] = 3490;
		constants[10] = 85 + 97 - 15 + 16 ^ 162 + 184 - 188 + 30;  // Výsledná hodnota = 183 ^ 188 = 11
		constants[11] = 2;
		constants[12] = 3;
		constants[13] = 0xad ^ 0xa9;  // 4
		constants[14] = 17 + 76 - -55 + 43 ^ 139 + 81 - 211 + 177;  // Výsledná hodnota = 191 ^ 186 = 5
		constants[15] = 0x78 ^ 0x7e;  // 6
		constants[16] = 0x10 ^ 0x35 ^ (0xba ^ 0x98);  // Výsledná hodnota = 7
		constants[17] = 0x76 ^ 0x3c ^ (0x7d ^ 0x3f);  // Výsledná hodnota = 8
		constants[18] = 0x98 ^ 0x94 ^ (0x3b ^ 0x3e);  // Výsledná hodnota = 9
		constants[19] = 2 ^ 0x27 ^ (0x77 ^ 0x58);  // Výsledná hodnota = 10
		constants[20] = -(~0x4b20 & 0x4f2d) & (~0x882 & 0x3ddf);  // Výsledná hodnota = 12625
		constants[21] = 946;
	}

	// Base64-decodes the input to UTF-8 text, then XORs each char with the key char at the same
	// position modulo the key length, so the key repeats; with a 3-char key, input index 4 uses
	// keyChars[1]. Non-empty input needs a non-empty key because of that modulo.
	private static String xorDecode(String inputString, String key) {
		inputString = new String(Base64.getDecoder().decode(inputString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decodedString = new StringBuilder();
		// A running key position that advances in step with index, not a length.
		int keyLength = constants[3];  // Výsledná hodnota je 0
		char[] inputChars = inputString.toCharArray();
		char[] keyChars = key.toCharArray();
		int inputLength = inputChars.length;
		int index = constants[3];  // Výsledná hodnota je 0

		while (isLessThan(index, inputLength)) {
			char inputChar = inputChars[index];  // Získaj aktuálny znak z inputString
			int decodedChar = inputChar ^ keyChars[keyLength % keyChars.length];  // XOR operácia medzi znakom a znakom z keyString
			decodedString.append((char) decodedChar);  // Pridaj dekódovaný znak do výstupného reťazca
			keyLength++;
			index++;
		}

		return String.valueOf(decodedString);  // Vráti dekódovaný reťazec
	}

	private static boolean isLessThan(int i, int n) {
		return i < n;
	}

	// Hashes keyNum, keeps the digest's first bytes as a DES key, decrypts the Base64 ciphertext
	// in decrypt mode and returns it as UTF-8; any exception is printed and null returned.
	private static String decryptDes(String encryptedInputString, String keyNum) {
		try {
			// The digest is cut to constants[17] = 8 bytes because a DES key is 8 bytes long.
			SecretKeySpec secretKeyIndex = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyNum.getBytes(StandardCharsets.UTF_8)), constants[17]), "DES");
			Cipher cipherInstance = Cipher.getInstance("DES");
			cipherInstance.init(constants[11], secretKeyIndex);
			byte[] decodedBytes = Base64.getDecoder().decode(encryptedInputString.getBytes(StandardCharsets.UTF_8));
			return new String(cipherInstance.doFinal(decodedBytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	private static boolean isNonZero(int i) {
		return i != 0;
	}

	private static boolean isNotNull(Object client) {
		return client != null;
	}

	private static boolean isNotSame(Object a, Object b) {
		return a != b;
	}

	// Works like decryptDes, but the whole digest becomes the key with no truncation; failures
	// likewise print a stack trace and return null.
	private static String decryptWithDigest(String encryptedInputString, String keyString) {
		try {
			SecretKeySpec desKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipherInstance = Cipher.getInstance("");
			cipherInstance.init(constants[11], desKeySpec);
			byte[] decodedBytes = Base64.getDecoder().decode(encryptedInputString.getBytes(StandardCharsets.UTF_8));
			return new String(cipherInstance.doFinal(decodedBytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onStart()
	{
		// Each isZero(b ? 1 : 0) and !isNonZero(b ? 1 : 0) reads as !b. With claimBankTomes off,
		// the plugin stops when no equipped item's name contains lookupStrings[9] or the inventory
		// lacks lookupStrings[0]; with it on, it always starts.
		if (isZero(this.config.claimBankTomes() ? 1 : 0)
				&& (!isNonZero(Equipment.contains(item -> item.getName().contains(lookupStrings[9])) ? 1 : 0)
				|| isZero(Inventory.contains(new String[] { lookupStrings[0] }) ? 1 : 0)))
		{
			forceStop();
			Log.error(lookupStrings[1]);
		}
		else
		{
			System.out.println(lookupStrings[2]);
			this.running = true;
			// A fresh setup replaces any earlier one. It is filled here only when the local player
			// exists, and onConfigChanged refills it later.
			this.setSetup(new InventorySetup());
			if (isNotNull(Players.getLocal())) {
				this.setupInventory();
			}
			// Progress restarts at zero on each start.
			this.enabled = false;
			this.progress = 0;
			this.overlayManager.add(this.infoBox);
			// The tracker is reset before registering so each run starts from a reset state;
			// onStop unregisters it, so start and stop must pair.
			this.tracker.resetCollected();
			this.eventBus.register(this.tracker);
		}
	}

	@Override
	protected void onStop()
	{
		this.overlayManager.remove(this.infoBox);
		this.eventBus.unregister(this.tracker);
	}


	private void setupInventory()
	{

		// The same ids as constants[20] and constants[21]: the first with the stamina count from
		// config, the second with a count of one.
		this.getSetup().add(12625, config.stamina());
		this.getSetup().add(946, 1);
	}

	@Subscribe
	public void onConfigChanged(ConfigChanged event) {
		// Any config change rebuilds the setup from scratch, so a new stamina count applies
		// without a restart; unlike onStart, this does not check for the local player.
		this.setSetup(new InventorySetup());
		this.setupInventory();
	}

	@Subscribe
	public void onChatMessage(ChatMessage event) {
		ChatMessageType type = event.getType();
		String msg = event.getMessage();

		// Only game, welcome and spam messages pass; enum values are compared by reference.
		if (isNotSame(type, ChatMessageType.GAMEMESSAGE) &&
				isNotSame(type, ChatMessageType.WELCOME) &&
				isNotSame(type, ChatMessageType.SPAM)) {
			return;
		}

		// Four independent checks, not else-if, so one message can match several and later checks
		// win: a message containing both lookupStrings[7] and lookupStrings[8] ends with running
		// false and progress up by one.
		if (msg.contains(lookupStrings[3])) {
			System.out.println(lookupStrings[4]);
			this.bankTomeFound = false;
		}

		if (msg.contains(lookupStrings[5])) {
			System.out.println(lookupStrings[6]);
			this.bankTomeFound = true;
		}

		if (msg.contains(lookupStrings[7])) {
			this.setRunning(true);
		}

		if (msg.contains(lookupStrings[8])) {
			this.progress += 1;
			this.setRunning(false);
		}
	}

	// Twelve task classes handed to the base plugin, with bank-tome claiming and logout listed
	// first.
	protected Class<?>[] tasks() {
		return new Class[]{
			ClaimBankTomesTask.class,
					LogoutTask.class,
					BogTask.class,
					BridgeHandler.class,
					HandlingEvade.class,
					RopeSwingTask.class,
					StartingRouteTask.class,
					StartTrekTask.class,
					RewardHandlerTask.class,
					BankingTask.class,
					StaminaTask.class,
					DropTask.class,
		};
	}
	public int getSegment() {
		return segment;
	}

	public int getProgress() {
		return progress;
	}

	public int getEventId() {
		return eventId;
	}

	public boolean getRunning() {
		return running;
	}

	public WorldArea getStartArea() {
		return startArea;
	}

	public WorldArea getEndArea() {
		return endArea;
	}

	public LorriRaConfig getConfig() {
		return config;
	}

	public InventorySetup getSetup() {
		return setup;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public boolean getBankTomeFound() {
		return bankTomeFound;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void setBankTomeFound(boolean bankTomeFound) {
		this.bankTomeFound = bankTomeFound;
	}

	public void setSegment(int segment) {
		this.segment = segment;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public void setStartArea(WorldArea startArea) {
		this.startArea = startArea;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setSetup(InventorySetup setup) {
		this.setup = setup;
	}

	public void setEndArea(WorldArea endArea) {
		this.endArea = endArea;
	}

	// Guice calls this provider wherever LorriRaConfig is injected, including the config field
	// above.
	@Provides
	LorriRaConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(LorriRaConfig.class);
	}
}
