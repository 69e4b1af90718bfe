package app.core;

/**
 * Parses a float from numberString in [startIndex, endIndex). Malformed, overflowing or
 * out-of-range input gives NaN. Afterwards getPosition is the index where parsing stopped.
 */
public class FloatParser {

	// Powers of ten used to scale the parsed mantissa.
	private static final float[] powersOfTen = { 1e0f, 1e1f, 1e2f, 1e3f, 1e4f, 1e5f, 1e6f, 1e7f,
			1e8f, 1e9f, 1e10f, 1e11f, 1e12f, 1e13f, 1e14f, 1e15f, 1e16f, 1e17f, 1e18f, 1e19f, 1e20f,
			1e21f, 1e22f, 1e23f, 1e24f, 1e25f, 1e26f, 1e27f, 1e28f, 1e29f, 1e30f, 1e31f, 1e32f,
			1e33f, 1e34f, 1e35f, 1e36f, 1e37f, 1e38f
	};

	private static final float[] negativePowersOfTen = { 1e0f, 1e-1f, 1e-2f, 1e-3f, 1e-4f, 1e-5f,
			1e-6f, 1e-7f, 1e-8f, 1e-9f, 1e-10f, 1e-11f, 1e-12f, 1e-13f, 1e-14f, 1e-15f, 1e-16f,
			1e-17f, 1e-18f, 1e-19f, 1e-20f, 1e-21f, 1e-22f, 1e-23f, 1e-24f, 1e-25f, 1e-26f, 1e-27f,
			1e-28f, 1e-29f, 1e-30f, 1e-31f, 1e-32f, 1e-33f, 1e-34f, 1e-35f, 1e-36f, 1e-37f, 1e-38f
	};

	/**
	 * Used to stop multiplying by 10 before a long would overflow.
	 */
	static long maxValueDiv10 = Long.MAX_VALUE / 10;

	int position;

	public int getPosition() {
		return position;
	}

	public float parseFloat(final String numberString, final int startIndex, final int endIndex) {
		position = startIndex;

		// Handle empty String
		if (startIndex >= endIndex)
			return Float.NaN;
		char ch = numberString.charAt(startIndex);
		boolean isNegativeExp = false, isNegative = false;

		// Check for leading '-' (or '+')
		if (ch == '-') {
			isNegative = true;
			position++;
		} else if (ch == '+') {
			position++;
		}

		// Compute the unscaled value, and the scale
		long unscaledValue = 0;
		int unscaledFracDigits = 0;
		int fracDigits = 0;
		int leadingZeros = 0;
		int dotPosition = 0;
		boolean dotSeen = false;
		int startValueDigits = position;
		for (; position < endIndex; position++) {
			ch = numberString.charAt(position) ;
			if (ch == '0') {
				// Zeros after the first nonzero digit stay pending until another nonzero digit
				// arrives. Trailing zeros therefore never grow unscaledValue. For "1200",
				// unscaledValue is 12 with 2 zeros pending.
				if (unscaledFracDigits == 0) {
					leadingZeros++;
				} else
					fracDigits++;
			} else if ((ch >= '1') && (ch <= '9')) {
				int exponent = unscaledFracDigits + fracDigits;
				// apply the pending zeros before the new digit
				while (fracDigits > 0) {
					if (unscaledValue > maxValueDiv10) { // overflow
						return Float.NaN;
					}
					unscaledValue *= 10;
					fracDigits--;
				}
				if (unscaledValue > maxValueDiv10) {
					return Float.NaN;
				}
				// Accumulate extra digit in unscaledValue
				unscaledValue *= 10;
				unscaledValue += ch - '0';
				// Counts digits from the first nonzero digit through the last digit accumulated.
				unscaledFracDigits = exponent + 1;
				if (unscaledValue < 0) // overflow
					return Float.NaN;
			} else if (ch == '.') {
				if (dotSeen == false) {
					dotSeen = true;
					dotPosition = position - startValueDigits;
				} else
					break; // a second dot ends the number
			} else
				break; // not a digit or '.', so maybe exponent
		}
		if (dotSeen == true && position == dotPosition + 1)
			return Float.NaN;
		// Input of only zeros, such as "000", parses as 0.
		if (unscaledFracDigits == 0) {
			if (leadingZeros == 0) // no digits at all
				return Float.NaN;
			else
				// only saw zeros
				unscaledFracDigits = 1;
		}
// digits after the dot lower the exponent
		if (dotSeen == true)
			fracDigits = dotPosition - leadingZeros - unscaledFracDigits;
// Parse an optional trailing exponent
		if (position < endIndex) {
			ch = numberString.charAt(position);
			if ((ch == 'E') || (ch == 'e')) {
				position++;
				if (position == endIndex)
					return Float.NaN; // missing exponent
				ch = numberString.charAt(position);
				int exp = 0;
				if (ch == '-') { // Negative exponent
					isNegativeExp = true;
					position++;
				} else if (ch == '+')
					position++;
				startValueDigits = position;
				outer: for (; position < endIndex; position++) {
					ch = numberString.charAt(position);
					switch (ch) {
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							if (exp > (Integer.MAX_VALUE - 9) / 10) { // overflow
								return Float.NaN;
							}
							exp = exp * 10 + (ch - '0');
							break;
						default:
							break outer; // not a digit, end of exponent
					}
				}
				// An 'e' followed only by a sign is rejected.
				if (position == startValueDigits) { // only got sign
					return Float.NaN;
				}
				if (isNegativeExp) {
					fracDigits -= exp;
				} else
					fracDigits += exp;
			}
		}
		// For "12.5", 125 has 3 digits and the dot gives fracDigits 2-0-3 = -1, so scale is 2 and
		// the result is 125 times 1e-1.
		int scale = unscaledFracDigits + fracDigits; // decimal magnitude of the value
		// A float tops out near 3.4e38, and its smallest positive value is near 1.4e-45.
		if (scale > 39 || scale < -44) { // known overflow/underflow
			return Float.NaN;
		}

		// Zero skips scaling entirely.
		if (unscaledValue == 0)
			fracDigits = 0;

		float result = unscaledValue;
		if (fracDigits > 0) // combine the values to compute the result
			result *= powersOfTen[fracDigits];
		else if (fracDigits < 0) {
			// The negative table stops at 1e-38, so smaller scales apply 1e-20 first.
			while (fracDigits < -38) { // beyond the table, scale in steps
				result *= 1e-20;
				fracDigits += 20;
			}
			result *= negativePowersOfTen[-fracDigits];
		}
		// The sign is applied last, so "-0" yields -0.0f.
		return isNegative ? -result : result;
	}
}
