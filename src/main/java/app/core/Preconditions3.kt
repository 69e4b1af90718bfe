package app.core

object Preconditions3 {

    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method.
     *
     * @param expression a boolean expression
     * @param errorMessageTemplate a template for the exception message should the check fail. The message is formed by
     * replacing the `%s` placeholder in the template with `errorMessageArgs`. Unlike [String.format], arguments
     * without a matching placeholder are appended to the message in square braces.
     * @param errorMessageArgs the arguments to be substituted into the message template. Arguments are converted to
     * strings using [String.valueOf].
     *
     * @throws IllegalArgumentException if `expression` is false
     */
    fun checkArgument(expression: Boolean, errorMessageTemplate: String, vararg errorMessageArgs: Any?) {
        if (!expression) {
            throw IllegalArgumentException(format(errorMessageTemplate, *errorMessageArgs))
        }
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference an object reference
     * @param errorMessageTemplate a template for the exception message should the check fail. The message is formed by
     * replacing the `%s` placeholder in the template with `errorMessageArgs`. Unlike [String.format], arguments
     * without a matching placeholder are appended to the message in square braces.
     * @param errorMessageArgs the arguments to be substituted into the message template. Arguments are converted to
     * strings using [String.valueOf].
     * @return the non-null reference that was validated
     *
     * @throws NullPointerException if `reference` is null
     */
    fun <T : Any> checkNotNull(reference: T?, errorMessageTemplate: String, vararg errorMessageArgs: Any?): T {
        if (reference == null) {
            throw NullPointerException(format(errorMessageTemplate, *errorMessageArgs))
        }
        return reference
    }

    /**
     * Only the literal "%s" is recognised, and other specifiers are copied as text. With no args
     * the template comes back unchanged.
     */
    fun format(template: String, vararg args: Any?): String {
        // start substituting the arguments into the '%s' placeholders
        val builder = StringBuilder(template.length + 16 * args.size)
        var templateStart = 0
        var i = 0
        while (i < args.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template.substring(templateStart, placeholderStart))
            // Each argument goes through append(Any?), so null is written as "null".
            builder.append(args[i++])
            templateStart = placeholderStart + 2
        }
        // Placeholders left over after the args run out stay as literal text, e.g. format("a %s b
        // %s", 1) gives "a 1 b %s".
        builder.append(template.substring(templateStart))

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.size) {
            // Surplus arguments follow the template, e.g. format("x=%s", 1, 2, 3) gives "x=1 [2,
            // 3]".
            builder.append(" [")
            builder.append(args[i++])
            while (i < args.size) {
                builder.append(", ")
                builder.append(args[i++])
            }
            builder.append("]")
        }

        return builder.toString()
    }
}
