import java.io.DataInputStream;
import java.io.InputStream;

public final class StringTable {
	private static String[] strings = new String[65];

	/**
	 * Loads all strings from the language resource, read sequentially with readUTF.
	 * The argument is not used. On any failure every entry is set to an error marker.
	 */
	public final void loadStrings(int index) {
		Object data = null;
		DataInputStream stream = null;

		try {
			InputStream input = this.getClass().getResourceAsStream("/content/blau/gb_b.lang");
			stream = new DataInputStream(input);

			// Entries are read in file order, so entry i of the resource must be its i-th UTF
			// record; a short file throws and turns every entry into the marker.
			for(int i = 0; i < strings.length; ++i) {
				strings[i] = stream.readUTF();
			}

			stream.close();
		} catch (Exception e) {
			for(int i = 0; i < strings.length; ++i) {
				strings[i] = "<ERROR|LANG>";
			}
			try {
				stream.close();
			} catch (Exception closing) { }
		}
	}

	/**
	 * Returns the localized string for the given index.
	 * Special case: index 10 always returns "Coast Racer".
	 */
	public final String getString(int index) {
		// Index 10 never reads the table, so the loaded text at that slot is ignored.
		if (index == 10) {
			return "Coast Racer";
		} else {
			return strings[index];
		}
	}
}
