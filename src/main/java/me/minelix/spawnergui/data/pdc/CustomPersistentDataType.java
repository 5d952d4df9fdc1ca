/*
 * Identity PersistentDataType whose primitive class and complex class are both the class given to
 * the constructor, so values pass through unchanged in both directions.
 */
package me.minelix.spawnergui.data.pdc;

import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataType;

public class CustomPersistentDataType<T> implements PersistentDataType<T, T> {

    private final Class<T> type;

    public CustomPersistentDataType(Class<T> type) {
        this.type = type;
    }

    @Override
    public Class<T> getPrimitiveType() {
        return type;
    }

    @Override
    public Class<T> getComplexType() {
        return type;
    }

    /**
     * No conversion is done, so T must already be a type the container can store natively.
     */
    @Override
    public T toPrimitive(T complex, PersistentDataAdapterContext context) {
        return complex;
    }

    @Override
    public T fromPrimitive(T primitive, PersistentDataAdapterContext context) {
        return primitive;
    }

}
