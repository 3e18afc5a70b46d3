package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArrayDeque;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
	name = "Handling bog"
)
public class BogTask extends EvadeTask {
	private static final int PATH_COLUMNS = 10;
	private static final int PATH_ROWS = 4;
	private List<TileObject> pendingTiles = new ArrayDeque<>();

	@Inject
	protected BogTask(LorriRaPlugin plugin) {
		super(plugin, new int[]{7});
	}

	@Override
	public boolean executeStep() {
		if (Dialog.isOpen()) {
			String dialogText = Dialog.getText();
			if (dialogText.length() > 0 && (dialogText.contains(strings[0]) || dialogText.contains(strings[1])
					|| dialogText.contains(strings[2])))
				return false;
		}
		Player player = Players.getLocal();
		if (player == null)
			return "".length() != 0;
		TileObject nearestBog = findNearestObject();
		if (nearestBog == null)
			return "".length() != 0;
		if (player.distanceTo(nearestBog) <= 5) {
			pendingTiles.clear();
			nearestBog.interact(strings[3]);
			return " ".length() != 0;
		}
		if (!pendingTiles.isEmpty()) {
			TileObject nextTile = nextTileAfterPlayer(pendingTiles);
			if (nextTile != null) {
				nextTile.interact(strings[4]);
				return " ".length() != 0;
			}
		}
		if (pendingTiles.isEmpty()) {
			List<TileObject> bogTiles = TileObjects.getAll(((gameObject) -> {
				if (gameObject.getName().equals(strings[6]))
					return gameObject.hasAction(new String[]{strings[7]});
				return false;
			}));
			bogTiles.sort(new TileOrderComparator(this));
			if (bogTiles.size() >= 50) {
				List<TileObject> path = buildPath(MazeSolver.solve(buildGrid(bogTiles)), bogTiles);
				pendingTiles = path;
				if (nearestBog.getWorldY() > Players.getLocal().getWorldY()) {
					Collections.reverse(pendingTiles);
				}
			}
		}

		return "".length() != 0;
	}

	// Follows the open cells of the grid from the first open cell in the top row,
	// trying the next row, the previous row, the previous column and the next column in that order.
	public List<TileObject> buildPath(int[][] grid, List<TileObject> tiles) {
		List<Integer> path = new ArrayList<>();
		int startIndex = 0;
		for (int i = "".length(); i < grid[0].length; i++) {
			if (grid[0][i] == " ".length()) {
				startIndex = i;
				path.add(startIndex);
				break;
			}
		}

		int currentY;
		int currentX;
		while (startIndex < PATH_ROWS * PATH_COLUMNS) {
			currentY = startIndex / PATH_COLUMNS;
			currentX = startIndex % PATH_COLUMNS;
			if (currentY + " ".length() < 5
					&& grid[currentY + " ".length()][currentX] == " ".length()
					&& !path.contains((currentY + " ".length()) * PATH_COLUMNS + currentX)) {
				startIndex = (currentY + " ".length()) * PATH_COLUMNS + currentX;
				path.add(startIndex);
			} else if (currentY - " ".length() >= 0
					&& grid[currentY - " ".length()][currentX] == " ".length()
					&& !path.contains((currentY - " ".length()) * PATH_COLUMNS + currentX)) {
				startIndex = (currentY - " ".length()) * PATH_COLUMNS + currentX;
				path.add(startIndex);
			} else if (currentX - " ".length() >= 0
					&& grid[currentY][currentX - " ".length()] == " ".length()
					&& !path.contains(
							currentY * PATH_COLUMNS + currentX - " ".length())) {
				startIndex = currentY * PATH_COLUMNS + currentX - " ".length();
				path.add(startIndex);
			} else if (currentX + " ".length() < PATH_COLUMNS
					&& grid[currentY][currentX + " ".length()] == " ".length()
					&& !path.contains(currentY * PATH_COLUMNS + currentX + " ".length())) {
				startIndex = currentY * PATH_COLUMNS + currentX + " ".length();
				path.add(startIndex);
			}
		}

		List<TileObject> pathTiles = new ArrayList<>();
		for (int i = "".length(); i < path.size(); i++) {
			pathTiles.add(tiles.get(path.get(i)));
		}
		System.out.println(strings[5]);
		return pathTiles;
	}

	// Marks walkable cells with 1: matching tiles shifted down one row, the top row,
	// row 6 and the last column of rows 7 to 9.
	public int[][] buildGrid(List<TileObject> tiles) {
		int[][] grid = new int[PATH_COLUMNS][PATH_COLUMNS];
		int tileRow;
		int tileColumn;
		for (int i = "".length(); i < tiles.size(); i++) {
			TileObject tile = tiles.get(i);
			if (tile != null && tile.getId() == 13838) {
				tileRow = i / PATH_COLUMNS + " ".length();
				tileColumn = i % PATH_COLUMNS;
				grid[tileRow][tileColumn] = " ".length();
			}
		}
		for (tileRow = "".length(); tileRow < grid[0].length; tileRow++) {
			grid[0][tileRow] = 1;
			grid[6][tileRow] = 1;
		}
		for (tileColumn = "".length(); tileColumn < 3; tileColumn++) {
			grid[tileColumn + 7][PATH_COLUMNS - " ".length()] = " ".length();
		}
		return grid;
	}

	public TileObject nextTileAfterPlayer(List<TileObject> tiles) {
		for (int i = "".length(); i < tiles.size(); i++) {
			TileObject tile = tiles.get(i);
			if (tile != null && tile.getWorldLocation()
					.equals(Players.getLocal().getWorldLocation())
					&& i + " ".length() < tiles.size())
				return tiles.get(i + " ".length());
		}
		return tiles.get("".length());
	}

	private static String[] strings;

	static {
		initStrings();
	}

	private static String decryptWithCipher(String input, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)));
			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private static String decryptDes(String input, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)));
			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private static void initStrings() {
		strings = new String[8];
		strings[0] = decryptWithCipher("", "");
		strings[1] = decodeXor("", "");
		strings[2] = decodeXor("", "");
		strings[3] = decryptWithCipher("", "");
		strings[4] = decryptDes("", "");
		strings[5] = decryptDes("", "");
		strings[6] = decryptDes("", "");
		strings[7] = decodeXor("", "");
	}

	private static String decodeXor(String input, String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();

		int keyIndex = 0;
		char[] charArr = key.toCharArray();

		for (char ch : input.toCharArray()) {

			ch ^= charArr[keyIndex % charArr.length];

			output.append(ch);
			keyIndex++;
		}

		return String.valueOf(output);
	}
}
