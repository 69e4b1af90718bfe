/*
 * Looks up one attribute value in an X.500 principal's RFC 2253 name string. The constructor
 * captures the name once. Each getValue call copies it into a fresh char array and walks it left
 * to right with the shared cursor fields pos, beg and end. parseKeyword reads a type, one of three
 * value parsers reads the value (chosen by its first character), and a separator is consumed
 * before the next pair. The value parsers unescape into the same array they read from, writing
 * behind the cursor, which is why the array is rebuilt on every call. Concurrent calls on one
 * instance would share these fields.
 */
package app.core;

import javax.security.auth.x500.X500Principal;

/**
 * Parser for X.500 distinguished names.
 */
final class DistinguishedNameParser
{
    private final String dn; // input String

    private final int length; // length of the input String
    /**
     * pos always marks the next unread character. While unescaping, end is the next write slot and
     * never passes pos, so writes in place never overwrite input not yet read.
     */
    private int pos; // current position
    private int beg; // start of the current token
    private int end; // end of the current token
    private char[] chars; // distinguished name in a char array
    /**
     * Write position just before the first space of a run inside a raw value; it becomes the
     * value's end when the run proves to be trailing.
     */
    private int trailingEnd; // the end of the trailing space


    /**
     * Constructs the parser for a DN
     * in canonical form.
     */
    public DistinguishedNameParser(X500Principal principal)
    {



        // get dn String using the getName API
        dn = principal.getName("RFC2253");
        // Fixed for the parser's life, since dn is final.
        length = dn.length();

    }

    // parses an unquoted attribute value, unescaping it in place;
    // trailing spaces before a separator or the end are trimmed

    private String parseRawValue()
    {
        char c;
        // The value starts at the cursor, and end doubles as the write index for unescaped
        // characters; for example "a\,b" is compacted in place to "a,b".
        beg = pos;
        end = pos;
        while (pos < length)
        {
            c = chars[pos];
            switch (c)
            {
                case '\\':
                    chars[end++] = parseEscapedChar();
                    pos++;
                    break;
                case ' ':
                    // For "ab  ,O=x", trailingEnd is 2 at the first space; both spaces are copied,
                    // the comma is then seen, and the result is "ab". If a non-separator follows
                    // instead, as in "a b", the loop breaks and the spaces stay in the value.
                    trailingEnd = end;
                    // keep the space and any following ones unless
                    // they turn out to be trailing.
                    chars[end++] = chars[pos++];
                    while (true)
                    {
                        if (pos >= length)
                        {
                            return new String(chars, beg, trailingEnd - beg);
                        }
                        c = chars[pos];
                        if (c == ' ')
                        {
                            chars[end++] = chars[pos++];
                        }
                        else
                        {
                            if (pos == length || c == ',' || c == '+' || c == ';')
                            {
                                return new String(chars, beg, trailingEnd - beg);
                            }
                            break;
                        }
                    }
                    break;
                // A separator ends the value without being consumed; getValue steps over it.
                case ';':
                case ',':
                case '+':
                    return new String(chars, beg, end - beg);
                default:
                    chars[end++] = c;
                    pos++;
            }
        }
        return new String(chars, beg, end - beg);
    }


    /**
     * Parses the two hex digits starting at the given position
     * and returns their value.
     */

    private int parseHexPair(int pos)
    {
        int h, l;
        // Both digits must lie inside the string, otherwise the name is rejected.
        if (pos + 1 >= length)
        {
            throw new IllegalStateException("Malformed DN: " + dn);
        }

        // Each digit is converted by subtracting the offset of its character range: '0'-'9' by 48,
        // 'a'-'f' by 87, 'A'-'F' by 55. So "3F" yields 3*16+15 = 63.
        if (chars[pos] >= '0' && chars[pos] <= '9')
        {
            h = chars[pos] - 48;
        }
        else if (chars[pos] >= 'a' && chars[pos] <= 'f')
        {
            h = chars[pos] - 87;
        }
        else if (chars[pos] >= 'A' && chars[pos] <= 'F')
        {
            h = chars[pos] - 55;
        }
        else
        {
            throw new IllegalStateException("Malformed DN: " + dn);
        }

        if (chars[pos + 1] >= '0' && chars[pos + 1] <= '9')
        {
            l = chars[pos + 1] - 48;
        }
        else if (chars[pos + 1] >= 'a' && chars[pos + 1] <= 'f')
        {
            l = chars[pos + 1] - 87;
        }
        else if (chars[pos + 1] >= 'A' && chars[pos + 1] <= 'F')
        {
            l = chars[pos + 1] - 55;
        }
        else
        {
            throw new IllegalStateException("Malformed DN: " + dn);
        }
        return (h << 4) + l;
    }

    /**
     * Parses the character following a backslash:
     * '\'(special | '\' | '"' | '#' | hexpair)
     * return the escaped char
     */

    private char parseEscapedChar()
    {
        // Steps onto the character after the backslash. On return, pos rests on the last character
        // consumed, and callers advance past it themselves.
        ++pos;
        if (pos == length)
        {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }
        // The listed specials stand for themselves; any other character must start a hex pair,
        // which is decoded as UTF-8.
        switch (chars[pos])
        {
            case ' ':
            case '%':
            case '\\':
            case '_':
            case '"':
            case '#':
            case '=':
            case '+':
            case ',':
            case ';':
            case '<':
            case '>':
            case '*':
                return chars[pos];
            default:
                return parseUtf8Char();
        }
    }


    /**
     * Parses UTF-8 char: 7 bit char if left MSB = '0', or
     * 11 bit char if left MSB bits = '110', or 16 bit char if left MSB bits = '1110',
     * or 21 bit char if left MSB bits = '11110'; returns '?' if invalid.
     */

    private char parseUtf8Char()
    {
        int count, b;
        int res = parseHexPair(pos);
        pos++;
        // A lead byte below 128 is a complete single-byte character.
        if (res < 128)
        {
            return (char) res;
        }
        else if (res >= 192 && res <= 247)
        {
            // The lead byte's range sets how many continuation bytes follow and which low bits
            // carry payload: 192-223 one, 224-239 two, 240-247 three. Bytes 128-191 and above 247
            // cannot lead and give '?'.
            if (res <= 223)
            {
                b = res & 0x1F;
                count = 1;
            }
            else if (res <= 239)
            {
                b = res & 0x0F;
                count = 2;
            }
            else
            {
                b = res & 0x07;
                count = 3;
            }
        }
        else
        {
            return '?';
        }
        // process count bytes
        for (int i = 0; i < count; ++i)
        {
            // Each continuation byte must be written as another backslash plus hex pair with top
            // bits 10, and its low six bits are appended. For "\C3\A9", lead 0xC3 gives b=3 and
            // one more byte; 0xA9 adds 0x29, so b=(3<<6)+41=233, which is é.
            pos++;
            if (pos == length || chars[pos] != '\\')
            {
                return '?';
            }
            pos++;
            res = parseHexPair(pos);
            pos++;
            if ((res & 0xC0) != 0x80)
            {
                return '?';
            }
            b = (b << 6) + (res & 0x3F);
        }
        return (char) b;
    }


    /**
     * Parses #hexstring
     * Syntax: #(hexpair hexpair ...)
     */

    private String parseHexString()
    {
        // At least four characters must follow the '#'.
        if (pos + 4 >= length)
        {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }
        // The returned text keeps the leading '#'.
        beg = pos++;

        while (true)
        {
            if (pos == length)
            {
                end = pos;
                break;
            }
            char c = chars[pos];
            switch(c)
            {
            case ',':
            case '+':
            case ';':
                end = pos;
                break;
            // A space ends the hex digits, and the following spaces are skipped so pos lands on
            // whatever comes next.
            case ' ':
                end = pos;
                for (++pos; pos < length && chars[pos] == ' '; ++pos)
                    ;
                break;
            case 'A':
            case 'B':
            case 'C':
            case 'D':
            case 'E':
            case 'F':
                // Uppercase hex letters are lowered in place and then fall through to advance, so
                // the returned text is all lowercase.
                chars[pos] = (char) (c + 'a' - 'A');
            default:
                ++pos;
                continue;
            }
            break;
        }
        // The span including '#' must be odd and at least 5, meaning an even count of at least
        // four hex digits: "#0401" passes and "#041" fails.
        if (end - beg < 5 || (end - beg) % 2 == 0)
        {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }
        // Each pair is checked by decoding it; a non-hex character makes parseHexPair throw.
        byte[] encoded = new byte[(end - beg - 1) / 2];
        int p = beg + 1;
        for (int i = 0; i < encoded.length; ++i)
        {
            encoded[i] = (byte) parseHexPair(p);
            p += 2;
        }

        // The result is the '#' form as text, for example "#0401", not the decoded bytes.
        return new String(chars, beg, end - beg);
    }

    /**
    * Parses ALPHA 1*keychar | OID
    **/
    private String parseKeyword()
    {
        // skip preceding space chars
        while (pos < length && chars[pos] == ' ')
        {
            pos++;
        }
        // Returns null only when nothing but spaces remains.
        if (pos == length)
        {
            return null; // encountered all space characters
        }
        beg = pos;
        pos++;
        while ((pos < length) && (chars[pos] != '=') && (chars[pos] != ' '))
        {
            pos++;
        }
        // A type that runs to the end with no '=' is rejected.
        if (pos >= length)
        {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }

        end = pos;
        // Spaces are allowed between the type and '=', but only '=' may follow them.
        if (chars[pos] == ' ')
        {

            while ((pos < length) && (chars[pos] != '=') && (chars[pos] == ' '))
            {
                pos++;
            }

            if (pos == length || chars[pos] != '=')
            {
                throw new IllegalStateException("Unexpected end of DN: " + dn);
            }
        }
        // skip =, and space chars
        pos++;
        // Leaves pos on the first character of the value.
        while ((pos < length) && (chars[pos] == ' '))
        {
            pos++;
        }
        if ((end - beg > 4) && (chars[beg + 3] == '.') && 
                (chars[beg] == 'O' || chars[beg] == 'o') && 
                (chars[beg + 1] == 'I' || chars[beg + 1] == 'i') && 
                (chars[beg + 2] == 'D' || chars[beg + 2] == 'd'))
        {
            beg += 4;
        }
        return new String(chars, beg, end - beg);
    }

    /**
     * Parses quoted string and returns its unescaped content.
     * Syntax: " (pair | non-specials) "
     */
    private String parseQuotedValue()
    {
        // Skips the opening quote; a string with no closing quote throws.
        pos++;
        beg = pos;
        end = beg;
        while (true)
        {
            if (pos == length)
            {
                throw new IllegalStateException("Unexpected end of DN: " + dn);
            }

            char c = chars[pos];

            switch (c)
            {
                case '\\':
                    // parseEscapedChar leaves pos on the last escape character, so the shared
                    // pos++ below moves past it.
                    chars[end] = parseEscapedChar();
                    break;
                case '"':
                    pos++;
                    // Spaces after the closing quote are skipped so that getValue sees the
                    // separator.
                    while ((pos < length) && chars[pos] == ' ')
                    {
                        pos++;
                    }
                    return new String(chars, beg, end - beg);
                default:
                    chars[end] = c;
                    break;
            }
            pos++;
            end++;
        }
    }


    /**
     * Returns the value of the first attribute whose type equals the given
     * one (ignoring case), or null if there is none.
     */
    public String getValue(final String oid)
    {

        // Resets the cursor and recopies the name, because earlier parsing rewrote the array.
        pos = 0;
        beg = 0;
        end = 0;
        trailingEnd = 0;
        chars = dn.toCharArray();

        String attType = parseKeyword();
        if (attType == null)
        {
            return null;
        }

        while (true)
        {
            if (pos == length)
            {
                return null;
            }

            String attValue;
            // The first character picks the parser: a separator means an empty value, '"' means
            // quoted, '#' means hex, and anything else means raw.
            switch (chars[pos])
            {
                case '+':
                case ',':
                case ';':
                    attValue = "";
                    break;
                case '\"':
                    attValue = parseQuotedValue();
                    break;
                case '#':
                    attValue = parseHexString();
                    break;
                default:
                    attValue = parseRawValue();
                    break;
            }
            // Values of non-matching types are still parsed so the cursor moves past them. The
            // first match wins: for "CN=a,CN=b", asking for "cn" gives "a".
            if (oid.equalsIgnoreCase(attType))
            {
                return attValue;
            }
            if (pos >= length)
            {
                return null;
            }
            // ',', ';' and '+' are treated alike, so attributes inside a multi-valued RDN are
            // searched as if they were separate.
            if (chars[pos] == ',' || chars[pos] == ';' || chars[pos] == '+')
            {
                pos++;
            }
            else
            {
                throw new IllegalStateException("Malformed DN: " + dn);
            }

            // A separator with no type after it, as in a trailing comma, is rejected.
            attType = parseKeyword();
            if (attType == null)
            {
                throw new IllegalStateException("Malformed DN: " + dn);
            }
        }
    }


}
