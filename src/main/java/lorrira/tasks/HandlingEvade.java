package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Handling evade")
public class HandlingEvade extends EvadeTask
{
	private static int[] intConstants3;
	private static String[] stringConstants3;
	
	@Inject
	protected HandlingEvade(final LorriRaPlugin plugin) {
		super(plugin, buildAllowedIds());
	}
	
	// Values of the tracked varbit during which this task may run
	private static int[] buildAllowedIds() {
		final int[] array = new int[HandlingEvade.intConstants3[0]];
		array[HandlingEvade.intConstants3[1]] = HandlingEvade.intConstants3[2];
		array[HandlingEvade.intConstants3[2]] = HandlingEvade.intConstants3[3];
		array[HandlingEvade.intConstants3[3]] = HandlingEvade.intConstants3[4];
		array[HandlingEvade.intConstants3[4]] = HandlingEvade.intConstants3[5];
		array[HandlingEvade.intConstants3[5]] = HandlingEvade.intConstants3[6];
		array[HandlingEvade.intConstants3[6]] = HandlingEvade.intConstants3[7];
		array[HandlingEvade.intConstants3[7]] = HandlingEvade.intConstants3[8];
		array[HandlingEvade.intConstants3[9]] = HandlingEvade.intConstants3[10];
		return array;
	}
	
	@Override
	public boolean executeStep() {
		final TileObject nearest = TileObjects.getNearest(object -> {
			final String[] array = new String[HandlingEvade.intConstants3[2]];
			array[HandlingEvade.intConstants3[1]] = HandlingEvade.stringConstants3[HandlingEvade.intConstants3[2]];
			return object.hasAction(array);
		});
		if (isNull(nearest)) {
			return HandlingEvade.intConstants3[1] != 0;
		}
		nearest.interact(HandlingEvade.stringConstants3["".length()]);
		return " ".length() != 0;
	}
	
	private static boolean isNull(final Object o) {
		return o == null;
	}
	
	// Decodes a Base64 string and XORs it with the given key
	private static String decodeXor(String string, final String s) {
		string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s.toCharArray();
		int n = HandlingEvade.intConstants3[" ".length()];
		final char[] charArray2 = string.toCharArray();
		final int length = charArray2.length;
		int i = HandlingEvade.intConstants3[" ".length()];
		while (isLess(i, length)) {
			final char c = charArray2[i];
			sb.append((char)(c ^ charArray[n % charArray.length]));
			"".length();
			++n;
			++i;
			"".length();
			if (-"  ".length() >= 0) {
				return null;
			}
		}
		return String.valueOf(sb);
	}
	
	private static boolean isLess(final int n, final int n2) {
		return n < n2;
	}
	
	private static void initStringConstants() {
		(HandlingEvade.stringConstants3 = new String["  ".length()])[HandlingEvade.intConstants3[" ".length()]] = decodeXor("", "");
		HandlingEvade.stringConstants3[HandlingEvade.intConstants3["  ".length()]] = decodeXor("", "");
	}
	
	static {
		initIntConstants();
		initStringConstants();
	}
	
	private static void initIntConstants() {
		HandlingEvade.intConstants3 = new int[11];
		HandlingEvade.intConstants3[0] = 8;
		HandlingEvade.intConstants3[1] = 0;
		HandlingEvade.intConstants3[2] = 1;
		HandlingEvade.intConstants3[3] = 2;
		HandlingEvade.intConstants3[4] = 3;
		HandlingEvade.intConstants3[5] = 4;
		HandlingEvade.intConstants3[6] = 5;
		HandlingEvade.intConstants3[7] = 6;
		HandlingEvade.intConstants3[8] = 10;
		HandlingEvade.intConstants3[9] = 7;
		HandlingEvade.intConstants3[10] = 12;
	}
}
