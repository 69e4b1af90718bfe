/*
 * Stand-in for Cloud Firestore's object mapping (see FirebaseFirestore.java): plain objects are
 * stored as maps of their bean properties (public getters and fields) and read back through a
 * no-argument constructor and setters, public fields, or the fields of properties that have only
 * a getter. Whole numbers are stored as Long,
 * fractions as Double, dates as Timestamp.
 */
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CustomClassMapper {

    private CustomClassMapper() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> convertToPlainJavaTypes(Object object) {
        Object converted = serialize(object);
        if (!(converted instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was " + (object == null ? "null" : "of type: " + object.getClass().getName()));
        }
        return (Map<String, Object>) converted;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copy(Map<String, Object> data) {
        return (Map<String, Object>) serialize(data);
    }

    /**
     * Nesting has no depth limit here, so an object cycle ends in a StackOverflowError; Firestore
     * stops at a depth of 500 and throws.
     */
    private static Object serialize(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof Timestamp
                || o instanceof DocumentReference) {
            return o;
        }
        if (o instanceof Double || o instanceof Float) {
            return ((Number) o).doubleValue();
        }
        // Any other Number, Short or BigDecimal included, is kept as its long value here, so a
        // BigDecimal of 2.7 is stored as 2; Firestore accepts only int, long, float and double and
        // throws for the rest.
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        if (o instanceof Character) {
            throw new IllegalArgumentException("Characters are not supported, please use Strings");
        }
        if (o instanceof Date) {
            return new Timestamp((Date) o);
        }
        if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }
        if (o instanceof Map) {
            Map<String, Object> result = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                result.put((String) entry.getKey(), serialize(entry.getValue()));
            }
            return result;
        }
        if (o instanceof Collection) {
            List<Object> result = new ArrayList<>();
            for (Object item : (Collection<?>) o) {
                result.add(serialize(item));
            }
            return result;
        }
        if (o.getClass().isArray()) {
            throw new IllegalArgumentException("Serializing Arrays is not supported, please use Lists instead");
        }
        // Annotations such as @Exclude, @PropertyName and @DocumentId are not read in this stub,
        // and a class with no properties gives an empty map, where Firestore throws.
        Map<String, Object> result = new HashMap<>();
        for (Method method : o.getClass().getMethods()) {
            String property = propertyOfGetter(method);
            if (property != null) {
                try {
                    result.put(property, serialize(method.invoke(o)));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        for (Field field : o.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !result.containsKey(field.getName())) {
                try {
                    result.put(field.getName(), serialize(field.get(o)));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return result;
    }

    private static String propertyOfGetter(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                || method.getDeclaringClass() == Object.class || method.getReturnType() == void.class) {
            return null;
        }
        String name = method.getName();
        String rest;
        if (name.startsWith("get") && name.length() > 3) {
            rest = name.substring(3);
        } else if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            rest = name.substring(2);
        } else {
            return null;
        }
        if (rest.equals("Class")) {
            return null;
        }
        return rest.substring(0, 1).toLowerCase(Locale.US) + rest.substring(1);
    }

    @SuppressWarnings("unchecked")
    static <T> T convertToCustomClass(Object value, Class<T> type) {
        return (T) deserialize(value, type);
    }

    private static Object deserialize(Object value, Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            if (value == null) {
                return null;
            }
            if (List.class.isAssignableFrom(raw)) {
                List<Object> result = new ArrayList<>();
                for (Object item : (Collection<?>) value) {
                    result.add(deserialize(item, parameterized.getActualTypeArguments()[0]));
                }
                return result;
            }
            if (Map.class.isAssignableFrom(raw)) {
                Map<String, Object> result = new HashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    result.put((String) entry.getKey(), deserialize(entry.getValue(), parameterized.getActualTypeArguments()[1]));
                }
                return result;
            }
            return deserialize(value, raw);
        }
        Class<?> cls = (Class<?>) type;
        if (value == null) {
            if (cls.isPrimitive()) {
                throw new RuntimeException("Can't convert null to primitive " + cls.getName());
            }
            return null;
        }
        if (cls == Object.class || cls.isInstance(value) && !(value instanceof Map)) {
            return value;
        }
        // Narrowing wraps silently here: 3000000000L read into an int gives -1294967296, while
        // Firestore throws for a value outside the int range.
        if (cls == int.class || cls == Integer.class) return ((Number) value).intValue();
        if (cls == long.class || cls == Long.class) return ((Number) value).longValue();
        if (cls == double.class || cls == Double.class) return ((Number) value).doubleValue();
        if (cls == float.class || cls == Float.class) return ((Number) value).floatValue();
        // Firestore throws when asked to deserialize to short or byte; this stub narrows as it
        // does for int.
        if (cls == short.class || cls == Short.class) return ((Number) value).shortValue();
        if (cls == byte.class || cls == Byte.class) return ((Number) value).byteValue();
        if (cls == boolean.class || cls == Boolean.class) return (Boolean) value;
        if (cls == String.class) return (String) value;
        if (cls == Date.class) return ((Timestamp) value).toDate();
        if (cls.isEnum()) {
            for (Object constant : cls.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(value)) {
                    return constant;
                }
            }
            throw new RuntimeException("Could not find enum value of " + cls.getName() + " for value \"" + value + "\"");
        }
        if (Map.class.isAssignableFrom(cls) || cls.isInstance(value)) {
            return value;
        }
        if (!(value instanceof Map)) {
            throw new RuntimeException("Can't convert object of type " + value.getClass().getName() + " to type " + cls.getName());
        }
        return toBean((Map<?, ?>) value, cls);
    }

    private static Object toBean(Map<?, ?> values, Class<?> cls) {
        Object bean;
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Could not deserialize object. Class " + cls.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            String property = (String) entry.getKey();
            String setterName = "set" + property.substring(0, 1).toUpperCase(Locale.US) + property.substring(1);
            try {
                Method setter = null;
                for (Method method : cls.getMethods()) {
                    if (method.getName().equals(setterName) && method.getParameterCount() == 1) {
                        setter = method;
                        break;
                    }
                }
                if (setter != null) {
                    setter.invoke(bean, deserialize(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field field;
                try {
                    field = cls.getField(property);
                } catch (NoSuchFieldException e) {
                    // As Firestore does, a property with a public getter is set through its
                    // private field when it has no setter (Kotlin's val properties).
                    cls.getMethod("get" + setterName.substring(3));
                    field = cls.getDeclaredField(property);
                    field.setAccessible(true);
                }
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.set(bean, deserialize(entry.getValue(), field.getGenericType()));
                }
            } catch (NoSuchFieldException | NoSuchMethodException e) {
                // A property the class does not have is skipped, as Firestore does (with a warning).
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return bean;
    }
}
