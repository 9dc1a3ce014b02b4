package uk.co.galnelor.kmtpro.morse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MorseParser {

    public static List parseText(final String incomingText) {
        // Parse the outstanding string in to MorseChars individually.  This takes the input and:
        // (1) Strips sequences of spaces or other white-space, including line-breaks, from the
        // text.  These are replaced individually with the MorseChar
        // represented by a single space (\u0020).
        // (2) Sub-strings that make prosigns and therefore must be treated as prosigns are
        // removed and replaced with their representative MorseChar.
        // (3) All remaining characters in the text are checked against the Morse Code
        // dictionary.  If a MorseChar for a character exists then it is added to the list.
        // If not then the character is discarded.

        if (incomingText == null)
            throw new IllegalArgumentException("text must not be null.");

        // Remove all consecutive white-space - replace groups of white space with a single space
        String text = incomingText.trim().replaceAll("\\s+", " ");

        // Regex to recognize individual characters and <prosigns> from a text string
        String regExString = "(<\\w+>)|[^]]";
        // The pattern matches a bracketed word as one token, or otherwise any single character.
        // CASE_INSENSITIVE does not affect the lookup, so upper-case letters and prosigns find no
        // entry and are dropped.
        final Matcher possibleChars = Pattern.compile(regExString, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(text);

        // Create the list of characters for encapsulating the given text
        final List chars = new ArrayList();

        // Loop through the stored string and pull-out individual characters and prosigns, add
        // matching characters to the list.  Anything that has no respective MorseChar will be ignored.
        while (possibleChars.find()) {
            if (MorseTable.containsChar(possibleChars.group()))
                chars.add(MorseTable.getChar(possibleChars.group()));
        }

        return chars;
    }

    /**
     * Returns the list, followed by its second half, then the second half of that, and so on,
     * until one element is left. For example, [a,b,c,d] becomes a,b,c,d,c,d,d. An empty or
     * one-element list is returned unchanged.
     */
    public static List collectHalves(List chars){
        List returnList = new ArrayList();
        returnList.addAll(chars);
        while (chars.size()>1){
            chars = chars.subList(chars.size()/2, chars.size());
            returnList.addAll(chars);
        }

        return returnList;
    }


    /**
     * Splits the text into single characters and <...> prosigns. Unknown tokens are added as null.
     * A '<' with no closing '>' after it is a single character.
     */
    public static List parseWithProsigns(String Text){

        // This is a massive mess, replace with a fancy parser if the case should be.

        List l = new ArrayList();
        for(int i = 0; i < Text.length(); i++){
            String character = "";
            char currentChar = Text.charAt(i);
            if (currentChar == '<' && Text.indexOf('>', i) >= 0){
                character = "<";
                do {
                    i++;
                    character += Text.charAt(i);
                } while(Text.charAt(i) != '>');
                l.add(MorseTable.getChar(character));
            }
            else {
                character = Character.toString(currentChar);
                l.add(MorseTable.getChar(character));
            }


        }

        return l;
    }
}
