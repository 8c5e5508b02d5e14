package talvetra.arch.perference;

import org.json.JSONArray;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Preference values across the provider: type codes (0 none, 1 String, 2 String set, 3 int,
 * 4 long, 5 float, 6 boolean) and cursor forms (a set as JSON array text, a boolean as 1/0).
 */
final class PreferenceValues {
    private PreferenceValues() {
    }

    static int typeOf(Object value) {
        if (value == null) {
            return 0;
        } else if (value instanceof String) {
            return 1;
        } else if (value instanceof Set) {
            return 2;
        } else if (value instanceof Integer) {
            return 3;
        } else if (value instanceof Long) {
            return 4;
        } else if (value instanceof Float) {
            return 5;
        } else if (value instanceof Boolean) {
            return 6;
        }
        throw new IllegalArgumentException("Unknown preference type: " + value.getClass());
    }

    static Object serialize(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        } else if (value instanceof Set) {
            return serializeStringSet(toStringSet(value));
        }
        return value;
    }

    static Object deserialize(Object raw, int type) {
        if (raw == null) {
            return null;
        }
        switch (type) {
            case 0:
                return null;
            case 1:
                return String.valueOf(raw);
            case 2:
                return raw instanceof String ? parseStringSet((String) raw) : toStringSet(raw);
            case 3:
                return raw instanceof Number ? ((Number) raw).intValue() : Integer.parseInt(String.valueOf(raw));
            case 4:
                return raw instanceof Number ? ((Number) raw).longValue() : Long.parseLong(String.valueOf(raw));
            case 5:
                return raw instanceof Number ? ((Number) raw).floatValue() : Float.parseFloat(String.valueOf(raw));
            case 6:
                if (raw instanceof Boolean) {
                    return raw;
                }
                if (raw instanceof Number) {
                    return ((Number) raw).intValue() != 0;
                }
                return "1".equals(raw) || "true".equalsIgnoreCase(String.valueOf(raw));
            default:
                throw new IllegalArgumentException("Unknown preference type: " + type);
        }
    }

    @SuppressWarnings("unchecked")
    static Set<String> toStringSet(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String) {
            return parseStringSet((String) value);
        }
        Set<String> set = new HashSet<>();
        for (Object item : (Collection<Object>) value) {
            set.add(item == null ? null : String.valueOf(item));
        }
        return set;
    }

    static String serializeStringSet(Set<String> set) {
        if (set == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (String item : set) {
            array.put(item);
        }
        return array.toString();
    }

    static Set<String> parseStringSet(String text) {
        if (text == null) {
            return null;
        }
        Set<String> set = new HashSet<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                set.add(array.isNull(i) ? null : array.optString(i));
            }
        } catch (Exception e) {
            return set;
        }
        return set;
    }
}
