package talvetra.com.mklibrary.fep;

/**
 * A page version taken from a url ("1.0.3"), compared part by part.
 */
public class FepVersion implements Comparable<FepVersion> {
    public final String text;
    private final int[] parts;

    public FepVersion(String text) {
        this.text = text == null ? "" : text;
        String[] items = this.text.split("\\.");
        parts = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            try {
                parts[i] = Integer.parseInt(items[i]);
            } catch (NumberFormatException e) {
                parts[i] = 0;
            }
        }
    }

    @Override
    public int compareTo(FepVersion other) {
        int n = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < n; i++) {
            int a = i < parts.length ? parts[i] : 0;
            int b = i < other.parts.length ? other.parts[i] : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return text;
    }
}
