/*
 * Holds the fixed dictionary from text keys (lowercase letters, digits, punctuation, bracketed
 * prosigns, accented letters and a space) to MorseChar objects, built once in the static block.
 * Lookups go through containsChar and getChar, and the list helpers filter by isPlayable in
 * insertion order. The map cannot be changed, but its MorseChar values and the CharacterGroup
 * flags are mutable. serializeTable and deserializeTable save and restore those flags as bit pairs
 * whose positions follow entry order, so reordering, inserting or removing entries shifts what a
 * saved string restores.
 */
package uk.co.galnelor.kmtpro.morse;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class MorseTable {

    /**
     * Keys are the exact text a parser yields. The lookup is case-sensitive and only lowercase
     * letter keys exist, so "K" is not found.
     */
    private static final Map<String, MorseChar> characters;

    static {
        // LinkedHashMap keeps insertion order, which fixes both the order getSendableChars returns
        // and the bit order the serializer writes; a HashMap would scramble both.
        final Map<String, MorseChar> table = new LinkedHashMap<String, MorseChar>();

        // Letters, digits and basic punctuation in training order

        table.put("k", new MorseChar(11, "k", "-.-", "k", CharacterGroup.ALPHABETIC, true, true));
        // The first constructor argument is independent of insertion position: k goes in first
        // with index 11 and m second with 13. Sorting by MorseCodeComparator gives a=1 through
        // z=26, then digits 27 to 36, with 0 as 36.
        table.put("m", new MorseChar(13, "m", "--", "m", CharacterGroup.ALPHABETIC, true, true));
        table.put("r", new MorseChar(18, "r", ".-.", "r", CharacterGroup.ALPHABETIC, true, true));
        table.put("s", new MorseChar(19, "s", "...", "s", CharacterGroup.ALPHABETIC, true, true));
        table.put("u", new MorseChar(21, "u", "..-", "u", CharacterGroup.ALPHABETIC, true, true));
        table.put("a", new MorseChar(1, "a", ".-", "a", CharacterGroup.ALPHABETIC, true, true));
        table.put("p", new MorseChar(16, "p", ".--.", "p", CharacterGroup.ALPHABETIC, true, true));
        table.put("t", new MorseChar(20, "t", "-", "t", CharacterGroup.ALPHABETIC, true, true));
        table.put("l", new MorseChar(12, "l", ".-..", "l", CharacterGroup.ALPHABETIC, true, true));
        table.put("o", new MorseChar(15, "o", "---", "o", CharacterGroup.ALPHABETIC, true, true));
        table.put("w", new MorseChar(23, "w", ".--", "w", CharacterGroup.ALPHABETIC, true, true));
        table.put("i", new MorseChar(9, "i", "..", "i", CharacterGroup.ALPHABETIC, true, true));
        // Index 37 follows the digits, so index order puts punctuation after every letter and
        // digit, even though insertion places it among the letters.
        table.put(".", new MorseChar(37, ".", ".-.-.-", "period", CharacterGroup.PUNCTUATION, true, true));
        table.put("n", new MorseChar(14, "n", "-.", "n", CharacterGroup.ALPHABETIC, true, true));
        table.put("j", new MorseChar(10, "j", ".---", "j", CharacterGroup.ALPHABETIC, true, true));
        table.put("e", new MorseChar(5, "e", ".", "e", CharacterGroup.ALPHABETIC, true, true));
        table.put("f", new MorseChar(6, "f", "..-.", "f", CharacterGroup.ALPHABETIC, true, true));
        table.put("0", new MorseChar(36, "0", "-----", "0", CharacterGroup.NUMERIC, true, true));
        table.put("y", new MorseChar(25, "y", "-.--", "y", CharacterGroup.ALPHABETIC, true, true));
        table.put("v", new MorseChar(22, "v", "...-", "v", CharacterGroup.ALPHABETIC, true, true));
        table.put(",", new MorseChar(38, ",", "--..--", "comma", CharacterGroup.PUNCTUATION, true, true));
        table.put("g", new MorseChar(7, "g", "--.", "g", CharacterGroup.ALPHABETIC, true, true));
        table.put("5", new MorseChar(31, "5", ".....", "5", CharacterGroup.NUMERIC, true, true));
        table.put("/", new MorseChar(39, "/", "-..-.", "slash", CharacterGroup.PUNCTUATION, true, true));
        table.put("q", new MorseChar(17, "q", "--.-", "q", CharacterGroup.ALPHABETIC, true, true));
        table.put("9", new MorseChar(35, "9", "----.", "9", CharacterGroup.NUMERIC, true, true));
        table.put("z", new MorseChar(26, "z", "--..", "z", CharacterGroup.ALPHABETIC, true, true));
        table.put("h", new MorseChar(8, "h", "....", "h", CharacterGroup.ALPHABETIC, true, true));
        table.put("3", new MorseChar(29, "3", "...--", "3", CharacterGroup.NUMERIC, true, true));
        table.put("8", new MorseChar(34, "8", "---..", "8", CharacterGroup.NUMERIC, true, true));
        table.put("b", new MorseChar(2, "b", "-...", "b", CharacterGroup.ALPHABETIC, true, true));
        table.put("?", new MorseChar(40, "?", "..--..", "question mark", CharacterGroup.PUNCTUATION, true, true));
        table.put("4", new MorseChar(30, "4", "....-", "4", CharacterGroup.NUMERIC, true, true));
        table.put("2", new MorseChar(28, "2", "..---", "2", CharacterGroup.NUMERIC, true, true));
        table.put("7", new MorseChar(33, "7", "--...", "7", CharacterGroup.NUMERIC, true, true));
        table.put("c", new MorseChar(3, "c", "-.-.", "c", CharacterGroup.ALPHABETIC, true, true));
        table.put("1", new MorseChar(27, "1", ".----", "1", CharacterGroup.NUMERIC, true, true));
        table.put("d", new MorseChar(4, "d", "-..", "d", CharacterGroup.ALPHABETIC, true, true));
        table.put("6", new MorseChar(32, "6", "-....", "6", CharacterGroup.NUMERIC, true, true));
        table.put("x", new MorseChar(24, "x", "-..-", "x", CharacterGroup.ALPHABETIC, true, true));

        // Additional punctuation

        table.put(":", new MorseChar(41, ":", "---...", "colon", CharacterGroup.PUNCTUATION, false, true));
        table.put(";", new MorseChar(42, ";", "-.-.-.", "semicolon", CharacterGroup.PUNCTUATION, false, true));
        table.put("!", new MorseChar(43, "!", "-.-.--", "exclamation mark", CharacterGroup.PUNCTUATION, false, true));
        table.put("-", new MorseChar(44, "-", "-....-", "hyphen", CharacterGroup.PUNCTUATION, false, true));
        table.put("(", new MorseChar(45, "(", "-.--.", "parenthesis open", CharacterGroup.PUNCTUATION, false, true));
        table.put(")", new MorseChar(46, ")", "-.--.-", "parenthesis closed", CharacterGroup.PUNCTUATION, false, true));
        // This entry has the same code as "<as>" below but index 47 against 55, so the comparator
        // treats the two as distinct.
        table.put("&", new MorseChar(47, "&", ".-...", "amperand", CharacterGroup.PUNCTUATION, false, true));
        table.put("'", new MorseChar(48, "'", ".----.", "apostrophe", CharacterGroup.PUNCTUATION, false, true));
        table.put("\"", new MorseChar(49, "\"", ".-..-.", "quotation mark", CharacterGroup.PUNCTUATION, false, true));
        table.put("$", new MorseChar(50, "$", "...-..-", "dollar sign", CharacterGroup.PUNCTUATION, false, true));
        table.put("@", new MorseChar(51, "@", ".--.-.", "at sign", CharacterGroup.PUNCTUATION, false, true));
        table.put("_", new MorseChar(52, "_", "..--.-", "underscore", CharacterGroup.PUNCTUATION, false, true));

        // Prosigns

        table.put("<aa>", new MorseChar(53, "<aa>", ".-.-", "the prosign, a, a,", CharacterGroup.PROSIGN, false, true));
        // "<ar>" and "+" share index 54 and code, so the comparator reports them equal;
        // Collections.sort is stable and keeps them in insertion order.
        table.put("<ar>", new MorseChar(54, "<ar>", ".-.-.", "the prosign, a, r", CharacterGroup.PROSIGN, false, false));
        table.put("+", new MorseChar(54, "+", ".-.-.", "the prosign, plus", CharacterGroup.PROSIGN, false, false));
        table.put("<as>", new MorseChar(55, "<as>", ".-...", "the prosign, a, s", CharacterGroup.PROSIGN, false, true));
        table.put("<bk>", new MorseChar(56, "<bk>", "-...-.-", "the prosign, b, k", CharacterGroup.PROSIGN, false, true));
        table.put("<bt>", new MorseChar(57, "<bt>", "-...-", "the prosign, b, t", CharacterGroup.PROSIGN, false, false));
        // Shares index 57 and code with "<bt>" on the line above, so the two sort as equals.
        table.put("=", new MorseChar(57, "=", "-...-", "the prosign, double dash", CharacterGroup.PROSIGN, false, false));
        table.put("<cl>", new MorseChar(58, "<cl>", "-.-..-..", "the prosign, c, l", CharacterGroup.PROSIGN, false, true));
        table.put("<ct>", new MorseChar(59, "<ct>", "-.-.-", "the prosign, c, t", CharacterGroup.PROSIGN, false, true));
        // Same code as the letter "k" but index 60. The parser's <\w+> pattern matches "<k>" as a
        // whole token, so it never collides with the plain letter.
        table.put("<k>", new MorseChar(60, "<k>", "-.-", "the prosign, k", CharacterGroup.PROSIGN, false, true));
        table.put("<kn>", new MorseChar(61, "<kn>", "-.--.", "the prosign, k, n", CharacterGroup.PROSIGN, false, true));
        table.put("<sk>", new MorseChar(62, "<sk>", "...-.-", "the prosign, s, k", CharacterGroup.PROSIGN, false, false));
        // "<sk>"/"<va>" share 62 and "<sn>"/"<ve>" share 63, while "ŝ" below has the "<sn>" code
        // but its own index 78.
        table.put("<va>", new MorseChar(62, "<va>", "...-.-", "the prosign, v, a", CharacterGroup.PROSIGN, false, false));
        table.put("<sn>", new MorseChar(63, "<sn>", "...-.", "the prosign, s, n", CharacterGroup.PROSIGN, false, false));
        table.put("<ve>", new MorseChar(63, "<ve>", "...-.", "the prosign, v, e", CharacterGroup.PROSIGN, false, false));
        table.put("<sos>", new MorseChar(64, "<sos>", "...---...", "the prosign, s, o, s", CharacterGroup.PROSIGN, false, true));

        // Non English characters and accented characters

        table.put("ä", new MorseChar(65, "ä", ".-.-", "", CharacterGroup.NONENGLISH, false, false));
        table.put("æ", new MorseChar(65, "æ", ".-.-", "", CharacterGroup.NONENGLISH, false, false));
        table.put("ą", new MorseChar(65, "ą", ".-.-", "", CharacterGroup.NONENGLISH, false, false));
        table.put("à", new MorseChar(66, "à", ".--.-", "", CharacterGroup.NONENGLISH, false, false));
        table.put("å", new MorseChar(66, "å", ".--.-", "", CharacterGroup.NONENGLISH, false, false));
        table.put("ç", new MorseChar(67, "ç", "-.-..", "", CharacterGroup.NONENGLISH, false, false));
        table.put("ĉ", new MorseChar(67, "ĉ", "-.-..", "", CharacterGroup.NONENGLISH, false, false));
        table.put("ć", new MorseChar(67, "ć", "-.-..", "", CharacterGroup.NONENGLISH, false, false));
        // Only text written as "<ch>" matches this key. It shares index 68 with "š", while "ĥ" has
        // the same code but index 73.
        table.put("<ch>", new MorseChar(68, "<ch>", "----", "", CharacterGroup.NONENGLISH, false, false));
        table.put("š", new MorseChar(68, "š", "----", "", CharacterGroup.NONENGLISH, false, false));
        table.put("ð", new MorseChar(69, "ð", "..--.", "", CharacterGroup.NONENGLISH, false, true));
        table.put("è", new MorseChar(70, "è", ".-..-", "", CharacterGroup.NONENGLISH, false, false));
        table.put("ł", new MorseChar(70, "ł", ".-..-", "", CharacterGroup.NONENGLISH, false, false));
        table.put("é", new MorseChar(71, "é", "..-..", "", CharacterGroup.NONENGLISH, false, false));
        table.put("đ", new MorseChar(71, "đ", "..-..", "", CharacterGroup.NONENGLISH, false, false));
        table.put("ę", new MorseChar(71, "ę", "..-..", "", CharacterGroup.NONENGLISH, false, false));
        table.put("ĝ", new MorseChar(72, "ĝ", "--.-.", "", CharacterGroup.NONENGLISH, false, true));
        table.put("ĥ", new MorseChar(73, "ĥ", "----", "", CharacterGroup.NONENGLISH, false, true));
        table.put("ĵ", new MorseChar(74, "ĵ", ".---.", "", CharacterGroup.NONENGLISH, false, true));
        table.put("ñ", new MorseChar(75, "ñ", "--.--", "", CharacterGroup.NONENGLISH, false, false));
        table.put("ń", new MorseChar(75, "ń", "--.--", "", CharacterGroup.NONENGLISH, false, false));
        table.put("ö", new MorseChar(76, "ö", "---.", "", CharacterGroup.NONENGLISH, false, false));
        table.put("ø", new MorseChar(76, "ø", "---.", "", CharacterGroup.NONENGLISH, false, false));
        table.put("ó", new MorseChar(76, "ó", "---.", "", CharacterGroup.NONENGLISH, false, false));
        table.put("ś", new MorseChar(77, "ś", "...-...", "", CharacterGroup.NONENGLISH, false, true));
        table.put("ŝ", new MorseChar(78, "ŝ", "...-.", "", CharacterGroup.NONENGLISH, false, true));
        table.put("ß", new MorseChar(79, "ß", "...--..", "", CharacterGroup.NONENGLISH, false, true));
        table.put("þ", new MorseChar(80, "þ", ".--..", "", CharacterGroup.NONENGLISH, false, true));
        table.put("ü", new MorseChar(81, "ü", "..--", "", CharacterGroup.NONENGLISH, false, false));
        table.put("ŭ", new MorseChar(81, "ŭ", "..--", "", CharacterGroup.NONENGLISH, false, false));
        table.put("ż", new MorseChar(82, "ż", "--..-", "", CharacterGroup.NONENGLISH, false, true));
        table.put("ź", new MorseChar(83, "ź", "--..-.", "", CharacterGroup.NONENGLISH, false, true));


        // Last but not least - a space
        table.put(" ", new MorseChar(84, " ", "w", "", CharacterGroup.MISC, false, true));


        // Any put after this throws UnsupportedOperationException. The MorseChar values stay
        // mutable through setActive, and the groups through setEnabled.
        characters = Collections.unmodifiableMap(table);
    }

    /**
     * Writes a leading 1, then two bits per entry in map order: isActive and then the entry's
     * group flag. Every entry of a group repeats the same group bit. Example with two entries: "1"
     * + "11" + "01" = "11101" = 29, which gives the string "29".
     */
    public static String serializeTable(){
        String binaryTable = "1";
        for(Map.Entry<String, MorseChar> entry : characters.entrySet())
            binaryTable += (entry.getValue().isActive() ? "1" : "0") + (entry.getValue().getKind().getEnabled() ? "1" : "0");

        // The leading 1 keeps leading zero bits from vanishing in the number. toByteArray is
        // big-endian two's complement and adds a zero byte when the top bit is set. Example:
        // "11111111" = 255 becomes bytes [0, -1], written as "0:-1".
        BigInteger intRepresentation = new BigInteger(binaryTable, 2);
        String returnString = "";
        for (byte b: intRepresentation.toByteArray())
            returnString += Byte.toString(b)+":";

        // Drops the trailing colon; the table is never empty, so at least one byte was written.
        return returnString.substring(0, returnString.length()-1);
    }

    /**
     * Builds a fresh list on each call, holding the entries whose isPlayable is true, in insertion
     * order.
     */
    public static  List getSendableChars(){
        List<MorseChar> returnList = new ArrayList<MorseChar>();
        for(Map.Entry<String, MorseChar> entry : characters.entrySet()){
            if(entry.getValue().isPlayable())
                returnList.add(entry.getValue());

        }
        return returnList;
    }

    /**
     * The result is a view over a fresh list. limit must lie between 0 and countSendable(),
     * otherwise IndexOutOfBoundsException. Example: if k and m are the first two playable entries,
     * limit 2 gives [k, m].
     */
    public static List sendableHead(int limit){
        return getSendableChars().subList(0, limit);
    }

    /**
     * Reverses serializeTable by splitting on colons, parsing each piece as a signed byte and
     * rebuilding the number's bits. toString(2) drops leading zeros, so the sentinel 1 sits at
     * index 0 and reading starts at position 1. For each non-MISC entry in map order it reads the
     * active bit, then the group bit. Example: "29" gives "11101", so the first entry becomes
     * active with its group enabled and the second inactive with its group enabled. Because the
     * group flag is shared, the last entry read for a group decides it. A piece outside -128 to
     * 127 throws NumberFormatException.
     */
    public static void deserializeTable(String serializedTable){
        String[] bytes = serializedTable.split(":");
        byte[] byteArray = new byte[bytes.length];
        for(int i = 0; i < byteArray.length; i++)
            byteArray[i] = Byte.parseByte(bytes[i]);

        String bitString = new BigInteger(byteArray).toString(2);
        int position = 1;
        for(Map.Entry<String, MorseChar> entry : characters.entrySet()) {
            if(entry.getValue().getKind() != CharacterGroup.MISC){
                entry.getValue().setActive(bitString.charAt(position++) == '1');
                entry.getValue().getKind().setEnabled(bitString.charAt(position++) == '1');
            }
        }
    }

    /**
     * Each matching entry calls setEnabled on the same shared constant, so the outcome equals one
     * call on the group, made only if some entry belongs to it. Active flags are untouched.
     */
    public static void setGroupEnabled(CharacterGroup group, boolean enabled){
        for(Map.Entry<String, MorseChar> entry : characters.entrySet()) {
            if(entry.getValue().getKind() == group)
                entry.getValue().getKind().setEnabled(enabled);
        }
    }

    /**
     * Uses the same filter as getSendableChars without building a list; the result is the largest
     * valid limit for sendableHead.
     */
    public static int countSendable() {
        int count = 0;
        for (Map.Entry<String, MorseChar> entry : characters.entrySet())
            count = entry.getValue().isPlayable() ? count + 1 : count;
        return count;
    }

    public static boolean containsChar(final String character) {
        return characters.containsKey(character);
    }

    /**
     * Returns a new list of every entry in insertion order, including shared-index pairs and the
     * space. Changing the list leaves the table alone, but it holds the table's own MorseChar
     * objects.
     */
    public static List allChars() {
        return new LinkedList<MorseChar>(characters.values());
    }

    /**
     * Returns null for an unknown key, so callers that skip containsChar must handle null.
     */
    public static MorseChar getChar(final String character) {
        return characters.get(character);
    }

}
