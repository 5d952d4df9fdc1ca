// Stand-in for Bukkit's PersistentDataType: converts a stored primitive to the value a plugin uses.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
    PersistentDataType<String, String> STRING = new Primitive<>(String.class);
    PersistentDataType<Integer, Integer> INTEGER = new Primitive<>(Integer.class);

    Class<P> getPrimitiveType();

    Class<C> getComplexType();

    P toPrimitive(C complex, PersistentDataAdapterContext context);

    C fromPrimitive(P primitive, PersistentDataAdapterContext context);

    /** A type stored as it is. */
    record Primitive<T>(Class<T> type) implements PersistentDataType<T, T> {
        public Class<T> getPrimitiveType() {
            return type;
        }

        public Class<T> getComplexType() {
            return type;
        }

        public T toPrimitive(T complex, PersistentDataAdapterContext context) {
            return complex;
        }

        public T fromPrimitive(T primitive, PersistentDataAdapterContext context) {
            return primitive;
        }
    }
}
