package me.minelix.spawnergui.data.pdc;

import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataType;

/**
 * Identity PersistentDataType: the stored and the exposed class are the same, so values pass
 * through unchanged. Only usable for classes the container can store natively.
 */
public class CustomPersistentDataType<T> implements PersistentDataType<T, T> {

    private final Class<T> obj;

    public CustomPersistentDataType(Class<T> obj) {
        this.obj = obj;
    }

    @Override
    public Class<T> getPrimitiveType() {
        return obj;
    }

    @Override
    public Class<T> getComplexType() {
        return obj;
    }

    @Override
    public T toPrimitive(T complex, PersistentDataAdapterContext context) {
        return complex;
    }

    @Override
    public T fromPrimitive(T primitive, PersistentDataAdapterContext context) {
        return primitive;
    }

}
